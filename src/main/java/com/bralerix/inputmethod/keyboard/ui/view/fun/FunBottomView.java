/*
 * Fills this LinearLayout with one child view per FunModel, built through FunPanelRegistry. Each
 * child is paired with a presenter made for that view and model. setModels is the entry point, and
 * it rebuilds the children only when handed a different list instance.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.impl.FunPanelRegistry;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class FunBottomView extends LinearLayout {

    private List<FunModel> models;
    /**
     * Filled by populateViews. The list is created in setModels just before populateViews runs, so
     * it is never null there.
     */
    private List<BasePresenter> presenters;

    public FunBottomView(Context context) {
        super(context);
    }

    public FunBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FunBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void populateViews() {
        // A null list removes all children; a non-null list replaces them with one view per model.
        if (null != models) {
            removeAllViews();
            for (FunModel model : models) {
                View view = FunPanelRegistry.createTab(model, getContext());
                BasePresenter presenter = FunPanelRegistry.createTabPresenter(view, model);
                presenters.add(presenter);
                addView(view);
            }
        } else {
            removeAllViews();
        }
    }

    public void setModels(List<FunModel> models) {
        // The list is reset on every call, even when the same list comes back and nothing is
        // rebuilt, so earlier presenters are no longer held here.
        presenters = new ArrayList<>();
        // This is a reference comparison. Passing the same list with changed contents does not
        // rebuild, while passing null when the field is already null still runs populateViews and
        // clears the children.
        if (null == this.models || this.models != models) {
            this.models = models;
            populateViews();
        }
    }

}
