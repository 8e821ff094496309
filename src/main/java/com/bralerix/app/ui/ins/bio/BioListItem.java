/*
 * A bio row of the DIY profile: its text and row colour are fixed when it is made, while the
 * unlocked and selected flags start false and change only through their setters.
 */
package com.bralerix.app.ui.ins.bio;

import com.bralerix.app.data.model.common.Item;
import com.bralerix.app.data.model.kaomoji.KaomojiContent;

/** A bio text of the DIY profile with the colour its row is drawn in. */
public class BioListItem implements Item {
    /**
     * The reference is kept and not copied, so the text and key are those of the KaomojiContent
     * passed in.
     */
    private final KaomojiContent content;
    private final int color;
    private boolean unlocked;
    private boolean selected;

    public BioListItem(KaomojiContent content, int color) {
        this.content = content;
        this.color = color;
    }

    public KaomojiContent getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
