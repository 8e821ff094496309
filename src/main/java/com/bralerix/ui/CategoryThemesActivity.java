/*
 * Shows the themes of one category in a two-column grid loaded from the server. onCreate's order
 * matters: the empty layout is built first so its retry button and title view exist, then the
 * intent supplies the key, title and source used by the toolbar, the adapter and the first fetch.
 * fetchList's callback either hands a filtered thumb list to the adapter through updateUI or shows
 * a message through showEmptyText. The retry button refetches with the same key. The impression
 * tracker starts a session in onStart and flushes in onPause.
 */
package com.bralerix.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chartboost.heliumsdk.impl.ThemeImpressionTracker;
import com.chartboost.heliumsdk.impl.ThemeManager;
import com.chartboost.heliumsdk.impl.BuildSwitches;
import com.chartboost.heliumsdk.impl.InstalledApps;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeThumb;
import com.bralerix.model.app.Category;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.ui.store.theme.adapter.CategoryThemesAdapter;
import com.bralerix.widget.EmptyLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CategoryThemesActivity extends BaseActivity {

    /**
     * Present only when launched through an overload that takes a Category; otherwise the string
     * key extra is used.
     */
    private Category mCategory;
    private String mSource;

    /**
     * Key sent to getCategoryThemes, both on the first load and on each retry.
     */
    private String mCategoryKey;
    private String mTitle;

    private RecyclerView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private CategoryThemesAdapter mAdapter;

    private TextView mEmptyTitleTV;
    private TextView mEmptyBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_themes);
        initEmptyLayout();
        initIntentData();
        initToolbar();
        initContainer();
        initData();
    }

    @Override
    public String getPageName() {
        return "CategoryThemes";
    }

    /**
     * These overloads differ only in passing a Category object or a bare key, with or without a
     * title; each stores the source under "key_source".
     */
    public static Intent newIntent(@NonNull Context context, @NonNull Category category, String source) {
        Intent intent = new Intent(context, CategoryThemesActivity.class);
        intent.putExtra("key_category", category);
        intent.putExtra("key_source", source);
        return intent;
    }

    public static Intent newIntent(@NonNull Context context, @NonNull String categoryKey, String source) {
        Intent intent = new Intent(context, CategoryThemesActivity.class);
        intent.putExtra("key_category_key", categoryKey);
        intent.putExtra("key_source", source);
        return intent;
    }

    public static Intent newIntent(@NonNull Context context, @NonNull Category category, @Nullable String title, String source) {
        Intent intent = new Intent(context, CategoryThemesActivity.class);
        intent.putExtra("key_category", category);
        intent.putExtra("title", title);
        intent.putExtra("key_source", source);
        return intent;
    }

    public static Intent newIntent(@NonNull Context context, @NonNull String categoryKey, @Nullable String title, String source) {
        Intent intent = new Intent(context, CategoryThemesActivity.class);
        intent.putExtra("key_category_key", categoryKey);
        intent.putExtra("title", title);
        intent.putExtra("key_source", source);
        return intent;
    }

    /**
     * The "from" extra is written here but not read by this activity.
     */
    public static Intent newIntent(@NonNull Context context, @NonNull String categoryKey,
                                   @Nullable String title, int from, String source) {
        Intent intent = new Intent(context, CategoryThemesActivity.class);
        intent.putExtra("key_category_key", categoryKey);
        intent.putExtra("title", title);
        intent.putExtra("from", from);
        intent.putExtra("key_source", source);
        return intent;
    }

    private void initEmptyLayout() {
        mEmptyLayout = findViewById(R.id.emptyLayout);
        // onViewReady captures the title view and retry button; showEmptyText writes to
        // mEmptyTitleTV, so it depends on this callback having run.
        mEmptyLayout.setEmptyLifeCycle(new EmptyLayout.ViewLifeCycle() {
            @Override
            public void onViewReady(View emptyView) {
                mEmptyTitleTV = emptyView.findViewById(R.id.empty_title);
                mEmptyBtn = emptyView.findViewById(R.id.empty_btn);
                mEmptyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry switches to progress only, then refetches; the callback decides
                        // whether content or the empty view comes back.
                        mEmptyLayout.setContentVisible(false);
                        mEmptyLayout.setEmptyVisible(false);
                        mEmptyLayout.setProgressVisible(true);
                        fetchList(mCategoryKey);
                    }
                });
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {
            }

        });
        mEmptyLayout.initViews();
    }

    private void initIntentData() {
        mCategory = getIntent().getParcelableExtra("key_category");
        mSource = getIntent().getStringExtra("key_source");
        if (TextUtils.isEmpty(mSource)) {
            // A missing or empty source becomes "other" before it reaches the adapter and the
            // thumbs.
            mSource = "other";
        }

        // The Category's key wins; the string extra is read only when that key is null or empty,
        // for example a Category whose key is "".
        if (mCategory != null) {
            mCategoryKey = mCategory.key;
        }
        if (TextUtils.isEmpty(mCategoryKey)) {
            mCategoryKey = getIntent().getStringExtra("key_category_key");
        }
        // Without this extra mTitle stays null, and initToolbar then keeps the layout's own text.
        if (getIntent().hasExtra("title")) {
            mTitle = getIntent().getStringExtra("title");
        }
    }

    private void initToolbar() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(mTitle)) {
            ((TextView) findViewById(R.id.name)).setText(mTitle);
        }
    }

    private void initContainer() {
        mRecyclerView = findViewById(R.id.contentContainer);
        mAdapter = new CategoryThemesAdapter(this, mSource);
        // Two columns, and the lookup gives every position a span of 1, so each theme takes
        // exactly one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        // Loading state: content and empty view hidden, progress shown until fetchList's callback
        // replaces it.
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setEmptyVisible(false);
        mEmptyLayout.setProgressVisible(true);

        fetchList(mCategoryKey);
    }

    private void fetchList(String categoryKey) {
        RequestManager.getInstance().getApi()
                .getCategoryThemes(categoryKey)
                .enqueue(new RequestManager.Callback<ResultData<ThemeList>>() {

                    @Override
                    public void clientError(Response<ResultData<ThemeList>> response, RequestManager.Error error, String message) {
                        super.clientError(response, error, message);
                        showEmptyText(message);
                    }

                    @Override
                    public void serverError(Response<ResultData<ThemeList>> response, String message) {
                        super.serverError(response, message);
                        showEmptyText(message);
                    }

                    @Override
                    public void networkError(IOException ioError) {
                        super.networkError(ioError);
                        showEmptyText(getString(R.string.server_error_text));
                    }

                    @Override
                    public void success(Response<ResultData<ThemeList>> response, ResultData<ThemeList> body) {
                        // The body argument is not used; the response's own body is checked
                        // instead, and any missing level shows the empty-data text.
                        if (response == null || response.body() == null || response.body().data == null) {
                            showEmptyText(getString(R.string.empty_data));
                            return;
                        }

                        // An empty or null theme list is treated the same as missing data.
                        if (response.body().data.themeList == null || response.body().data.themeList.size() == 0) {
                            showEmptyText(getString(R.string.empty_data));
                            return;
                        }

                        updateUI(response.body().data);
                    }
                });
    }

    private void updateUI(ThemeList list) {
        mEmptyLayout.setContentVisible(true);
        mEmptyLayout.setEmptyVisible(false);
        mEmptyLayout.setProgressVisible(false);

        final List<Theme> themeList = list.themeList;

        List<ThemeThumb> themeThumbs = new ArrayList<>();
        int index = 0;

        // index counts only kept themes, so the even flag alternates in display order; with A
        // installed and B and C not, B gets index 0 (true) and C gets index 1 (false).
        for (int i = 0; i < themeList.size(); i++) {
            final Theme theme = themeList.get(i);

            boolean pkgInstalled = InstalledApps.isInstalled(getApplicationContext(), theme.pkg_name);

            // Skips installed packages, and also those passing ThemeManager.getInstance().holdsTheme when BuildSwitches.internalBuild is set.
            if (pkgInstalled || (BuildSwitches.internalBuild && ThemeManager.getInstance().holdsTheme(theme.pkg_name))) {
                continue;
            }

            String url = theme.icon;
            // The compressed preview is preferred; the icon is the fallback when the preview is
            // null or empty.
            if (!TextUtils.isEmpty(theme.previewCompress)) {
                url = theme.previewCompress;
            }
            // addImpression runs once for each kept theme while the list is built, and its result
            // goes into the thumb.
            ThemeThumb thumb = new ThemeThumb(url,
                    "GET", mSource, mTitle,
                    theme.download_url, theme.key, theme.name, theme.pkg_name,
                    index % 2 == 0, false, ThemeImpressionTracker.getInstance().addImpression(theme.key));

            themeThumbs.add(thumb);
            index++;
        }
        // If every theme is skipped, an empty list is set while the content area stays visible.
        mAdapter.setDatas(themeThumbs);
    }

    /**
     * Switches to the empty state and writes the text both through the layout and directly into
     * the captured title view.
     */
    private void showEmptyText(String text) {
        mEmptyLayout.setContentVisible(false);
        mEmptyLayout.setEmptyVisible(true);
        mEmptyLayout.setProgressVisible(false);
        mEmptyLayout.setEmptyText(text);
        mEmptyTitleTV.setText(text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes with the transition, and the item still goes on to the superclass
            // handler.
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ThemeImpressionTracker.getInstance().startSession();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flushes pending impressions whenever the screen pauses, not only when it finishes.
        ThemeImpressionTracker.getInstance().flush();
    }
}
