package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bralerix.inputmethod.keyboard.ui.model.fun.EmojiModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.HalloweenModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.StickerModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.TextContentModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * The fun panel's registry: the content model of each type, the bottom bar's tab views and
 * the panel's colours.
 */
public final class FunPanelRegistry {
    private static Map<FunModel.FunType, FunContentModel> models;

    private FunPanelRegistry() {
    }

    /** The content model of each fun type, made once. */
    public static synchronized Map<FunModel.FunType, FunContentModel> getContentModels() {
        if (models == null) {
            models = new EnumMap<>(FunModel.FunType.class);
            models.put(FunModel.FunType.FUN_TYPE_EMOJI, new EmojiModel());
            models.put(FunModel.FunType.FUN_TYPE_KAOMOJI, new TextContentModel(R.raw.fun_kaomoji, 3));
            models.put(FunModel.FunType.FUN_TYPE_QUOTE, new TextContentModel(R.raw.fun_quote, 1));
            models.put(FunModel.FunType.FUN_TYPE_TEXT_ART, new TextContentModel(R.raw.fun_text_art, 2));
            models.put(FunModel.FunType.FUN_TYPE_HASHTAG, new TextContentModel(R.raw.fun_hashtag, 2));
            models.put(FunModel.FunType.FUN_TYPE_STICKER, new StickerModel());
            models.put(FunModel.FunType.FUN_TYPE_HALLOWEEN, new HalloweenModel());
        }
        return models;
    }

    /** The bottom bar's tab of a type. */
    public static View createTab(FunModel model, Context context) {
        TextView tab = new TextView(context);
        tab.setText(model.type.label);
        tab.setTextColor(getTextColor());
        tab.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dpToPx(context, 10);
        tab.setPadding(padding, 0, padding, 0);
        tab.setTag(model.type);
        return tab;
    }

    /** The tab's presenter: a tap shows the tab's type in the fun panel. */
    public static BasePresenter createTabPresenter(View view, FunModel model) {
        BasePresenter presenter = new BasePresenter(view);
        view.setOnClickListener(v -> {
            KeyboardModule board = KeyboardUiUtils.getModule(MenuPanel.BOARD_EMOJI);
            if (board instanceof FunBoard) {
                ((FunBoard) board).select(model.type);
            }
        });
        return presenter;
    }

    /** Colour of the panel's text and icons. */
    public static int getTextColor() {
        return ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.key_text);
    }

    /** Colour of the glow around the emoji combo counter. */
    public static int getGlowColor() {
        return ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.key_background);
    }
}
