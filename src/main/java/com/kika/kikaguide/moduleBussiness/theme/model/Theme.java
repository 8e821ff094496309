package com.kika.kikaguide.moduleBussiness.theme.model;

import java.io.Serializable;

/** A store theme as the theme server describes it. */
public class Theme implements Serializable {
    public String key;
    public String name;
    public String pkg_name;
    public String icon;
    public String previewCompress;
    public String download_url;
}
