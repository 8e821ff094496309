package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The screen of the sticker popup's settings, opened from the keyboard menu's sticker item.
 */
public class Sticker2PopupSettingActivity extends BaseActivity {
    /** Opens the screen from the keyboard, whose context is no activity. */
    public static Intent newIntent(Context context) {
        return new Intent(context, Sticker2PopupSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sticker_menu_name);
    }
}
