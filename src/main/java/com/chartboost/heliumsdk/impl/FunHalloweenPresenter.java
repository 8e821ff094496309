/*
 * Presents the Halloween fun type: bind stores the content model, and showCategory fetches its
 * categories, picks the one extra_type_halloween names, then builds a grid with that category's
 * column count and loads its items into the adapter through a second fetch.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Intent;
import android.os.Bundle;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.fun.FunContentBasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import halloween.ui.FunHalloweenCategoryView;

/**
 * The Halloween type's presenter: shows the category the intent's extra_type_halloween names
 * (the first without one).
 */
public class FunHalloweenPresenter extends BasePresenter implements FunContainerView.ViewVisibilityListener {
    private FunContentModel model;

    @Override
    public void bind(Object data) {
        // bind must run before showCategory, which uses the model without a null check.
        model = (FunContentModel) data;
    }

    public void showCategory(Intent intent) {
        // A null intent or a missing extra leaves key null; equals(null) is false, so the first
        // category stays chosen.
        String key = intent == null ? null : intent.getStringExtra("extra_type_halloween");
        FunHalloweenCategoryView grid = view.findViewById(R.id.fun_halloween_category);
        model.fetchCategories(categories -> {
            // With no categories the grid is left as it was.
            if (categories.isEmpty()) {
                return;
            }
            FunCategoryModel category = categories.get(0);
            // The loop has no break, so if several categories share the key, the last one wins.
            for (FunCategoryModel each : categories) {
                if (each.getKey().equals(key)) {
                    category = each;
                }
            }
            FunContentBasePresenter.ItemAdapter adapter = new FunContentBasePresenter.ItemAdapter();
            grid.setLayoutManager(FunContentBasePresenter.ItemAdapter.grid(grid, category.getColumnCount(), adapter));
            grid.setAdapter(adapter);
            model.fetchItems(category, adapter::setItems);
        });
    }

    @Override
    public void onViewShown(Bundle data) {
    }

    @Override
    public void onViewHidden() {
    }
}
