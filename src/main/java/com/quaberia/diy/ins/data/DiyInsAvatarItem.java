/*
 * Holds one avatar's key, title and picture address, plus two mutable flags: unlock and select.
 * The avatar grid's select sets select by identity on exactly one item of its list.
 */
package com.quaberia.diy.ins.data;

import com.bralerix.app.data.model.common.Item;

/** One avatar picture of the DIY profile, as the content source lists it. */
public class DiyInsAvatarItem implements Item {
    private String key;
    private String title;
    private String url;
    private boolean unlock;
    /**
     * transient keeps the selection out of Java serialization and of serializers that honor the
     * modifier, such as Gson.
     */
    private transient boolean select;

    public DiyInsAvatarItem(String key, String title, String url) {
        this.key = key;
        this.title = title;
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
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
}
