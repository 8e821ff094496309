/*
 * A FrameLayout that switches between the page content, an empty or error panel, and a loading
 * panel, each found among its inflated children by id. initViews must run once the children exist
 * and after any ViewLifeCycle setters, since it binds the panels and fires onViewReady. The show
 * methods then toggle visibility and call onShow or onHide, and the empty panel's text and icon
 * follow the network state from DeviceUtils.
 */
package com.bralerix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.chartboost.heliumsdk.impl.DeviceUtils;
import com.chartboost.heliumsdk.impl.AppContextHolder;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class EmptyLayout extends FrameLayout {

    private LinearLayout emptyContainer;
    private TextView emptyTitle;
    private ImageView emptyIcon;
    private FrameLayout contentContainer;
    private LottieAnimationView loadingAnimation;
    private LinearLayout progressContainer;

    /**
     * Optional per-panel callbacks; each one receives onViewReady only if it is set before
     * initViews.
     */
    private ViewLifeCycle contentLifeCycle;
    private ViewLifeCycle emptyLifeCycle;
    private ViewLifeCycle progressLifeCycle;


    public void setContentLifeCycle(ViewLifeCycle contentLifeCycle) {
        this.contentLifeCycle = contentLifeCycle;
    }

    public void setEmptyLifeCycle(ViewLifeCycle emptyLifeCycle) {
        this.emptyLifeCycle = emptyLifeCycle;
    }

    public void setProgressLifeCycle(ViewLifeCycle progressLifeCycle) {
        this.progressLifeCycle = progressLifeCycle;
    }

    public EmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Moves the child with id contentContainer into a new full-size FrameLayout that is added
     * last, so the content draws above earlier children. Removal comes before addView because a
     * view can have only one parent. The wrapper has no id, so the loop never matches it; if no
     * child matches, the wrapper stays empty but is still passed to contentLifeCycle.
     */
    private void wrapContentContainer() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentContainer = new FrameLayout(getContext());
        addView(contentContainer, params);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.contentContainer) {
                removeViewAt(i);
                contentContainer.addView(child, child.getLayoutParams());
                break;
            }
        }
        if (contentLifeCycle != null) {
            contentLifeCycle.onViewReady(contentContainer);
        }
    }

    /**
     * Leaves emptyContainer null when no such child exists; then no callback fires, and
     * setEmptyVisible would fail on it.
     */
    private void bindEmptyView() {
        emptyContainer = findViewById(R.id.emptyContainer);
        if (emptyContainer == null) {
            return;
        }
        emptyTitle = emptyContainer.findViewById(R.id.empty_title);
        emptyIcon = emptyContainer.findViewById(R.id.empty_icon);

        if (emptyLifeCycle != null) {
            emptyLifeCycle.onViewReady(emptyContainer);
        }
    }

    private void bindProgressView() {
        progressContainer = findViewById(R.id.progressContainer);
        if (progressContainer == null) {
            return;
        }
        loadingAnimation = progressContainer.findViewById(R.id.progress);
        if (progressLifeCycle != null) {
            progressLifeCycle.onViewReady(progressContainer);
        }
    }

    /**
     * Requires initViews to have run, because contentContainer is null before that.
     */
    public void setContentVisible(boolean visible) {
        contentContainer.setVisibility(visible ? VISIBLE : GONE);
        if (contentLifeCycle != null) {
            if (visible) {
                contentLifeCycle.onShow();
            } else {
                contentLifeCycle.onHide();
            }
        }
    }

    public void setEmptyVisible(boolean visible) {
        emptyContainer.setVisibility(visible ? VISIBLE : GONE);
        if (emptyLifeCycle != null) {
            if (visible) {
                emptyLifeCycle.onShow();
            } else {
                emptyLifeCycle.onHide();
            }
        }
        // Runs whether showing or hiding: offline shows the internet error, and online shows the
        // server error.
        if (emptyIcon != null && emptyTitle != null) {
            Context context = AppContextHolder.getInstance().getContext();
            if (!DeviceUtils.isNetworkConnected(context)) {
                emptyTitle.setText(context.getString(R.string.error_internet));
                emptyIcon.setImageResource(R.drawable.img_no_internet);
            } else {
                emptyIcon.setImageResource(R.drawable.img_loading_fail);
                emptyTitle.setText(context.getString(R.string.server_error_text));
            }
        }
    }

    public void setProgressVisible(boolean visible) {
        progressContainer.setVisibility(visible ? VISIBLE : GONE);
        if (loadingAnimation != null) {
            if (visible) {
                // Checking isAnimating avoids restarting an animation that is already running.
                if (!loadingAnimation.isAnimating()) {
                    loadingAnimation.playAnimation();
                }
            } else {
                loadingAnimation.cancelAnimation();
            }
        }
        if (progressLifeCycle != null) {
            if (visible) {
                progressLifeCycle.onShow();
            } else {
                progressLifeCycle.onHide();
            }
        }
    }

    public void setEmptyText(String text) {
        if (emptyTitle != null) {
            Context context = AppContextHolder.getInstance().getContext();
            // When offline, the internet error always replaces the given text.
            if (!DeviceUtils.isNetworkConnected(context)) {
                emptyTitle.setText(context.getString(R.string.error_internet));
            } else {
                emptyTitle.setText(text);
            }
        }
    }


    /**
     * The panels are bound first; then the content is moved into a wrapper added as the last
     * child.
     */
    public void initViews() {
        bindEmptyView();
        bindProgressView();
        wrapContentContainer();
    }

    public interface ViewLifeCycle {
        void onViewReady(View view);

        void onShow();

        void onHide();
    }
}
