package com.bralerix.inputmethod.keyboard.ui.model.fun;

/**
 * A category of a fun type: its key, tab title, place and the columns of its grid.
 */
public class FunCategoryModel {
    private final String key;
    private final String title;
    private final int position;
    private final int columnCount;

    public FunCategoryModel(String key, String title, int position, int columnCount) {
        this.key = key;
        this.title = title;
        this.position = position;
        this.columnCount = columnCount;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public int getColumnCount() {
        return columnCount;
    }
}
