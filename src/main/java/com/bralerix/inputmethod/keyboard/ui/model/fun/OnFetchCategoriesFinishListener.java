/*
 * Called back with a content model's categories, which may be an empty list.
 */
package com.bralerix.inputmethod.keyboard.ui.model.fun;

import java.util.List;

public interface OnFetchCategoriesFinishListener {
    void onFetchCategoryFinish(List<FunCategoryModel> categories);
}
