/*
 * Builds the emoji-panel board: a content container, a bottom bar holding one tab model per type
 * in FunPanelRegistry, and the floating layout handed to EmojiCombo. Each showing registers the
 * board on EventBus, stores the intent's extras in PanelRequests.FunPanel and hands the intent to
 * the container, then applies the pending bundle. Hiding undoes the registration, tells the
 * container and closes the combo and emoji popups. Tabs are highlighted both by select() and by
 * FUN_BOTTOM_CHECK_SELECT events, which arrive only while the board is shown.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunBottomView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The fun board (MenuPanel.BOARD_EMOJI): the fun panel's content over its bottom bar of types,
 * with the emoji combo floating over both. Opened with extras, it shows what they ask for
 * (extra_kaomoji_type, extra_ins_hash_tag_group, extra_type_halloween).
 */
public class FunBoard extends BoardModule {
    private FunContainerView container;
    private FunBottomView bottom;
    /**
     * Set on the first onShow, so the container is opened once and later showings only hand it the
     * new intent through setIntent.
     */
    private boolean opened;

    @Override
    protected View onCreateView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.board_fun, parent, false);
        container = view.findViewById(R.id.fun_container_view);
        bottom = view.findViewById(R.id.fun_bottom_view);
        EmojiCombo.getInstance().setFloatingLayout(view.findViewById(R.id.floating_emoji_layout));
        List<FunModel> models = new ArrayList<>();
        // The registry's map is an EnumMap, so the tabs follow the FunType constants' declaration
        // order.
        for (FunModel.FunType type : FunPanelRegistry.getContentModels().keySet()) {
            models.add(new FunModel(type));
        }
        bottom.setModels(models);
        view.findViewById(R.id.fun_abc).setOnClickListener(v -> KeyboardUiUtils.hidePanel(MenuPanel.BOARD_EMOJI));
        view.findViewById(R.id.fun_delete).setOnClickListener(v -> KeyboardUiUtils.sendKeyCode(KeyCodes.CODE_DELETE));
        return view;
    }

    @Override
    protected void onShow(Intent extras) {
        // onShow may run again without an onHide between, and EventBus throws when a subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With no intent, null is stored, so extras from an earlier showing are not reused.
        PanelRequests.FunPanel.put(extras == null ? null : extras.getExtras());
        if (!opened) {
            opened = true;
            container.open(extras);
        } else {
            container.setIntent(extras);
        }
        container.applyPendingBundle();
    }

    @Override
    protected void onHide() {
        EventBus.getDefault().unregister(this);
        container.notifyViewHidden();
        EmojiCombo.getInstance().end(false, false);
        EmojiPopups.dismiss();
    }

    /** Shows a type's content. */
    public void select(FunModel.FunType type) {
        container.showFunType(type);
        check(type);
    }

    private void check(FunModel.FunType type) {
        for (int i = 0; i < bottom.getChildCount(); i++) {
            View tab = bottom.getChildAt(i);
            // Identity comparison works because createTab tags each tab with the FunType constant
            // itself; the chosen tab is fully opaque and the others are drawn at half alpha.
            tab.setSelected(tab.getTag() == type);
            tab.setAlpha(tab.getTag() == type ? 1f : 0.5f);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyboardEvent event) {
        if (event.type == KeyboardEvent.Type.FUN_BOTTOM_CHECK_SELECT) {
            // The event's data must be a FunType, or the cast throws.
            check((FunModel.FunType) event.data);
        }
    }
}
