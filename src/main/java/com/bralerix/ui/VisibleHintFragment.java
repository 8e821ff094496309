package com.bralerix.ui;

import androidx.fragment.app.Fragment;

/**
 * A fragment told when it becomes visible to the user or stops being so: resumed, not hidden,
 * and with the user-visible hint set.
 */
public class VisibleHintFragment extends Fragment {
    private boolean userVisible;

    protected void onUserVisibleChanged(boolean isVisibleToUser) {
    }

    private void dispatchVisibility() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        if (visible != userVisible) {
            userVisible = visible;
            onUserVisibleChanged(visible);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisibility();
    }
}
