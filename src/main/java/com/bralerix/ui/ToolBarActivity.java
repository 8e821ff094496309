package com.bralerix.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * A screen whose layout holds a Toolbar (id toolbar) that serves as its action bar, with an up
 * button: android.R.id.home reaches onOptionsItemSelected.
 */
public abstract class ToolBarActivity extends BaseActivity {

    protected abstract int getLayoutResource();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
