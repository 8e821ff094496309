package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralerix.inputmethod.keyboard.ui.model.EntryModel;
import com.bralerix.inputmethod.keyboard.ui.view.function.EntryView;
import com.bralerix.inputmethod.keyboard.ui.view.function.FunEntryView;
import com.bralerix.model.Sticker2;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

/**
 * The strip's sticker hint: a sticker fits what is typed; a tap opens the fun panel. Its
 * entries (closing it) sit on its left.
 */
public class StickerHintView extends RelativeLayout {
    private final EntryView entries;
    private Sticker2 sticker;

    public StickerHintView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        entries = new FunEntryView(context);
        row.addView(entries, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(context);
        hint.setText(R.string.sticker_hint);
        hint.setGravity(android.view.Gravity.CENTER);
        hint.setTextColor(ThemeManager.getInstance().getColor("colorSuggested", 0xFF000000));
        hint.setOnClickListener(v -> KeyboardUiUtils.showPanel(MenuPanel.BOARD_EMOJI));
        row.addView(hint, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(row, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** The sticker to hint at. */
    public void setSticker(Sticker2 sticker) {
        this.sticker = sticker;
    }

    public void setEntries(List<EntryModel> models) {
        entries.setup(models);
    }

    /** Whether a sticker is hinted at. */
    public boolean isHinting() {
        return sticker != null && getVisibility() == VISIBLE;
    }
}
