/*
 * A set of highlight covers as parsed from content JSON, with two flags the app sets: unlock,
 * which is also read from the JSON when present, and select.
 */
package com.bralerix.app.data.model.highlight;

import com.bralerix.app.data.model.common.Item;
import java.util.List;

/** A set of highlight covers; its pictures are in highlightContent.hlConfigs. */
public class HighlightItem implements Item {
    private String key;
    private String title;
    private HighlightContent highlightContent;
    /**
     * Not transient, so Gson fills it from the JSON and writes it back; it is false when absent.
     */
    private boolean unlock;
    /**
     * Transient, so Gson neither reads nor writes it, and each parsed item starts unselected.
     */
    private transient boolean select;

    public HighlightItem(String key, String title, HighlightContent highlightContent) {
        this.key = key;
        this.title = title;
        this.highlightContent = highlightContent;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public HighlightContent getHighlightContent() {
        return highlightContent;
    }

    public boolean isUnlock() {
        return unlock;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class HighlightContent {
        /**
         * The set's cover pictures, in the order the JSON lists them.
         */
        private List<HighlightIconItem> hlConfigs;

        public HighlightContent(List<HighlightIconItem> hlConfigs) {
            this.hlConfigs = hlConfigs;
        }

        public List<HighlightIconItem> getHlConfigs() {
            return hlConfigs;
        }
    }
}
