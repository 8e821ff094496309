package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The emoji popups shown over the keyboard: the skin tone pickers and the emoji tips.
 */
public final class EmojiPopups {
    /** No tone (127994), then the five skin tone modifiers U+1F3FB..U+1F3FF. */
    public static final int[] SKIN_TONES = {127994, 127995, 127996, 127997, 127998, 127999};
    private static final EmojiPopups INSTANCE = new EmojiPopups();
    private static PopupWindow shown;
    /** Single code point emoji that take skin tones. */
    private final int[] toneCodes = {0x1F44D, 0x1F44E, 0x1F44B, 0x1F44F, 0x1F64F, 0x1F44C, 0x1F4AA, 0x270C,
            0x1F91E, 0x1F446, 0x1F447, 0x1F448, 0x1F449, 0x1F466, 0x1F467, 0x1F468, 0x1F469, 0x1F476};
    /** Sequences that take a skin tone on their first person. */
    private final String[] toneSequences = {"🙋\u200D♀️", "🙋\u200D♂️", "🤷\u200D♀️", "🤷\u200D♂️"};

    private EmojiPopups() {
    }

    public static EmojiPopups getInstance() {
        return INSTANCE;
    }

    public int[] getToneCodes() {
        return toneCodes;
    }

    public String[] getToneSequences() {
        return toneSequences;
    }

    static void setShown(PopupWindow popup) {
        shown = popup;
    }

    /** Dismisses the shown emoji popup, if any. */
    public static void dismiss() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }

    private static void popup(Context context, View anchor, LinearLayout row) {
        dismiss();
        PopupWindow window = new PopupWindow(row, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.key_background)));
        setShown(window);
        window.showAsDropDown(anchor, 0, -2 * Math.max(anchor.getHeight(), 1));
    }

    /** The skin tone picker of an emoji: the emoji without a tone, then with each tone. */
    public static void showTonePicker(Context context, View anchor, EmojiKey key, View.OnClickListener listener, boolean originalImage) {
        LinearLayout row = new LinearLayout(context);
        for (int tone : SKIN_TONES) {
            TextView item = new TextView(context);
            String text = key.getCode() == KeyCodes.CODE_OUTPUT_TEXT ? key.getDisplayText() : CodePointUtils.toText(key.getCode());
            if (tone != SKIN_TONES[0]) {
                text = key.getCode() == KeyCodes.CODE_OUTPUT_TEXT ? SkinToneUtils.withTone(key.getDisplayText(), tone, 1)
                        : text + CodePointUtils.toText(tone);
            }
            item.setText(text);
            item.setTextSize(26);
            item.setTag(new SkinToneTag(key, tone, 0, anchor, originalImage));
            item.setOnClickListener(listener);
            row.addView(item);
        }
        popup(context, anchor, row);
    }

    /** The skin tone picker of an online emoji: its image and the image of each tone. */
    public static void showOnlineTonePicker(Context context, View anchor, EmojiKey key, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(context);
        String[] images = key.getToneImageUrls();
        for (int i = 0; i <= images.length && i < SKIN_TONES.length; i++) {
            ImageView item = new ImageView(context);
            int size = DensityUtils.dpToPx(context, 36);
            item.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            Glide.with(context).load(i == 0 ? key.getImageUrl() : images[i - 1]).into(item);
            item.setTag(new SkinToneTag(key, SKIN_TONES[i], 0, anchor, true));
            item.setOnClickListener(listener);
            row.addView(item);
        }
        popup(context, anchor, row);
    }

    /** Tells that a long press on an emoji picks its tone again. */
    public static void showLongPressTip(View anchor, int keyboardHeight) {
        Toast toast = Toast.makeText(anchor.getContext(), R.string.emoji_long_press_tip, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, keyboardHeight);
        toast.show();
    }

    /** The emoji pop: tells of the emoji panel over the keyboard. */
    public static void showEmojiPop(View anchor) {
        if (anchor != null) {
            DefaultPrefs.putLong(anchor.getContext(), "emoji_pop_shown", DefaultPrefs.getLong(anchor.getContext(), "emoji_pop_shown", 0) + 1);
            Toast.makeText(anchor.getContext(), R.string.emoji_pop_tip, Toast.LENGTH_SHORT).show();
        }
    }
}
