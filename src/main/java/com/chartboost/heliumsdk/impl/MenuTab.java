package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A panel that a menu item opens over the menu, in the menu's tab container: its title (a tap on
 * it closes the tab) over its content. The container holds one tab at a time, so opening a tab
 * closes the one shown.
 */
public abstract class MenuTab {
    private View view;

    public boolean isShowing() {
        return view != null && view.getParent() != null;
    }

    public void show(Context context, ViewGroup container, int containerId, String title) {
        ViewGroup tabContainer = container.findViewById(containerId);
        View tab = LayoutInflater.from(context).inflate(R.layout.menu_tab, tabContainer, false);
        TextView titleView = tab.findViewById(R.id.tab_title);
        titleView.setText(title);
        titleView.setOnClickListener(v -> hide(container));
        onCreateContent(context, tab.findViewById(R.id.tab_content));
        tabContainer.removeAllViews();
        tabContainer.addView(tab);
        tabContainer.setVisibility(View.VISIBLE);
        view = tab;
    }

    public void hide(ViewGroup container) {
        if (isShowing()) {
            ViewGroup tabContainer = (ViewGroup) view.getParent();
            tabContainer.removeView(view);
            tabContainer.setVisibility(View.GONE);
        }
        view = null;
    }

    /** Fills the tab's content, a vertical list. */
    protected abstract void onCreateContent(Context context, ViewGroup content);

    /** Adds a row with the text to the content; a tap on it runs the listener. */
    protected static TextView addRow(ViewGroup content, CharSequence text, View.OnClickListener listener) {
        TextView row = (TextView) LayoutInflater.from(content.getContext()).inflate(R.layout.menu_tab_row, content, false);
        row.setText(text);
        row.setOnClickListener(listener);
        content.addView(row);
        return row;
    }
}
