/*
 * Shows the sticker store page on a screen of its own. onCreate inflates the category-list layout,
 * puts the store title in its name field, makes the back arrow finish the screen, and places a
 * StickerStoreFragment in the container.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bralerix.ui.fragment.StickerStoreFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** The sticker store on a screen of its own: the content store's sticker page. */
public class Sticker2StoreOptimizedActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        ((TextView) findViewById(R.id.name)).setText(R.string.sticker2_store_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only on a fresh start: after recreation the fragment manager has already restored the
        // fragment in the container, and replacing it would discard that instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new StickerStoreFragment())
                    .commit();
        }
    }

    @Override
    public String getPageName() {
        return "Sticker2Store";
    }
}
