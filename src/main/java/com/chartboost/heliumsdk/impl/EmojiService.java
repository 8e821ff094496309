/*
 * Builds the emoji panel's categories from a raw tab-separated resource, with a recent category
 * first, and keeps the recent emoji in preferences. load fills the categories and key map and
 * hands both to the listener set by setListener. key turns each emoji text into an EmojiKey with
 * its skin-tone index. getRecent reads the saved list lazily, and addRecent updates it and writes
 * it back.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bralerix.inputmethod.keyboard.ui.model.fun.EmojiModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The emoji service (SERVICE_EMOJI): the emoji categories of res/raw/emoji (a line each:
 * key, title and the emoji, tab separated, the emoji by spaces) after the recent category, and
 * the recent emoji, newest first, kept in the preferences.
 */
public class EmojiService {
    private static final String PREF_RECENT = "emoji_recent";
    /**
     * Upper bound on kept recent emoji; the oldest drop off the end.
     */
    private static final int MAX_RECENT = 32;

    public interface OnLoadFinishListener {
        void onLoadFinish(List<FunCategoryModel> categories, Map<String, List<EmojiKey>> emojiKeys);
    }

    private OnLoadFinishListener listener;
    private List<FunCategoryModel> categories;
    private final Map<String, List<EmojiKey>> keys = new HashMap<>();
    private List<EmojiKey> recent;

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    public void setListener(EmojiModel model) {
        listener = model;
    }

    /** Loads the categories (again when forced) and hands them to the listener. */
    public void load(boolean force) {
        // A forced reload rebuilds the category list but puts into the same key map, so each
        // category from the file replaces its old list by key.
        if (categories == null || force) {
            List<FunCategoryModel> list = new ArrayList<>();
            // The recent category holds position 0 and has no entry in the key map.
            list.add(new FunCategoryModel("recent", "🕘", 0, EmojiModel.DEFAULT_COLUMN_COUNT));
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context().getResources().openRawResource(R.raw.emoji), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    String[] parts = line.split("\t");
                    // Lines with fewer than three tab-separated fields, such as blank lines, are
                    // skipped.
                    if (parts.length < 3) {
                        continue;
                    }
                    // list.size() before the add is the category's position, so the first line of
                    // the file gets 1, after recent.
                    list.add(new FunCategoryModel(parts[0], parts[1], list.size(), EmojiModel.DEFAULT_COLUMN_COUNT));
                    List<EmojiKey> emoji = new ArrayList<>();
                    for (String text : parts[2].split(" ")) {
                        emoji.add(key(text));
                    }
                    keys.put(parts[0], emoji);
                }
            } catch (IOException e) {
                // On a read error the categories read so far are still stored.
                DebugFlags.logException(e, 1);
            }
            categories = list;
        }
        if (listener != null) {
            listener.onLoadFinish(categories, keys);
        }
    }

    /** The key of an emoji's text. */
    static EmojiKey key(String text) {
        // Example: a thumbs-up is one code point, U+1F44D, so it keeps that code and matches tone
        // index 0. A multi-code-point text gets CODE_OUTPUT_TEXT and is checked only against the
        // sequences.
        int code = text.codePointCount(0, text.length()) == 1 ? text.codePointAt(0) : KeyCodes.CODE_OUTPUT_TEXT;
        int tone = -1;
        int[] single = EmojiPopups.getInstance().getToneCodes();
        for (int i = 0; i < single.length && code != KeyCodes.CODE_OUTPUT_TEXT; i++) {
            if (single[i] == code) {
                tone = i;
            }
        }
        int sequence = Arrays.asList(EmojiPopups.getInstance().getToneSequences()).indexOf(text);
        if (sequence >= 0) {
            // Sequence indexes are offset by 10000 so they never overlap single-code-point
            // indexes.
            tone = 10000 + sequence;
        }
        return new EmojiKey(null, text, null, 0, code, text, 0, 0, 0, 0, 0, tone, null);
    }

    /** The recent emoji, newest first. */
    public List<EmojiKey> getRecent() {
        if (recent == null) {
            recent = new ArrayList<>();
            String saved = DefaultPrefs.getString(context(), PREF_RECENT, "");
            // An empty saved value gives no keys, where split would have given one empty entry.
            for (String text : TextUtils.isEmpty(saved) ? new String[0] : saved.split(" ")) {
                recent.add(key(text));
            }
        }
        // Returns a copy, so callers cannot change the cached list.
        return new ArrayList<>(recent);
    }

    /** The emoji was sent: it goes first in the recent emoji. */
    public void addRecent(EmojiKey emoji) {
        // Called so that recent is loaded from preferences before it is changed.
        getRecent();
        // Walks backward so a removal does not skip the next entry; every earlier copy of the same
        // text is removed.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).getText().equals(emoji.getText())) {
                recent.remove(i);
            }
        }
        recent.add(0, emoji);
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
        StringBuilder saved = new StringBuilder();
        for (EmojiKey key : recent) {
            // Writes the texts space-separated, newest first, the form getRecent splits back.
            saved.append(saved.length() == 0 ? "" : " ").append(key.getText());
        }
        DefaultPrefs.putString(context(), PREF_RECENT, saved.toString());
    }

    /** Emoji in a row of the panel. */
    public int getColumnCount() {
        return EmojiModel.DEFAULT_COLUMN_COUNT;
    }
}
