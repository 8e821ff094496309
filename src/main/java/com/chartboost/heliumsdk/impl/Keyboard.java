package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A keyboard: its keys laid out in rows from an xml layout, for one mode of one layout.
 */
public class Keyboard {
    /** Modes (KeyboardId.mode). */
    public static final int MODE_ALPHABET = 0;
    public static final int MODE_MANUAL_SHIFTED = 1;
    public static final int MODE_AUTOMATIC_SHIFTED = 2;
    public static final int MODE_SHIFT_LOCKED = 3;
    public static final int MODE_SYMBOLS = 5;

    /** Which keyboard this is. */
    public final KeyboardId id;
    /** Height. */
    public final int height;
    /** Width. */
    public final int width;
    /** Top padding. */
    public final int topPadding;
    /** Style of this keyboard; null uses the view's. */
    public KeyStyle style;
    /** Height including the top padding. */
    public final int totalHeight;
    private final List<Key> keys = new ArrayList<>();

    public static final class KeyboardId {
        public final String layout;
        public final int mode;

        KeyboardId(String layout, int mode) {
            this.layout = layout;
            this.mode = mode;
        }

        public boolean isShifted() {
            return mode >= MODE_MANUAL_SHIFTED && mode <= MODE_SHIFT_LOCKED;
        }
    }

    /**
     * Lays out the keys of an xml layout: each {@code <Row keys="...">} is one row of space
     * separated keys, a key being a label or a functional name (SHIFT, DELETE, ENTER, SPACE,
     * SYMBOLS, ALPHABET), optionally followed by ":width" in tenths of the keyboard width.
     */
    public Keyboard(Context context, int xmlRes, String layout, int mode, int width, int height) {
        id = new KeyboardId(layout, mode);
        this.width = width;
        this.height = height;
        topPadding = 0;
        totalHeight = height;
        List<String> rows = new ArrayList<>();
        List<Float> indents = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(xmlRes)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Row".equals(parser.getName())) {
                    rows.add(parser.getAttributeValue(null, "keys"));
                    String indent = parser.getAttributeValue(null, "indent");
                    indents.add(indent == null ? 0f : Float.parseFloat(indent));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad keyboard layout " + layout, e);
        }
        float unit = width / 10f;
        int gap = Math.max(1, width / 100);
        int rowHeight = rows.isEmpty() ? 0 : height / rows.size();
        for (int r = 0; r < rows.size(); r++) {
            float x = indents.get(r) * unit;
            for (String token : rows.get(r).trim().split(" +")) {
                int colon = token.lastIndexOf(':');
                float units = 1f;
                if (colon > 0) {
                    units = Float.parseFloat(token.substring(colon + 1));
                    token = token.substring(0, colon);
                }
                int keyWidth = Math.round(units * unit);
                keys.add(createKey(token, mode, Math.round(x), r * rowHeight, keyWidth, rowHeight, gap));
                x += keyWidth;
            }
        }
    }

    /** A keyboard of the given keys, laid out by its maker. */
    protected Keyboard(String layout, int width, int height, List<Key> keys) {
        id = new KeyboardId(layout, MODE_ALPHABET);
        this.width = width;
        this.height = height;
        topPadding = 0;
        totalHeight = height;
        this.keys.addAll(keys);
    }

    private Key createKey(String token, int mode, int x, int y, int keyWidth, int keyHeight, int gap) {
        switch (token) {
            case "SHIFT":
                return new Key(KeyCodes.CODE_SHIFT, "\u21E7", null, x, y, keyWidth, keyHeight, gap);
            case "DELETE":
                return new Key(KeyCodes.CODE_DELETE, "\u232B", null, x, y, keyWidth, keyHeight, gap);
            case "ENTER":
                return new Key(KeyCodes.CODE_ENTER, "\u23CE", null, x, y, keyWidth, keyHeight, gap);
            case "SPACE":
                return new Key(KeyCodes.CODE_SPACE, "", null, x, y, keyWidth, keyHeight, gap);
            case "SYMBOLS":
                return new Key(KeyCodes.CODE_SYMBOLS, "?123", null, x, y, keyWidth, keyHeight, gap);
            case "ALPHABET":
                return new Key(KeyCodes.CODE_ALPHABET, "ABC", null, x, y, keyWidth, keyHeight, gap);
            default:
                String label = id.isShifted() ? token.toUpperCase(Locale.ROOT) : token;
                if (label.codePointCount(0, label.length()) > 1) {
                    return new Key(KeyCodes.CODE_OUTPUT_TEXT, label, label, x, y, keyWidth, keyHeight, gap);
                }
                return new Key(label.codePointAt(0), label, null, x, y, keyWidth, keyHeight, gap);
        }
    }

    /** The first key with the code, or null. */
    public Key getKey(int code) {
        for (Key key : keys) {
            if (key.getCode() == code) {
                return key;
            }
        }
        return null;
    }

    /** All keys. */
    public List<Key> getKeys() {
        return keys;
    }

    /** Whether the key belongs to this keyboard. */
    public boolean hasKey(Key key) {
        return keys.contains(key);
    }
}
