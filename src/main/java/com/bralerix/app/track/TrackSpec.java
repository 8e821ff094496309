package com.bralerix.app.track;

import android.os.Bundle;

import com.chartboost.heliumsdk.impl.TrackType;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values an analytics event carries, each under its key: the page it is sent from
 * ("page_name"), "key", "title", "type", "tp", "unlock_list" and the callers' own extras. A key put
 * again replaces the earlier value. Serializable, so it can ride along in an Intent.
 */
public class TrackSpec implements Serializable {
    private final LinkedHashMap<String, String> extras = new LinkedHashMap<>();

    public TrackSpec putExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public String getExtra(String key) {
        return extras.get(key);
    }

    public String getPageName() {
        return extras.get("page_name");
    }

    public void setPageName(String pageName) {
        extras.put("page_name", pageName);
    }

    public String getKey() {
        return extras.get("key");
    }

    public void setKey(String key) {
        extras.put("key", key);
    }

    public String getTitle() {
        return extras.get("title");
    }

    public void setTitle(String title) {
        extras.put("title", title);
    }

    public String getType() {
        return extras.get("type");
    }

    public void setType(String type) {
        extras.put("type", type);
    }

    public void setType(TrackType type) {
        setType(type.getTypeName());
    }

    public void setTp(String tp) {
        extras.put("tp", tp);
    }

    public void setUnlockList(String unlockList) {
        extras.put("unlock_list", unlockList);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
