package com.bralerix.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.chartboost.heliumsdk.impl.WindowUtils;

/** An activity drawn under a transparent status bar; subclasses may style the bar otherwise. */
public class SkinActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
    }

    public void initStatusBar() {
        WindowUtils.applyTransparentBars(getWindow());
    }
}
