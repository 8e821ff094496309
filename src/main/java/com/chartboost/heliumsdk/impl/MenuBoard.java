/*
 * Builds the menu board once from R.layout.board_menu at full keyboard height, with a close button
 * that hides the menu panel. Each onShow clears the items grid and inflates one menu_item view per
 * item from KeyboardMenuBuilder, so the list reflects the current state. A tap runs the item and
 * rebinds its view. onHide empties and hides the tab container.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The keyboard's menu, shown in place of the keys: a button back to them, the items of
 * {@link KeyboardMenuBuilder} in a grid, made afresh each time the menu opens, and over them the
 * tab an item opens.
 */
public class MenuBoard extends BoardModule {
    private ViewGroup root;
    private ViewGroup items;
    private KeyboardMenuBuilder builder;

    @Override
    protected View onCreateView(Context context, ViewGroup parent) {
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.board_menu, parent, false);
        // The keyboard height includes the strip, so the menu covers both the strip and the keys.
        root.getLayoutParams().height = KeyboardUiUtils.getKeyboardHeight();
        items = root.findViewById(R.id.menu_items);
        root.findViewById(R.id.menu_close).setOnClickListener(v -> KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU));
        builder = new KeyboardMenuBuilder(root);
        return root;
    }

    @Override
    protected void onShow(Intent extras) {
        items.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        for (MenuItemModel item : builder.getMenuItems(root.getContext())) {
            TextView view = (TextView) inflater.inflate(R.layout.menu_item, items, false);
            bind(view, item);
            view.setOnClickListener(v -> {
                // Rebinding right after the click lets a toggled item show its new title, icon and
                // mark at once.
                item.onClick();
                bind(view, item);
            });
            items.addView(view);
        }
    }

    @Override
    protected void onHide() {
        // Items open their tabs in this container over the grid. Clearing it means the menu
        // reopens on the grid, not on the last tab.
        ViewGroup tabs = root.findViewById(R.id.tab_animation_container);
        tabs.removeAllViews();
        tabs.setVisibility(View.GONE);
    }

    private static void bind(TextView view, MenuItemModel item) {
        view.setText(item.getTitle());
        view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(view.getContext()), null, null);
        view.setActivated(item.isMarked());
        item.onBind(view);
    }
}
