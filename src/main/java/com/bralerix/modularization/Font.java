package com.bralerix.modularization;

import android.content.Context;
import android.graphics.Typeface;

/** The fonts module: part of this build. */
public class Font {
    private static final Font INSTANCE = new Font();

    public static boolean isSupport() {
        return true;
    }

    public static Font getInstance() {
        return INSTANCE;
    }

    /** Called when a font pack changes the keyboard font: never here, as no font pack is installed. */
    public void setFontPackChangeFontCallBack(Runnable callBack) {
    }

    /** The chosen font pack's typeface, or null for the keyboard's own: no font pack is installed here. */
    public Typeface getFontType(Context context) {
        return null;
    }
}
