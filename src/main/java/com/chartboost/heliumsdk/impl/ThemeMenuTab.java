/*
 * Fills the menu's theme tab from the store's category list, which is requested asynchronously
 * when the content is created. Each category becomes a row that opens its themes and then hides
 * the board menu. An empty answer or a failed request leaves a single message row instead.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.bralerix.model.app.Category;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.CategoryThemesActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

import retrofit2.Response;

/**
 * The theme tab: the store's theme categories; a tap opens the category's themes and closes the
 * menu.
 */
public class ThemeMenuTab extends MenuTab {
    @Override
    protected void onCreateContent(Context context, ViewGroup content) {
        RequestManager.getInstance().getApi().getCategories().enqueue(new RequestManager.RequestCallback<ResultData<List<Category>>>() {
            @Override
            public void success(Response<ResultData<List<Category>>> response, ResultData<List<Category>> body) {
                // A null body, a null list and an empty list all give the same empty-data row, so
                // the loop below runs only when there is at least one category.
                if (body == null || body.data == null || body.data.isEmpty()) {
                    addRow(content, context.getString(R.string.empty_data), null);
                    return;
                }
                for (Category category : body.data) {
                    addRow(content, category.name, v -> {
                        IntentLauncher.launch(CategoryThemesActivity.newIntent(context, category, "keyboard_menu"),
                                "keyboard_menu_theme", "menu_theme_category", false, false);
                        // Hiding comes after the launch call, so the menu closes only once the
                        // category screen has been requested.
                        KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU);
                    });
                }
            }

            @Override
            public void onError() {
                // Failure adds one message row and no category rows.
                addRow(content, context.getString(R.string.menu_load_failed), null);
            }
        });
    }
}
