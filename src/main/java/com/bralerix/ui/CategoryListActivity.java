/*
 * Hosts one category list fragment under a toolbar that has a back button and a fixed title. The
 * caller's source string goes from the "source" intent extra (set by createBySource) through
 * initSource into the fragment's arguments under the same key.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bralerix.ui.store.category.page.CategoryListFragment;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class CategoryListActivity extends BaseActivity {

    private static final String KEY_SOURCE = "source";

    private String mSource;

    @Override
    public String getPageName() {
        return "CategoryList";
    }

    /**
     * Builds the launch intent; the source is stored under KEY_SOURCE, which initSource reads
     * back.
     */
    public static Intent createBySource(Context context, String source) {
        Intent intent = new Intent(context, CategoryListActivity.class);
        intent.putExtra(KEY_SOURCE, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        initToolbar();
        initSource();
        initContainer();
    }


    private void initToolbar() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.name)).setText(getString(R.string.title_category));
    }

    private void initSource() {
        mSource = getIntent().getStringExtra(KEY_SOURCE);
    }

    private void initContainer() {
        final Fragment fragment = new CategoryListFragment();
        // A null or empty source leaves the fragment with no arguments bundle at all.
        if (!TextUtils.isEmpty(mSource)) {
            Bundle args = new Bundle();
            args.putString(KEY_SOURCE, mSource);
            fragment.setArguments(args);
        }
        final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        // Runs on every onCreate, so after recreation the restored fragment in the container is
        // replaced by a new one.
        trans.replace(R.id.container, fragment);
        trans.commit();
    }
}
