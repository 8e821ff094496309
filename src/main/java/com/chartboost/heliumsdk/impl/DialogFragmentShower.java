package com.chartboost.heliumsdk.impl;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Dialog fragments shown without failing after the screen's state was saved. */
public final class DialogFragmentShower {
    private DialogFragmentShower() {
    }

    public static void showAllowingStateLoss(FragmentManager manager, DialogFragment dialog, String tag) {
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
