/*
 * Reads a raw text resource, on the first category request, into an ordered map from each category
 * to its texts, and serves those texts as grid items. fetchCategories loads while the map is empty
 * and then answers at once with the categories in file order. fetchItems wraps each of a
 * category's texts as an item of data type 1 with this model as its click listener, and a tap
 * sends that text through the keyboard view's action listener. FunCategoryModel doesn't override
 * equals, so only the category objects this model handed out find their texts.
 */
package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Texts to send in one tap (kaomoji, quotes, text art, hashtags), read from a raw resource:
 * a line "# key title" starts a category, each other line is a text ("\n" for a line break).
 */
public class TextContentModel extends FunContentModel implements FunItemModel.OnItemClickListener {
    private final int rawId;
    private final int columnCount;
    private final Map<FunCategoryModel, List<String>> texts = new LinkedHashMap<>();

    public TextContentModel(int rawId, int columnCount) {
        this.rawId = rawId;
        this.columnCount = columnCount;
    }

    /**
     * Lines before the first "# " header are dropped because current is still null, and blank
     * lines are dropped too. Example: "# happy Happy faces" gives key "happy" and title "Happy
     * faces", while "# sad" gives "sad" for both. Position is the map size before the put, so
     * categories number 0, 1, 2 in file order. A repeated key makes a separate category, since
     * each header builds a new object.
     */
    private void load() throws IOException {
        List<String> current = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(AppContextHolder.getInstance()
                .getContext().getResources().openRawResource(rawId), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("# ")) {
                    String[] parts = line.substring(2).split(" ", 2);
                    current = new ArrayList<>();
                    texts.put(new FunCategoryModel(parts[0], parts.length > 1 ? parts[1] : parts[0],
                            texts.size(), columnCount), current);
                } else if (current != null && !line.isEmpty()) {
                    // The two characters backslash and n in the file become a real line break.
                    current.add(line.replace("\\n", "\n"));
                }
            }
        }
    }

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        // On a read error the partly filled map is cleared, so the listener gets an empty list and
        // the next call reads again.
        if (texts.isEmpty()) {
            try {
                load();
            } catch (IOException e) {
                texts.clear();
            }
        }
        // A copy of the keys, so changes to the list leave the map untouched.
        listener.onFetchCategoryFinish(new ArrayList<>(texts.keySet()));
    }

    @Override
    public void fetchItems(FunCategoryModel category, OnItemFetchedListener listener) {
        List<FunItemModel> items = new ArrayList<>();
        // Looked up by object identity; an unknown category gives the listener an empty list.
        List<String> list = texts.get(category);
        if (list != null) {
            for (String text : list) {
                FunItemModel item = new FunItemModel(category, text, 1);
                item.setOnItemClickListener(this);
                items.add(item);
            }
        }
        listener.onFetchFinish(items);
    }

    /** Sends the text to the field as typed text. */
    @Override
    public void onItemClick(View view, int position, FunItemModel model) {
        // Without a keyboard view or an action listener the tap does nothing.
        KeyboardView keyboardView = KeyboardUiUtils.getKeyboardView();
        if (keyboardView != null && keyboardView.getActionListener() != null) {
            keyboardView.getActionListener().onTextInput((String) model.dataItem);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position, FunItemModel model) {
        // Long presses aren't consumed.
        return false;
    }
}
