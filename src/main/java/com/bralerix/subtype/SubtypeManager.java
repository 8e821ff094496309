package com.bralerix.subtype;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.chartboost.heliumsdk.impl.j55;
import com.chartboost.heliumsdk.impl.wh5;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The keyboard's subtypes: the built-in ones (the input method's, from res/xml/method.xml), the
 * enabled ones and the current one, kept in the preferences "enabled_subtypes" (locale strings,
 * comma separated) and "current_subtype".
 */
public class SubtypeManager {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String PREF_ENABLED = "enabled_subtypes";
    static final String PREF_CURRENT = "current_subtype";
    private static SubtypeManager instance;
    private final Context context;
    private final List<wh5> builtIn = new ArrayList<>();

    private SubtypeManager(Context context) {
        this.context = context.getApplicationContext();
        try (XmlResourceParser parser = this.context.getResources().getXml(R.xml.method)) {
            for (int e = parser.next(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "subtype".equals(parser.getName())) {
                    String extra = parser.getAttributeValue(ANDROID_NS, "imeSubtypeExtraValue");
                    builtIn.add(new wh5(parser.getAttributeValue(ANDROID_NS, "imeSubtypeLocale"),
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

    public List<wh5> getBuiltInSubtypes() {
        return builtIn;
    }

    private wh5 findBuiltIn(String locale) {
        for (wh5 subtype : builtIn) {
            if (subtype.k().equals(locale)) {
                return subtype;
            }
        }
        return null;
    }

    /**
     * The enabled subtypes; with none chosen yet, the built-in one of the device's language, or
     * the first built-in one.
     */
    public List<wh5> getEnabledSubtypes() {
        List<wh5> enabled = new ArrayList<>();
        String stored = j55.n(context, PREF_ENABLED, "");
        for (String locale : stored.split(",")) {
            wh5 subtype = findBuiltIn(locale);
            if (subtype != null) {
                enabled.add(subtype);
            }
        }
        if (enabled.isEmpty()) {
            Locale device = context.getResources().getConfiguration().getLocales().get(0);
            wh5 subtype = findBuiltIn(device.toString());
            enabled.add(subtype != null ? subtype : builtIn.get(0));
        }
        return enabled;
    }

    /** The current subtype: the chosen one while it is enabled, else the first enabled one. */
    public wh5 getCurrentSubtype() {
        List<wh5> enabled = getEnabledSubtypes();
        String current = j55.m(context, PREF_CURRENT);
        for (wh5 subtype : enabled) {
            if (subtype.k().equals(current)) {
                return subtype;
            }
        }
        return enabled.get(0);
    }

    public void setCurrentSubtype(wh5 subtype) {
        j55.w(context, PREF_CURRENT, subtype.k());
    }
}
