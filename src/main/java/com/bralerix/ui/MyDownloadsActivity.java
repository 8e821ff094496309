/*
 * Shows a downloads page for one content type, named by the "type" extra that newIntent sets, on
 * the shared info-page layout. The title is formatted with that type, the body is always the
 * empty-downloads string, and the type is also the item id of the page view report.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** The user's downloads of one kind ("type": sticker, theme, emoji, font, sound, emoticon). */
public class MyDownloadsActivity extends BaseActivity {
    public static Intent newIntent(Context context, String type) {
        return new Intent(context, MyDownloadsActivity.class).putExtra("type", type);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.page_title)).setText(
                getString(R.string.my_downloads_title, getIntent().getStringExtra("type")));
        ((TextView) findViewById(R.id.page_body)).setText(R.string.my_downloads_empty);
    }

    @Override
    public String getPageName() {
        return "my_downloads";
    }

    @Override
    public String getPageItemId() {
        // This is null when the activity was started without newIntent's extra, and BaseActivity
        // then reports no item.
        return getIntent().getStringExtra("type");
    }
}
