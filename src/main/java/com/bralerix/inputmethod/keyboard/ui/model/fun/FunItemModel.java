package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.View;

/**
 * An item of a category's grid: its data (an emoji key or a text), its kind and the columns it
 * spans.
 */
public class FunItemModel {
    public final FunCategoryModel category;
    public final Object dataItem;
    public final int dataType;
    private int span = 1;
    private OnItemClickListener listener;

    public FunItemModel(FunCategoryModel category, Object dataItem, int dataType) {
        this.category = category;
        this.dataItem = dataItem;
        this.dataType = dataType;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, FunItemModel model);

        boolean onItemLongClick(View view, int position, FunItemModel model);
    }
}
