package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.content.res.Resources;
import android.view.inputmethod.EditorInfo;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * Keyboard settings service, got from {@link ServiceLocator} as SERVICE_SETTING.
 */
public class SettingService {

    /**
     * Set while the app was opened from a push notification; cleared when the home screen closes,
     * when setup completes, or when the user switches away from the keyboard in this app.
     */
    private volatile boolean setupPending;

    public boolean isSetupPending() {
        return setupPending;
    }

    public void setSetupPending(boolean pending) {
        setupPending = pending;
    }

    /** Whether the keyboard's own prediction engine is on (else the Google engine predicts). */
    public static boolean isOwnEngineOn() {
        return DefaultPrefs.getBoolean(context(), "pref_own_engine", false);
    }

    /** Whether the own engine's RNN model is on. */
    public static boolean isRnnModelOn() {
        return DefaultPrefs.getBoolean(context(), "pref_rnn_model", false);
    }

    /** Whether the keyboard may go full screen in landscape. */
    public static boolean isLandscapeFullscreenOn(Resources res) {
        return DefaultPrefs.getBoolean(context(), "pref_landscape_fullscreen", false);
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    private volatile boolean themeChanged;
    private volatile boolean inputViewStale;
    private EditorInfo lastEditor;

    /** Whether the field is the one last set up, so a restart keeps its state. */
    public boolean isLastEditor(EditorInfo editorInfo) {
        return lastEditor != null && editorInfo != null
                && lastEditor.fieldId == editorInfo.fieldId
                && lastEditor.inputType == editorInfo.inputType
                && lastEditor.imeOptions == editorInfo.imeOptions
                && java.util.Objects.equals(lastEditor.packageName, editorInfo.packageName);
    }

    /** The keyboard was set up afresh for the current field. */
    public void rememberEditor() {
        lastEditor = ActiveField.getInstance().getEditorInfo();
    }

    /** Whether the theme changed since the keyboard last loaded it. */
    public boolean isThemeChanged() {
        return themeChanged;
    }

    public void setThemeChanged(boolean changed) {
        themeChanged = changed;
    }

    /** Whether the input view must be made again, as after a change of its settings. */
    public boolean isInputViewStale() {
        return inputViewStale;
    }

    public void setInputViewStale(boolean stale) {
        inputViewStale = stale;
    }

    /** Whether the one-handed keyboard is on. */
    public static boolean isOneHandMode() {
        return DefaultPrefs.getBoolean(context(), "pref_one_hand_mode", false);
    }

    /** The hand of the one-handed keyboard: 1 right, 0 left. */
    public static int getOneHandSide() {
        return (int) DefaultPrefs.getLong(context(), "pref_one_hand_side", 1);
    }

    /** Width of the keyboard: the one chosen by resizing, else the screen's. */
    public static int getKeyboardWidth(Resources res, Context context) {
        return (int) DefaultPrefs.getLong(context, "pref_keyboard_width", ScreenUtils.getScreenWidth(res));
    }

    /** Height of the keyboard with its strip: the one chosen by resizing, else the default. */
    public static int getKeyboardHeight(Context context) {
        return (int) DefaultPrefs.getLong(context, "pref_keyboard_height",
                context.getResources().getDimensionPixelSize(R.dimen.keyboard_height));
    }

    /** Keeps the size chosen by resizing the keyboard. */
    public static void saveKeyboardSize(Context context, int width, int height) {
        DefaultPrefs.putLong(context, "pref_keyboard_width", width);
        DefaultPrefs.putLong(context, "pref_keyboard_height", height);
    }

    /** Back to the default size. */
    public static void clearKeyboardSize(Context context) {
        DefaultPrefs.remove(context, "pref_keyboard_width");
        DefaultPrefs.remove(context, "pref_keyboard_height");
    }

    /** Whether keys vibrate when pressed (preference "vibrate_on", on by default). */
    public boolean isVibrateOn() {
        return DefaultPrefs.getBoolean(context(), "vibrate_on", true);
    }

    public void setVibrateOn(boolean on) {
        DefaultPrefs.putBoolean(context(), "vibrate_on", on);
    }

    /** The auto-correction threshold chosen: an index of the modes (off, modest, ...), or the default. */
    public static String getAutoCorrectionThreshold(android.content.SharedPreferences prefs, String defValue) {
        return prefs.getString("auto_correction_threshold", defValue);
    }

    private volatile Boolean autoCorrectOn;

    /** Takes the settings kept in the preferences again, after they changed. */
    public void refresh() {
        Context context = context();
        String off = context.getString(R.string.auto_correction_threshold_mode_index_off);
        autoCorrectOn = !off.equals(getAutoCorrectionThreshold(android.preference.PreferenceManager.getDefaultSharedPreferences(context),
                context.getString(R.string.auto_correction_threshold_mode_index_modest)));
    }

    /** Whether a typed word may be replaced by the best suggestion, as the last refresh found. */
    public boolean isAutoCorrectOn() {
        if (autoCorrectOn == null) {
            refresh();
        }
        return autoCorrectOn;
    }

    /** Largest and smallest heights the keyboard may be resized to. */
    public static int getMaxKeyboardHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.keyboard_height_max);
    }

    public static int getMinKeyboardHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.keyboard_height_min);
    }

    /** Smallest width of the floating keyboard. */
    public static int getMinFloatingWidth(Resources res) {
        int width = ScreenUtils.getScreenWidth(res);
        return (int) res.getFraction(R.fraction.one_hand_keyboard_min_width, width, width);
    }

    /** Name of the emoji font: "System" or an emoji font plugin's package. */
    public String getEmojiFont() {
        return DefaultPrefs.getString(context(), "pref_emoji_font", getDefaultEmojiFont());
    }

    /** Name of the default emoji font. */
    public String getDefaultEmojiFont() {
        return "System";
    }

    /** Whether the font is a plugin's emoji style rather than the system's. */
    public static boolean isPluginEmojiFont(String fontName) {
        return !"System".equals(fontName);
    }

    /** Context of the emoji font plugin, or null with the system font or without the plugin. */
    public Context getEmojiFontContext() {
        if (!isPluginEmojiFont(getEmojiFont())) {
            return null;
        }
        try {
            return context().createPackageContext(getEmojiFont(), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Whether the emoji style tip is still to be shown. */
    public boolean isEmojiStyleTipOn() {
        return DefaultPrefs.getBoolean(context(), "pref_emoji_style_tip", true);
    }

    public void setEmojiStyleTipOn(boolean show) {
        DefaultPrefs.putBoolean(context(), "pref_emoji_style_tip", show);
    }

    /** Whether the first emoji sent shows the skin tone tip. */
    public boolean isEmojiPopupTipOn() {
        return DefaultPrefs.getBoolean(context(), "pref_emoji_popup_tip", true);
    }

    /** The skin tone last picked for a single code point emoji, 0 for none yet. */
    public static int getSkinTone(int code) {
        return getSkinTone(CodePointUtils.toText(code));
    }

    /** The skin tone last picked for an emoji, 0 for none yet. */
    public static int getSkinTone(String emoji) {
        return (int) DefaultPrefs.getLong(context(), "emoji_tone_" + emoji, 0);
    }

    public static void setSkinTone(int code, int tone) {
        setSkinTone(CodePointUtils.toText(code), tone);
    }

    public static void setSkinTone(String emoji, int tone) {
        DefaultPrefs.putLong(context(), "emoji_tone_" + emoji, tone);
    }
}
