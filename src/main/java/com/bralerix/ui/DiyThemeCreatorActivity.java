/*
 * Shows a fixed title and body on the shared info-page layout and reports its page view as
 * diy_theme_creator. The report's item id is the page name of the TrackSpec that came with the
 * launching Intent, so the report records which page opened the creator.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralerix.app.track.TrackSpec;
import com.chartboost.heliumsdk.impl.TrackSpecs;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** The DIY theme creator, opened through DiyThemeRouter with the page that opened it. */
public class DiyThemeCreatorActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
        ((TextView) findViewById(R.id.page_title)).setText(R.string.diy_theme_creator_title);
        ((TextView) findViewById(R.id.page_body)).setText(R.string.diy_theme_creator_body);
    }

    @Override
    public String getPageName() {
        return "diy_theme_creator";
    }

    @Override
    public String getPageItemId() {
        // With no such extra this is null, and BaseActivity's onPause then leaves the item out of
        // the report.
        TrackSpec spec = (TrackSpec) getIntent().getSerializableExtra(TrackSpecs.KEY_TRACK_SPEC);
        return spec != null ? spec.getPageName() : null;
    }
}
