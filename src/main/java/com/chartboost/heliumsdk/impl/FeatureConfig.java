/*
 * Parses the feature config JSON into a map of items by key and a map of rule names to sets of
 * items. parse reads the top-level items object and each rule's object with the same readItems
 * helper. Any JSON error comes out as a FeatureConfigException. RuleKey compares by name, so a
 * rule can be looked up with a freshly built key.
 */
package com.chartboost.heliumsdk.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The feature config as the config server sends it:
 * {"items": {"key": "value", ...}, "rules": {"rule": {"key": "value", ...}, ...}}.
 */
public class FeatureConfig {
    public Map<String, Item> items = new HashMap<>();
    public Map<RuleKey, Set<Item>> rules = new HashMap<>();

    public static FeatureConfig parse(String text) throws FeatureConfigException {
        try {
            JSONObject json = new JSONObject(text);
            FeatureConfig config = new FeatureConfig();
            // A missing items object gives an empty map, not null, because readItems checks for
            // the null that optJSONObject returns.
            config.items = readItems(json.optJSONObject("items"));
            JSONObject rules = json.optJSONObject("rules");
            if (rules != null) {
                for (Iterator<String> it = rules.keys(); it.hasNext(); ) {
                    String name = it.next();
                    // A rule keeps only its items as a set. Item has no equals, so set membership
                    // is by object identity.
                    config.rules.put(new RuleKey(name),
                            new HashSet<>(readItems(rules.getJSONObject(name)).values()));
                }
            }
            return config;
        } catch (JSONException e) {
            throw new FeatureConfigException("bad feature config", e);
        }
    }

    private static Map<String, Item> readItems(JSONObject json) throws JSONException {
        Map<String, Item> items = new HashMap<>();
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                // A JSON null is kept as a null value instead of being read through getString.
                items.put(key, new Item(key, json.isNull(key) ? null : json.getString(key)));
            }
        }
        return items;
    }

    @Override
    public String toString() {
        // Shows only the item keys and rule names, not their values.
        return "FeatureConfig{items=" + items.keySet() + ", rules=" + rules.keySet() + "}";
    }

    public static class Item {
        public final String key;
        public final String value;

        public Item(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static class RuleKey {
        public final String name;

        public RuleKey(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            // Equality and hash use only the name, so two keys built from the same rule name find
            // the same map entry.
            return o instanceof RuleKey && Objects.equals(name, ((RuleKey) o).name);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(name);
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
