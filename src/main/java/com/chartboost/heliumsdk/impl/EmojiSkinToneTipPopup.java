package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The popup telling the first emoji sender that long-pressing an emoji gives its skin tones.
 */
public class EmojiSkinToneTipPopup extends KeyboardPopup {
    public static EmojiSkinToneTipPopup create() {
        return new EmojiSkinToneTipPopup();
    }

    @Override
    protected View onCreateContentView(Context context) {
        TextView text = new TextView(context);
        text.setText(R.string.emoji_long_press_tip);
        text.setOnClickListener(v -> AnimationDispatcher.getInstance().dismiss(this));
        return text;
    }
}
