package com.bralerix.model.app;

/** A dictionary the dictionary server offers: its language, type, version and file address. */
public class DictDownloadData {
    public String locale;
    public int type;
    public int version;
    public String url;
}
