package com.bralerix.modularization;

/** The fonts module: part of this build. */
public class Font {
    private static final Font INSTANCE = new Font();
    private Runnable fontPackChangeFontCallBack;

    public static boolean isSupport() {
        return true;
    }

    public static Font getInstance() {
        return INSTANCE;
    }

    /** Called when a font pack changes the keyboard font; null removes it. */
    public void setFontPackChangeFontCallBack(Runnable callBack) {
        fontPackChangeFontCallBack = callBack;
    }
}
