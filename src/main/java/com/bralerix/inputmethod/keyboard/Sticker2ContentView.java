/*
 * Shows one sticker group. setSticker2Group stores the group and fills the grid, and group()
 * returns it for send reports. onPageVisible reports a show event once a group is set.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;

import com.bralerix.model.Sticker2;

import java.util.ArrayList;

/**
 * The page of one sticker group.
 */
public class Sticker2ContentView extends Sticker2BaseView {
    private Sticker2.StickerGroup group;

    public Sticker2ContentView(Context context) {
        super(context);
    }

    @Override
    protected Sticker2.StickerGroup group() {
        return group;
    }

    public void setSticker2Group(Sticker2.StickerGroup group) {
        this.group = group;
        // A group with null stickers shows an empty grid; show() copies the list, so later changes
        // to the group's list need another call.
        show(group.stickers == null ? new ArrayList<>() : group.stickers);
    }

    public void onPageVisible() {
        if (trackCallback != null && group != null) {
            trackCallback.onTrack(this, group, "kb_sticker_group", "show");
        }
    }

    public void onPageInvisible() {
    }
}
