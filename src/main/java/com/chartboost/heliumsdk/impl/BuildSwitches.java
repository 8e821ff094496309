package com.chartboost.heliumsdk.impl;

/** Build switches. */
public final class BuildSwitches {
    /** Debug logging; off in the shipped app. */
    public static boolean debugLog = false;
    /** Internal build: also hides themes the theme manager already holds. Off in the shipped app. */
    public static boolean internalBuild = false;
    /** Low-memory build: fewer live activities before a bare launch just finishes. Off in the shipped app. */
    public static boolean lowMemoryBuild = false;
    /** Build without the own prediction engine: the Google engine is used. Off in the shipped app. */
    public static boolean googleEngineBuild = false;
    /** Emoji style tip in the emoji panel. Off in the shipped app. */
    public static boolean emojiStyleTip = false;
    /** Emoji pop over the keyboard. Off in the shipped app. */
    public static boolean emojiPop = false;
}
