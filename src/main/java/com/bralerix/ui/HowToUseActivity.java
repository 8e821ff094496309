/*
 * Shows the how-to steps for one content type on the shared info-page layout, chosen by the "type"
 * extra that newIntent sets. The same type becomes the item id of the page view report.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** How to use emoji, emoticons or stickers on the keyboard ("type": emoji, emoticon, sticker). */
public class HowToUseActivity extends BaseActivity {
    public static Intent newIntent(Context context, String type) {
        return new Intent(context, HowToUseActivity.class).putExtra("type", type);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        String type = getIntent().getStringExtra("type");
        // Only "emoticon" and "sticker" pick their own steps. Any other value, null included, gets
        // the emoji steps; for example, "gif" shows the emoji steps while the title below still
        // shows the type exactly as given.
        int steps = "emoticon".equals(type) ? R.string.how_to_use_emoticon
                : "sticker".equals(type) ? R.string.how_to_use_sticker : R.string.how_to_use_emoji;
        ((TextView) findViewById(R.id.page_title)).setText(getString(R.string.how_to_use_title, type));
        ((TextView) findViewById(R.id.page_body)).setText(steps);
    }

    @Override
    public String getPageName() {
        return "how_to_use";
    }

    @Override
    public String getPageItemId() {
        return getIntent().getStringExtra("type");
    }
}
