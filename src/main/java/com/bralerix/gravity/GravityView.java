package com.bralerix.gravity;

import android.content.Context;
import android.widget.ImageView;

import com.chartboost.heliumsdk.impl.ThemeManager;

/**
 * The background picture of a gravity theme, moved with the device's tilt.
 */
public class GravityView extends ImageView {
    public GravityView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
        setImageDrawable(ThemeManager.getInstance().getTheme().getDrawable("keyboardBackground"));
    }
}
