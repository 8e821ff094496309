package com.bralerix.inputmethod.keyboard.ui.model.fun;

/**
 * The sticker type: its content is the sticker panel, which loads its own groups.
 */
public class StickerModel extends FunContentModel {
    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
    }

    @Override
    public void fetchItems(FunCategoryModel category, OnItemFetchedListener listener) {
    }
}
