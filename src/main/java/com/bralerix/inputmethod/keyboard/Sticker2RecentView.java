/*
 * The recent stickers page, whose group is a fixed StickerGroup with key "-1" used for send
 * reports. fetchRecent and onRecentPageVisible reload the grid from StickerManager's recent list.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;

import com.bralerix.model.Sticker2;
import com.chartboost.heliumsdk.impl.StickerManager;

/**
 * The page of the recent stickers.
 */
public class Sticker2RecentView extends Sticker2BaseView {
    private final Sticker2.StickerGroup group = new Sticker2.StickerGroup();

    public Sticker2RecentView(Context context) {
        super(context);
        group.key = "-1";
    }

    @Override
    protected Sticker2.StickerGroup group() {
        return group;
    }

    public void fetchRecent() {
        // show() copies the list, so a send from this page reorders recent storage, but the grid
        // keeps the old order until the next fetch.
        show(StickerManager.getInstance().getRecent());
    }

    public void onRecentPageVisible() {
        fetchRecent();
    }
}
