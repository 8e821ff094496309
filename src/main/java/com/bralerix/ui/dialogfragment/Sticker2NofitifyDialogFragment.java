/*
 * Shows an icon and a message, dismisses itself after AUTO_DISMISS_MILLIS, and then calls the
 * inherited auto-dismiss callback. The two setters must run before the view is created, because
 * onCreateView reads them only once. The delayed Runnable is posted on the view and removed when
 * the view is destroyed.
 */
package com.bralerix.ui.dialogfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** An icon and a message that dismiss themselves after a moment, then tell the auto-dismiss callback. */
public class Sticker2NofitifyDialogFragment extends BasicDialogFragment {
    /**
     * 1500 ms from view creation to auto-dismissal.
     */
    static final long AUTO_DISMISS_MILLIS = 1500;

    private int mCustomIconRes;
    private int mCustomStringRes;
    private final Runnable mAutoDismiss = new Runnable() {
        @Override
        public void run() {
            // Allows state loss, so the timer can still dismiss after the host has saved its
            // state.
            dismissAllowingStateLoss();
            if (mAutoDismissCallBack != null) {
                mAutoDismissCallBack.onAutoDismiss();
            }
        }
    };

    public void setCustomIconRes(int iconRes) {
        mCustomIconRes = iconRes;
    }

    public void setCustomStringRes(int stringRes) {
        mCustomStringRes = stringRes;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sticker2_notify, container, false);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(mCustomIconRes);
        ((TextView) view.findViewById(R.id.message)).setText(mCustomStringRes);
        // Posted on the view, so it runs on the main thread and belongs to this view instance.
        view.postDelayed(mAutoDismiss, AUTO_DISMISS_MILLIS);
        return view;
    }

    @Override
    public void onDestroyView() {
        // If the view goes first, for example because the dialog was dismissed earlier, this
        // removes the pending dismissal so the callback does not fire for a dialog that is already
        // gone.
        getView().removeCallbacks(mAutoDismiss);
        super.onDestroyView();
    }
}
