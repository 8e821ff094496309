/*
 * One centred text fills the page. setColor must come before setup, which reads the color once. A
 * tap launches the emoji maker, or opens its market: page when the launch returns false. refresh
 * sets the label from the install state and needs setup to have run first.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chartboost.heliumsdk.impl.InstalledApps;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The emoji maker page: opens the emoji maker app, or its store page when it isn't installed.
 */
public class Sticker2EmojiMakerView extends FrameLayout {
    private static final String PACKAGE = "com.emoji.android.emojidiy";
    private TextView button;
    private int color;

    public Sticker2EmojiMakerView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setup() {
        button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        button.setTextColor(color);
        button.setOnClickListener(v -> {
            if (!InstalledApps.launch(getContext(), PACKAGE, null)) {
                // NEW_TASK lets startActivity work from a context that isn't an activity.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        addView(button, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void refresh() {
        // The label is only checked here, so it changes after an install only when refresh is
        // called again.
        button.setText(InstalledApps.isInstalled(getContext(), PACKAGE) ? R.string.sticker2_emoji_maker_open : R.string.sticker2_emoji_maker_get);
    }
}
