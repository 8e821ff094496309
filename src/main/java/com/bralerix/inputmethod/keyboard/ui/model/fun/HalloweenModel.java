package com.bralerix.inputmethod.keyboard.ui.model.fun;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The Halloween type: seasonal texts by category, one category shown at a time.
 */
public class HalloweenModel extends TextContentModel {
    public HalloweenModel() {
        super(R.raw.fun_halloween, 4);
    }
}
