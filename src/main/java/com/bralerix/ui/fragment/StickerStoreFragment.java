/*
 * Shows the Content tab's two pages, stickers and all content, as a tab row with a page title.
 * Taps and outside calls both go through selectTabAt. It records the tab, moves the row if needed
 * and updates the title. When the home activity is on the content store, it also sets that
 * activity's how-to-use button. setSource stores where the tab was opened from, and
 * buildExtraTracker adds it to page reports when it is set.
 */
package com.bralerix.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.ui.BaseFragment;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.google.android.material.tabs.TabLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/** The Content tab of the home screen: stickers, and all content, under one tab row. */
public class StickerStoreFragment extends BaseFragment {
    public static final int TAB_STICKER = 0;
    public static final int TAB_ALL = 1;
    /**
     * Indexed by the TAB_ constants. bindTabs adds tabs in array order, so the constants must stay
     * aligned with it.
     */
    private static final int[] TAB_TITLES = {R.string.content_tab_stickers, R.string.content_tab_all};

    /**
     * Not saved across recreation, so a recreated fragment starts on the sticker page.
     */
    private int mCurrentTab = TAB_STICKER;
    private String mSource;
    private TabLayout mTabs;
    private TextView mPageTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        // bindTabs selects mCurrentTab before it attaches the listener, so building the row does
        // not call selectTabAt. Later taps do.
        mTabs = StoreFragment.bindTabs(view, TAB_TITLES, mCurrentTab, this::selectTabAt);
        mPageTitle = view.findViewById(R.id.page_title);
        showPage();
        return view;
    }

    @Override
    public String getPageName() {
        return "sticker_store";
    }

    /** Page reports say where the Content tab was opened from. */
    @Override
    protected PageViewTracker.Extra buildExtraTracker(PageViewTracker.Extra extra) {
        if (mSource != null) {
            extra.put("source", mSource);
        }
        return extra;
    }

    public void setSource(String source) {
        mSource = source;
    }

    public void selectTabAt(int tab) {
        mCurrentTab = tab;
        // A call from code selects the tab, whose listener calls this method once more with the
        // same tab. That second call finds the row already in place and skips this step.
        if (mTabs != null && mTabs.getSelectedTabPosition() != tab) {
            mTabs.selectTab(mTabs.getTabAt(tab));
        }
        showPage();
        // Only while added, and only when the home activity's current tab is the content store, so
        // a Content tab that is not showing leaves another tab's buttons alone.
        if (isAdded() && getActivity() instanceof NavigationActivityNew
                && ((NavigationActivityNew) getActivity()).currentTabIsContentStore()) {
            ((NavigationActivityNew) getActivity()).setFabHowToUseVisibility(isShowFabHowToUse());
        }
    }

    private void showPage() {
        if (mPageTitle != null) {
            mPageTitle.setText(TAB_TITLES[mCurrentTab]);
        }
    }

    public boolean isTabSticker() {
        return mCurrentTab == TAB_STICKER;
    }

    /** Stickers have a how-to-use page. */
    public boolean isShowFabHowToUse() {
        return isTabSticker();
    }

    /** Back to the first page, as before a guide moved it. */
    public void resetPagerPosition() {
        selectTabAt(TAB_STICKER);
    }
}
