package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.subtype.SubtypeManager;

/**
 * The layout tab: the keyboard layouts offered for the current language, the one in use marked;
 * a tap switches the language to that layout, as the language chooser does, and closes the menu.
 */
public class LayoutMenuTab extends MenuTab {
    @Override
    protected void onCreateContent(Context context, ViewGroup content) {
        SubtypeManager manager = SubtypeManager.getInstance();
        Subtype current = manager.getCurrentSubtype();
        String[] ids = KeyboardLayouts.getLayoutIds(current.getLocale());
        String[] names = KeyboardLayouts.getLayoutNames(current.getLocale());
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            TextView row = addRow(content, names[i], v -> {
                if (!id.equals(current.getLayout())) {
                    Subtype subtype = manager.insertSubtype(SubtypeFactory.createSubtype(current.getLocale(), id, KeyboardLayouts.getExtraValue(current.getLocale(), id)));
                    manager.addSubtype(subtype);
                    manager.removeSubtype(current);
                    manager.commitSubtype(subtype);
                    KeyboardUiUtils.applySubtype(subtype);
                }
                KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU);
            });
            row.setActivated(id.equals(current.getLayout()));
        }
    }
}
