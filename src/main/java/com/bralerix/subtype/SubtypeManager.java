package com.bralerix.subtype;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.LocaleList;

import com.chartboost.heliumsdk.impl.LocaleUtils;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.Subtype;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The keyboard's subtypes: the built-in ones (the input method's, from res/xml/method.xml), the
 * custom ones (another layout for a language, made in the language chooser), the enabled ones and
 * the current one. A subtype is kept in the preferences by its key: the locale string for the
 * locale's first built-in subtype, else "locale:layout". "enabled_subtypes" and "custom_subtypes"
 * hold comma-separated keys, "current_subtype" a key, and "added_locales" the locale strings added
 * in the chooser (shown there, enabled or not).
 */
public class SubtypeManager {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String PREF_ENABLED = "enabled_subtypes";
    static final String PREF_CURRENT = "current_subtype";
    static final String PREF_CUSTOM = "custom_subtypes";
    static final String PREF_ADDED = "added_locales";
    /** At most this many languages are enabled at once. */
    static final int MAX_ENABLED = 5;
    private static SubtypeManager instance;
    private final Context context;
    private final List<Subtype> builtIn = new ArrayList<>();

    private SubtypeManager(Context context) {
        this.context = context.getApplicationContext();
        try (XmlResourceParser parser = this.context.getResources().getXml(R.xml.method)) {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "subtype".equals(parser.getName())) {
                    String extra = parser.getAttributeValue(ANDROID_NS, "imeSubtypeExtraValue");
                    builtIn.add(new Subtype(parser.getAttributeValue(ANDROID_NS, "imeSubtypeLocale"),
                            extra.substring(extra.indexOf('=') + 1)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad res/xml/method.xml", e);
        }
    }

    /** (Re)loads the subtypes for the context's application, as when the keyboard service starts. */
    public static synchronized void init(Context context) {
        instance = new SubtypeManager(context);
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /** The manager, made with the application's context on first use. */
    public static synchronized SubtypeManager getInstance() {
        if (instance == null) {
            init(com.chartboost.heliumsdk.impl.AppContextHolder.getInstance().getContext());
        }
        return instance;
    }

    public List<Subtype> getBuiltInSubtypes() {
        return builtIn;
    }

    public List<Subtype> getCustomSubtypes() {
        List<Subtype> custom = new ArrayList<>();
        for (String key : list(PREF_CUSTOM)) {
            int colon = key.indexOf(':');
            custom.add(new Subtype(key.substring(0, colon), key.substring(colon + 1)));
        }
        return custom;
    }

    /** The built-in or custom subtype of the locale with the layout, or null. */
    public Subtype findSubtype(String locale, String layout) {
        for (Subtype subtype : builtIn) {
            if (subtype.getLocale().equals(locale) && subtype.getLayout().equals(layout)) {
                return subtype;
            }
        }
        for (Subtype subtype : getCustomSubtypes()) {
            if (subtype.getLocale().equals(locale) && subtype.getLayout().equals(layout)) {
                return subtype;
            }
        }
        return null;
    }

    private Subtype find(String key) {
        int colon = key.indexOf(':');
        if (colon >= 0) {
            return findSubtype(key.substring(0, colon), key.substring(colon + 1));
        }
        for (Subtype subtype : builtIn) {
            if (subtype.getLocale().equals(key)) {
                return subtype;
            }
        }
        return null;
    }

    private String key(Subtype subtype) {
        return subtype.equals(find(subtype.getLocale())) ? subtype.getLocale() : subtype.getLocale() + ':' + subtype.getLayout();
    }

    private List<String> list(String pref) {
        List<String> keys = new ArrayList<>();
        for (String key : DefaultPrefs.getString(context, pref, "").split(",")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    private void save(String pref, List<String> keys) {
        DefaultPrefs.putString(context, pref, String.join(",", keys));
    }

    /**
     * The enabled subtypes; with none chosen yet, the built-in one of the device's language, or
     * the first built-in one.
     */
    public List<Subtype> getEnabledSubtypes() {
        List<Subtype> enabled = new ArrayList<>();
        for (String key : list(PREF_ENABLED)) {
            Subtype subtype = find(key);
            if (subtype != null) {
                enabled.add(subtype);
            }
        }
        if (enabled.isEmpty()) {
            Locale device = context.getResources().getConfiguration().getLocales().get(0);
            Subtype subtype = find(device.toString());
            enabled.add(subtype != null ? subtype : builtIn.get(0));
        }
        return enabled;
    }

    /** Built-in subtypes in the device's languages, suggested to be added. */
    public List<Subtype> getCandidateSubtypes() {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        List<Subtype> candidates = new ArrayList<>();
        for (Subtype subtype : builtIn) {
            for (int i = 0; i < locales.size(); i++) {
                if (LocaleUtils.constructLocale(subtype.getLocale()).getLanguage().equals(locales.get(i).getLanguage())) {
                    candidates.add(subtype);
                    break;
                }
            }
        }
        return candidates;
    }

    /** Whether another language may be enabled. */
    public static boolean canAddSubtype() {
        return getInstance().getEnabledSubtypes().size() < MAX_ENABLED;
    }

    /** Enables the subtype. */
    public void addSubtype(Subtype subtype) {
        List<String> keys = enabledKeys();
        if (!keys.contains(key(subtype))) {
            keys.add(key(subtype));
            save(PREF_ENABLED, keys);
        }
    }

    /** Disables the subtype. */
    public void removeSubtype(Subtype subtype) {
        List<String> keys = enabledKeys();
        keys.remove(key(subtype));
        save(PREF_ENABLED, keys);
    }

    private List<String> enabledKeys() {
        List<String> keys = new ArrayList<>();
        for (Subtype subtype : getEnabledSubtypes()) {
            keys.add(key(subtype));
        }
        return keys;
    }

    /** The subtype, just enabled, becomes the keyboard's current one. */
    public void commitSubtype(Subtype subtype) {
        setCurrentSubtype(subtype);
    }

    /** Keeps a custom subtype; the known one when the locale already has that layout. */
    public Subtype insertSubtype(Subtype subtype) {
        Subtype known = findSubtype(subtype.getLocale(), subtype.getLayout());
        if (known != null) {
            return known;
        }
        List<String> keys = list(PREF_CUSTOM);
        keys.add(subtype.getLocale() + ':' + subtype.getLayout());
        save(PREF_CUSTOM, keys);
        return subtype;
    }

    /** The locales added in the language chooser. */
    public List<String> getAllLocaleStrings() {
        return list(PREF_ADDED);
    }

    public void addLocaleString(String locale) {
        List<String> locales = list(PREF_ADDED);
        if (!locales.contains(locale)) {
            locales.add(locale);
            save(PREF_ADDED, locales);
        }
    }

    public void removeLocaleString(String locale) {
        List<String> locales = list(PREF_ADDED);
        locales.remove(locale);
        save(PREF_ADDED, locales);
    }

    /** The current subtype: the chosen one while it is enabled, else the first enabled one. */
    public Subtype getCurrentSubtype() {
        List<Subtype> enabled = getEnabledSubtypes();
        Subtype current = find(DefaultPrefs.getString(context, PREF_CURRENT, ""));
        return enabled.contains(current) ? current : enabled.get(0);
    }

    public void setCurrentSubtype(Subtype subtype) {
        DefaultPrefs.putString(context, PREF_CURRENT, key(subtype));
    }
}
