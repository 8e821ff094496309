/*
 * Shows the Store tab's six pages as one tab row and a title. The selected index is the state
 * every method reads. bindTabs, which StickerStoreFragment also uses, builds a tab row from title
 * resources and passes tap positions to a callback. Here that callback is selectTab, which updates
 * the row and the title. Once host notification is on, it also sets the home activity's download
 * and how-to-use buttons. The index survives recreation through the saved-state bundle.
 * addViewPagerChangeListener or restoreState turns notification on.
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
import com.bralerix.modularization.Font;
import com.bralerix.modularization.Sound;
import com.bralerix.ui.BaseFragment;
import com.chartboost.heliumsdk.impl.ThemeLikeGuideHost;
import com.google.android.material.tabs.TabLayout;

import java.util.function.IntConsumer;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

/**
 * The Store tab of the home screen: its pages (for you, themes, emoji, fonts, sounds, emoticons)
 * under one tab row. The selected page is kept across recreation.
 */
public class StoreFragment extends BaseFragment {
    /**
     * Positions both in TAB_TITLES and in the tab row, because bindTabs adds one tab per title in
     * array order.
     */
    public static final int TAB_FOR_YOU = 0;
    public static final int TAB_THEME = 1;
    public static final int TAB_EMOJI = 2;
    public static final int TAB_FONT = 3;
    public static final int TAB_SOUND = 4;
    public static final int TAB_EMOTICON = 5;
    private static final int[] TAB_TITLES = {R.string.store_tab_for_you, R.string.store_tab_themes,
            R.string.store_tab_emoji, R.string.store_tab_fonts, R.string.store_tab_sounds, R.string.store_tab_emoticons};
    private static final String KEY_CURRENT_TAB = "current_tab";

    /**
     * Restored in onCreate, so it is known before onCreateView selects it in the tab row.
     */
    private int mCurrentTab = TAB_FOR_YOU;
    /**
     * False until addViewPagerChangeListener or restoreState. Until then selectTab changes the
     * page without touching the home screen's floating buttons.
     */
    private boolean mNotifyHost;
    private TabLayout mTabs;
    private TextView mPageTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to TAB_FOR_YOU when the bundle lacks the key.
            mCurrentTab = savedInstanceState.getInt(KEY_CURRENT_TAB, TAB_FOR_YOU);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        mTabs = bindTabs(view, TAB_TITLES, mCurrentTab, this::selectTab);
        mPageTitle = view.findViewById(R.id.page_title);
        // Only the tab views are hidden. The tabs stay in the row, so the positions of later tabs
        // do not shift.
        mTabs.getTabAt(TAB_FONT).view.setVisibility(Font.isSupport() ? View.VISIBLE : View.GONE);
        mTabs.getTabAt(TAB_SOUND).view.setVisibility(Sound.isSupport() ? View.VISIBLE : View.GONE);
        showPage();
        return view;
    }

    /** The tab row of fragment_tabs: a tab a title, the current one selected; a tap hands on its position. */
    static TabLayout bindTabs(View view, int[] titles, int current, IntConsumer onSelected) {
        TabLayout tabs = view.findViewById(R.id.tabs);
        for (int title : titles) {
            // Added unselected, so no tab is selected until the explicit selection below.
            tabs.addTab(tabs.newTab().setText(title), false);
        }
        // Selected before the listener is attached, so this first selection reaches no callback.
        tabs.selectTab(tabs.getTabAt(current));
        // Only a newly selected tab reaches the callback. Tapping the current tab calls
        // onTabReselected, which does nothing.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                onSelected.accept(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return tabs;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate of the recreated fragment.
        outState.putInt(KEY_CURRENT_TAB, mCurrentTab);
    }

    @Override
    public String getPageName() {
        return "store";
    }

    private void selectTab(int tab) {
        mCurrentTab = tab;
        // A call from code moves the row, and its listener calls selectTab once more with the same
        // tab. That call finds the row already in place and goes no further here.
        if (mTabs != null && mTabs.getSelectedTabPosition() != tab) {
            mTabs.selectTab(mTabs.getTabAt(tab));
        }
        showPage();
        // Needs both the notify flag and the home activity as host. In any other case the floating
        // buttons are left as they are.
        if (mNotifyHost && getActivity() instanceof NavigationActivityNew) {
            NavigationActivityNew host = (NavigationActivityNew) getActivity();
            host.setFabDownloadVisibility(isShowFabDownload());
            host.setFabHowToUseVisibility(isShowFabHowToUse());
        }
    }

    private void showPage() {
        if (mPageTitle != null) {
            // The index must be 0 to 5, because any other value throws
            // ArrayIndexOutOfBoundsException here.
            mPageTitle.setText(TAB_TITLES[mCurrentTab]);
        }
    }

    public void selectForyouTab() {
        selectTab(TAB_FOR_YOU);
    }

    public void selectThemeTab() {
        selectTab(TAB_THEME);
    }

    public void selectEmojiTab() {
        selectTab(TAB_EMOJI);
    }

    public void selectFontTab() {
        selectTab(TAB_FONT);
    }

    public void selectSoundTab() {
        selectTab(TAB_SOUND);
    }

    public void selectEmoticonTab() {
        selectTab(TAB_EMOTICON);
    }

    public boolean isTabEmoji() {
        return mCurrentTab == TAB_EMOJI;
    }

    public boolean isTabEmoticon() {
        return mCurrentTab == TAB_EMOTICON;
    }

    public boolean isTabFont() {
        return mCurrentTab == TAB_FONT;
    }

    public boolean isTabSound() {
        return mCurrentTab == TAB_SOUND;
    }

    public boolean currentIsHomeTab() {
        return mCurrentTab == TAB_FOR_YOU;
    }

    public boolean currentIsThemeTab() {
        return mCurrentTab == TAB_THEME;
    }

    /** Every store page has downloads. */
    public boolean isShowFabDownload() {
        return true;
    }

    /** Emoji and emoticons have a how-to-use page. */
    public boolean isShowFabHowToUse() {
        // For example, TAB_EMOJI (2) gives true and TAB_FONT (3) gives false.
        return isTabEmoji() || isTabEmoticon();
    }

    /** From now on a page change updates the home screen's floating buttons. */
    public void addViewPagerChangeListener() {
        mNotifyHost = true;
    }

    /** After recreation: shows the kept page again and updates the floating buttons. */
    public void restoreState() {
        mNotifyHost = true;
        // Runs the selection again with the kept index. The row is already there, so only the
        // title and the host's buttons are updated.
        selectTab(mCurrentTab);
    }

    /** On the themes page, asks the host to show the like guide at the tab row; true when asked. */
    public boolean checkThemeLikeGuideCondition() {
        // Asks nothing when another page is current, before the tab row exists, or when the
        // activity cannot show the guide.
        if (!currentIsThemeTab() || mTabs == null || !(getActivity() instanceof ThemeLikeGuideHost)) {
            return false;
        }
        View tabView = mTabs.getTabAt(TAB_THEME).view;
        ((ThemeLikeGuideHost) getActivity()).showThemeLikeGuide(tabView.getX(), tabView.getY(), tabView);
        return true;
    }
}
