package com.bralerix.ui.dialogfragment;

/** The notify dialog as the sticker store shows it. */
public class Sticker2NotifyDialogAttrFragment extends Sticker2NofitifyDialogFragment {

    public static Sticker2NofitifyDialogFragment newInstance() {
        return new Sticker2NotifyDialogAttrFragment();
    }
}
