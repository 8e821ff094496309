package com.chartboost.heliumsdk.impl;

/**
 * A subtype of the keyboard: a language (locale string such as "en_US") with its keyboard layout.
 */
public class Subtype {
    private final String locale;
    private final String layout;

    public Subtype(String locale, String layout) {
        this.locale = locale;
        this.layout = layout;
    }

    /** The locale string. */
    public String getLocale() {
        return locale;
    }

    /** The keyboard layout's name, e.g. "qwerty". */
    public String getLayout() {
        return layout;
    }

    /** The language's name in itself, e.g. "Español (España)". */
    public String getDisplayName() {
        java.util.Locale parsedLocale = LocaleUtils.constructLocale(locale);
        String name = parsedLocale.getDisplayName(parsedLocale);
        return name.isEmpty() ? locale : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Subtype && ((Subtype) o).locale.equals(locale) && ((Subtype) o).layout.equals(layout);
    }

    @Override
    public int hashCode() {
        return locale.hashCode() * 31 + layout.hashCode();
    }
}
