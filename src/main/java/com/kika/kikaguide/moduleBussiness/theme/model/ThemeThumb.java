package com.kika.kikaguide.moduleBussiness.theme.model;

/** One cell of a theme grid: the preview to load and the theme it opens. */
public class ThemeThumb {
    public final String url;
    public final String method;
    public final String source;
    public final String title;
    public final String downloadUrl;
    public final String key;
    public final String name;
    public final String pkg;
    /** Left column of a two-column grid. */
    public final boolean isLeft;
    public final boolean isAd;
    /** First time this theme shows in the current impression session. */
    public final boolean firstImpression;

    public ThemeThumb(String url, String method, String source, String title, String downloadUrl, String key,
                      String name, String pkg, boolean isLeft, boolean isAd, boolean firstImpression) {
        this.url = url;
        this.method = method;
        this.source = source;
        this.title = title;
        this.downloadUrl = downloadUrl;
        this.key = key;
        this.name = name;
        this.pkg = pkg;
        this.isLeft = isLeft;
        this.isAd = isAd;
        this.firstImpression = firstImpression;
    }
}
