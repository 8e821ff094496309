/*
 * Called back with the items of one category, possibly none.
 */
package com.bralerix.inputmethod.keyboard.ui.model.fun;

import java.util.List;

public interface OnItemFetchedListener {
    void onFetchFinish(List<FunItemModel> items);
}
