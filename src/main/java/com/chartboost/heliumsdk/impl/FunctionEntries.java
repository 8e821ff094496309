package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryPos;
import com.bralerix.inputmethod.keyboard.ui.model.EntryModel.EntryType;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.common.ThemeButton;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The function strip's entries: which show where, their buttons, and what a tap on one opens.
 */
public final class FunctionEntries {
    private FunctionEntries() {
    }

    /** The entry row: the menu on the left, the emoji panel and search on the right. */
    public static List<EntryModel> getMainEntries() {
        return Arrays.asList(new EntryModel(EntryType.ENTRY_MENU, EntryPos.POS_LEFT),
                new EntryModel(EntryType.ENTRY_FUN, EntryPos.POS_RIGHT),
                new EntryModel(EntryType.ENTRY_SEARCH, EntryPos.POS_RIGHT));
    }

    /** Beside the suggestions: closing them, on the left. */
    public static List<EntryModel> getSuggestionEntries() {
        return Collections.singletonList(new EntryModel(EntryType.ENTRY_CLOSE_SUGGESTION, EntryPos.POS_LEFT));
    }

    /** Beside the sticker hint: closing it, on the left. */
    public static List<EntryModel> getStickerHintEntries() {
        return getSuggestionEntries();
    }

    /** The entry's button: its icon in the theme's colour. */
    public static View createButton(EntryModel entry, Context context) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.function_entry_icon_size);
        return button(entry, context, size, ViewGroup.LayoutParams.MATCH_PARENT, 0);
    }

    /** The close button beside the suggestions: its icon in the given size, padded by dp on both sides. */
    public static View createCloseButton(EntryModel entry, Context context, int height, int iconSize, int paddingDp) {
        int padding = DensityUtils.dpToPx(context, paddingDp);
        return button(entry, context, iconSize + 2 * padding, height, padding);
    }

    private static View button(EntryModel entry, Context context, int width, int height, int padding) {
        ThemeButton button = new ThemeButton(context);
        int icon;
        int name;
        switch (entry.entryType()) {
            case ENTRY_MENU:
                icon = R.drawable.entry_menu;
                name = R.string.entry_menu;
                break;
            case ENTRY_FUN:
                icon = R.drawable.entry_fun;
                name = R.string.entry_fun;
                break;
            case ENTRY_SEARCH:
                icon = R.drawable.entry_search;
                name = R.string.entry_search;
                break;
            default:
                icon = R.drawable.entry_close;
                name = R.string.entry_close;
                break;
        }
        button.setTheme(null, null, icon);
        button.setBackground(null);
        button.setContentDescription(context.getString(name));
        button.setPadding(padding, 0, padding, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        return button;
    }

    /** The entry's presenter: a tap opens what the entry names. */
    public static BasePresenter createPresenter(View view, EntryModel entry) {
        BasePresenter presenter = new BasePresenter(view).add(new BasePresenter() {
            @Override
            public void bind(Object model) {
                view.setOnClickListener(v -> open((EntryModel) model));
            }

            @Override
            public void unbind() {
                view.setOnClickListener(null);
            }
        });
        presenter.bind(entry);
        return presenter;
    }

    private static void open(EntryModel entry) {
        switch (entry.entryType()) {
            case ENTRY_MENU:
                KeyboardUiUtils.showPanel(MenuPanel.BOARD_MENU);
                break;
            case ENTRY_FUN:
                KeyboardUiUtils.showPanel(MenuPanel.BOARD_EMOJI);
                break;
            case ENTRY_SEARCH:
                EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUNCTION_SWITCH_SEARCH));
                break;
            default:
                EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUNCTION_SWITCH_ENTRY));
                break;
        }
    }
}
