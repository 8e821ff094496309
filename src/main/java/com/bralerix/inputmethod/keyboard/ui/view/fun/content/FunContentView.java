package com.bralerix.inputmethod.keyboard.ui.view.fun.content;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The content of one fun type: category tabs over a pager, with a progress wheel while loading
 * and an error view when there is nothing to show.
 */
public class FunContentView extends FrameLayout {
    private RecyclerViewIndicator indicator;
    private View pager;
    private View progress;
    private View error;

    public FunContentView(Context context) {
        super(context);
    }

    /** Looks up the children; called once they are all added. */
    public void initViews() {
        indicator = findViewById(R.id.fun_content_tab);
        pager = findViewById(R.id.fun_content_view_pager);
        progress = findViewById(R.id.fun_progress_wheel);
        error = findViewById(R.id.view_error_view);
    }

    public RecyclerViewIndicator getIndicator() {
        return indicator;
    }

    public View getPager() {
        return pager;
    }

    public void showLoading() {
        show(progress);
    }

    public void showError() {
        show(error);
    }

    public void showContent() {
        show(null);
    }

    private void show(View shown) {
        progress.setVisibility(shown == progress ? VISIBLE : GONE);
        error.setVisibility(shown == error ? VISIBLE : GONE);
    }
}
