package com.kika.kikaguide.moduleBussiness.theme.model;

import java.util.List;

/** The themes of one category, as the theme API answers them. */
public class ThemeList {
    public List<Theme> themeList;
}
