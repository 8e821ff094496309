package com.bralerix.inputmethod.keyboard.ui.model.fun;

import com.chartboost.heliumsdk.impl.FunEventSender;

/**
 * The content of one fun type: its categories and the items of each.
 */
public abstract class FunContentModel {

    public abstract void fetchCategories(OnFetchCategoriesFinishListener listener);

    public abstract void fetchItems(FunCategoryModel category, OnItemFetchedListener listener);

    public boolean isShowingSearchIcon() {
        return false;
    }

    public void cancelFetchCategories() {
    }

    public void cancelFetchItems() {
    }

    /** The category was selected again: the recent category is fetched anew. */
    public boolean refreshItems(FunCategoryModel category, OnItemFetchedListener listener) {
        if ("recent".equals(category.getKey())) {
            fetchRecentData(category, listener);
            return true;
        }
        return false;
    }

    public void fetchRecentData(FunCategoryModel category, OnItemFetchedListener listener) {
        fetchItems(category, listener);
    }

    public FunEventSender getEventSender() {
        return null;
    }
}
