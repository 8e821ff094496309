package com.bralerix.ui.dialogfragment;

import androidx.fragment.app.DialogFragment;

/** A dialog that reports its buttons, or its own dismissal after a while, to the screen that shows it. */
public class BasicDialogFragment extends DialogFragment {
    protected ButtonCallback mButtonCallback;
    protected AutoDismissCallBack mAutoDismissCallBack;

    public void setButtonCallBack(ButtonCallback callback) {
        mButtonCallback = callback;
    }

    public void setAutoDismissCallBack(AutoDismissCallBack callback) {
        mAutoDismissCallBack = callback;
    }

    public interface ButtonCallback {
        void onClickPositiveButton();

        void onClickNegativeButton();
    }

    public interface AutoDismissCallBack {
        void onAutoDismiss();
    }
}
