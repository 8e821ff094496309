/*
 * Builds the view of the POPUP_POLICY module. Tapping agree stores the same "privacy_has_show"
 * flag that PrivacyPolicyDialog checks, then hides this popup's panel.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The privacy-policy popup shown over the keyboard until the user agrees once.
 */
public class PolicyPopup extends KeyboardModule {
    @Override
    protected View onCreateView(Context context, ViewGroup parent) {
        // Inflated without attaching, because ModuleLayer adds the view to its container only when
        // it has no parent.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_policy, parent, false);
        view.findViewById(R.id.policy_agree).setOnClickListener(v -> {
            DefaultPrefs.putBoolean(context, "privacy_has_show", true);
            KeyboardUiUtils.hidePanel(MenuPanel.POPUP_POLICY);
        });
        return view;
    }
}
