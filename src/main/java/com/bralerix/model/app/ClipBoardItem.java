package com.bralerix.model.app;

/**
 * A text copied to the clipboard.
 */
public class ClipBoardItem {
    private final String content;

    public ClipBoardItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** Whether there is text to paste. */
    public boolean isValid() {
        return content != null && !content.trim().isEmpty();
    }
}
