/*
 * Builds the keyboard's sticker panel: a top bar with a TabLayout and a store button, a ViewPager
 * of sticker pages below it, and a bubble overlay for a one-time guide. Construction registers
 * broadcast and APK listeners, then starts a background LoadGroupsTask whose result arrives in
 * succeed. succeed puts a recent group ("-1") first and, when enabled, an emoji maker group ("-2")
 * second. It hands the list to the nested StickerContentAdapter, links pager and tabs both ways,
 * and picks the first page. show and hide run around each display, and a set dataChange flag makes
 * show rebuild through hide then showLayout. onStop and onDestroy cancel animations, guides,
 * loading and receivers.
 */
package com.bralerix.inputmethod.keyboard;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.inputmethod.latin.LatinIME;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.Glide;
import com.chartboost.heliumsdk.impl.StickerTrackCallback;
import com.chartboost.heliumsdk.impl.DebugFlags;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.ThemeManager;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.RequestOptions;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.BitmapUtils;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.chartboost.heliumsdk.impl.DensityUtils;
import com.chartboost.heliumsdk.impl.ApkChangeListener;
import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.BackgroundExecutors;
import com.chartboost.heliumsdk.impl.StickerManager;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.chartboost.heliumsdk.impl.PanelTimeReporter;
import com.chartboost.heliumsdk.impl.Analytics;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.InstalledApps;
import com.chartboost.heliumsdk.impl.LockScreenChecker;
import com.chartboost.heliumsdk.impl.FunPanelRegistry;
import com.chartboost.heliumsdk.impl.CollectionUtils;
import com.google.android.material.tabs.TabLayout;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.model.Sticker2;
import com.bralerix.model.keyboard.OnlineStickerObject;
import com.bralerix.receiver.ApkMonitorReceiver;
import com.bralerix.widget.bubble.BubbleBuilder;
import com.bralerix.widget.bubble.BubbleLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Sticker and gif picker entry.
 */
public class Sticker2ContainerLayout extends RelativeLayout implements View.OnClickListener, StickerManager.OnGroupAddListener, ViewPager.OnPageChangeListener, StickerTrackCallback, StickerManager.OnGroupsLoadedListener, ApkChangeListener {

    /**
     * Also the tag checked through DebugFlags.isEnabled before each verbose log in this class.
     */
    private static final String TAG = "Sticker2";

    /**
     * True only when the remote feature config "sticker_emojimaker_tab_show" is "1"; together with
     * the installed-package check it decides whether the maker tab is added.
     */
    private boolean emojimakerTabAddConfig = false;
    /**
     * Set by showStickerGuide and removed from the bubble in onStop so a pending auto-dismiss does
     * not run after the panel stops.
     */
    private Runnable mGuideDismissRunnable = null;
    private FrameLayout mActionStore;
    /**
     * Guards the rotation update listener so the tips run at most once per rotation; onStop sets
     * it to true.
     */
    private boolean mIsShownTips = false;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * At most one load runs: getLocalStickerGroups cancels the previous task before starting a new
     * one.
     */
    private StickerManager.LoadGroupsTask mLoadTask;
    private Drawable mPlaceHolderDrawable;
    /**
     * Set in showLayout and subtracted from the current time in hide to report how long the panel
     * was shown.
     */
    private long mEnterTime;
    /**
     * Launch intent that may carry an "id" extra naming the group to select and a "red_dot"
     * boolean; succeed clears it after reading "id".
     */
    Intent mData;
    private AppCompatImageView mIvAdd;
    private Runnable mRotateAnimatorRunnable;
    private ObjectAnimator mRotateAnimator;
    private BubbleLayout mBubbleLayout;
    /**
     * Page selected before the current one, so onPageSelected can tell that page it is no longer
     * visible.
     */
    private int mLastPagerPosition = 0;

    /**
     * Only marks the data as stale; the rebuild waits for the next show call.
     */
    protected BroadcastReceiver mSticker2BroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dataChange = true;
        }
    };

    /**
     * Owns the pages and tracks them by position; getCachedView lets this class refresh a page
     * when it is selected.
     */
    private StickerContentAdapter mStickerContentAdapter;
    private boolean dataChange;
    /**
     * Stays false until the first show, so that call skips refetching recent stickers that
     * construction already loaded.
     */
    private boolean init;

    /**
     * mData is stored before initLayout because initLayout reaches getLocalStickerGroups, which
     * reads the "id" extra.
     */
    public Sticker2ContainerLayout(Context context, Intent data) {
        super(context);
        mData = data;
        initLayout();
    }

    /**
     * These constructors leave mData null, so no group is preselected and the saved last page is
     * used instead.
     */
    public Sticker2ContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public Sticker2ContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    @NonNull
    private View createEmojiMakerTabView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.view_sticker2_emoji_maker_tab, this, false);
    }

    /**
     * Chooses the tab by group key: "-2" inflates the maker tab layout; "-1" gives a 24dp recent
     * icon whose drawable depends on selected; any other key gives a 26dp icon that Glide loads
     * from group.icon, with the tinted placeholder for both loading and error.
     */
    private View createTabView(ViewGroup parent, Sticker2.StickerGroup group, boolean selected) {
        View view;
        if ("-2".equals(group.key)) {
            view = createEmojiMakerTabView();
        } else {
            AppCompatImageView iconView = new AppCompatImageView(parent.getContext());
            if ("-1".equals(group.key)) {
                int sizePx = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 24.0F);
                iconView.setLayoutParams(new ViewGroup.LayoutParams(sizePx, sizePx));
                iconView.setColorFilter(FunPanelRegistry.getTextColor(), PorterDuff.Mode.MULTIPLY);
                if (selected) {
                    iconView.setImageResource(R.drawable.recent_active);
                } else {
                    iconView.setImageResource(R.drawable.recent_normal);
                }
                view = iconView;
            } else {
                // Content icons are 2dp larger than the recent icon and have 1dp padding on every
                // side.
                int sizePx = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 26.0F);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(sizePx, sizePx);
                iconView.setLayoutParams(lp);
                int padding = DensityUtils.dpToPx(parent.getContext(), 1.0F);
                iconView.setPadding(padding, padding, padding, padding);
                iconView.setBackgroundResource(R.drawable.background_sticker_content);
                Glide.with(parent.getContext())
                        .load(group.icon)
                        .apply(RequestOptions.bitmapTransform(new CenterInside()).placeholder(mPlaceHolderDrawable).error(mPlaceHolderDrawable))
                        .into(iconView);
                // Gif groups are wrapped in a frame with the same 26dp params, and a flag image is
                // pinned to its bottom end corner on top of the icon.
                if (group.isGifType()) {
                    FrameLayout frameLayout = new FrameLayout(parent.getContext());
                    frameLayout.setLayoutParams(lp);
                    frameLayout.addView(iconView);
                    ImageView gifFlagView = new ImageView(parent.getContext());
                    FrameLayout.LayoutParams gifFlagLp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.END | Gravity.BOTTOM);
                    gifFlagView.setLayoutParams(gifFlagLp);
                    gifFlagView.setImageResource(R.drawable.ic_gifsticker_kb);
                    frameLayout.addView(gifFlagView);
                    view = frameLayout;
                } else {
                    view = iconView;
                }
            }
        }
        return view;
    }

    @Override
    public void OnAPKChanged(String action, String packageName) {
        // Only a removal of a package whose name starts with the emoji maker prefix marks the data
        // stale; every other action, including additions, is ignored.
        if (!TextUtils.isEmpty(action)) {
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !TextUtils.isEmpty(packageName) && packageName.startsWith("com.emoji.android.emojidiy")) {
                dataChange = true;
            }
        }
    }

    /**
     * The tag on mActionStore records whether a badge is shown; onClick reads it for analytics.
     * Counts above 9 show the nine_plus view instead of the number, e.g. 12 shows that view and 4
     * shows "4".
     */
    private void displayStoreNotifyCount(boolean showNotify, int count) {
        FrameLayout notifyLayout = mActionStore.findViewById(R.id.notify_count);
        mActionStore.setTag(showNotify);
        notifyLayout.setVisibility(showNotify ? VISIBLE : GONE);
        if (!showNotify) {
            return;
        }
        TextView countView = mActionStore.findViewById(R.id.num);
        View nineView = mActionStore.findViewById(R.id.nine_plus);
        if (count > 9) {
            countView.setVisibility(GONE);
            nineView.setVisibility(VISIBLE);
        } else {
            nineView.setVisibility(GONE);
            countView.setVisibility(VISIBLE);
            countView.setText(String.valueOf(count));
        }
    }

    /**
     * Writes the same tag as displayStoreNotifyCount, so onClick logs whichever of the two ran
     * last.
     */
    private void displayStoreNotifyIcon(boolean show) {
        AppCompatImageView notifyView = this.mActionStore.findViewById(R.id.notify_icon);
        this.mActionStore.setTag(show);
        notifyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Called on an IO thread from synchRecentData; reads the JSON list stored under
     * "sticker_online_recent_keys".
     */
    public List<OnlineStickerObject> getRecentSticker() {
        String data = DefaultPrefs.getString(AppContextHolder.getInstance().getContext(), "sticker_online_recent_keys", "");

        // An empty stored value and a parse failure both fall back to CollectionUtils.newArrayList().
        if (TextUtils.isEmpty(data)) {
            return CollectionUtils.newArrayList();
        }

        // Stays null when parsing throws, which leads to the empty-list fallback below.
        List<OnlineStickerObject> items = null;
        try {
            items = LoganSquare.parseList(data, OnlineStickerObject.class);
        } catch (Exception e) {
            DebugFlags.logError("json parse error", e);
        }
        return items == null ? CollectionUtils.newArrayList() : items;
    }

    /**
     * Cancelling first means the newer task is the one expected to report back through succeed.
     */
    private void getLocalStickerGroups() {
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
        }
        if (DebugFlags.isEnabled(TAG)) {
            Log.v(TAG, "getLocalStickerGroups");
        }
        // Reads the first-time flag and then writes false, so only the very first call passes true
        // to the task.
        boolean isFirstTime = DefaultPrefs.getBoolean(getContext().getApplicationContext(), "sticker2_first_time_show", true);
        if (isFirstTime) {
            DefaultPrefs.putBoolean(getContext().getApplicationContext(), "sticker2_first_time_show", false);
        }
        String data = null;
        if (mData != null) {
            // The requested group id also goes to the task, along with the first-time flag.
            data = mData.getStringExtra("id");
        }
        mLoadTask = new StickerManager.LoadGroupsTask(getContext().getApplicationContext(), this, isFirstTime, data);
        // Runs on the content-loading executor; the result reaches succeed because this layout is
        // passed as the listener.
        mLoadTask.executeOnExecutor(BackgroundExecutors.CONTENT_LOADING);
    }

    /**
     * Reads the flag that setShown writes when page 1 is selected.
     */
    private boolean hasShown(Context context) {
        return DefaultPrefs.getBoolean(context, "emojiMakerTabClicked");
    }

    /**
     * Order matters: the receiver and placeholder are set up first, then the bar, pager and bubble
     * are added. The adapter is attached next, and only then does showLayout add the page listener
     * and start the load.
     */
    private void initLayout() {
        IntentFilter intentFilter = new IntentFilter();
        // Each of these three actions only sets dataChange through mSticker2BroadcastReceiver.
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_added");
        intentFilter.addAction("coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.sticker_removed");
        intentFilter.addAction("sticker_position_updated");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(mSticker2BroadcastReceiver, intentFilter);

        mPlaceHolderDrawable = ContextCompat.getDrawable(AppContextHolder.getInstance().getContext(), R.drawable.sticker_loading);
        int color = ThemeManager.getInstance().getColor("emojiBaseContainerColor", FunPanelRegistry.getTextColor());
        // The placeholder is tinted with the theme color "emojiBaseContainerColor", falling back
        // to the text color; the same color is passed to the adapter for every page view.
        mPlaceHolderDrawable = BitmapUtils.tint(mPlaceHolderDrawable, color);

        Resources res = getContext().getResources();
        int tabHeight = res.getDimensionPixelSize(R.dimen.sticker2_tab_height);
        emojimakerTabAddConfig = "1".equals(FeatureConfigManager.getInstance().getString("sticker_emojimaker_tab_show", "0"));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mViewPager = new ViewPager(getContext());
        // The AppTheme style is applied to the context before the bar is inflated, so the inflated
        // views resolve its attributes.
        getContext().setTheme(R.style.AppTheme);
        RelativeLayout barLayout = (RelativeLayout) inflater.inflate(R.layout.view_sticker2_tab, this, false);
        mTabLayout = barLayout.findViewById(R.id.tab_layout);
        mTabLayout.setSelectedTabIndicatorColor(LatinIME.getInstance().getResources().getColor(R.color.accent_color));
        mActionStore = barLayout.findViewById(R.id.action);
        mIvAdd = barLayout.findViewById(R.id.iv_add);
        mIvAdd.setImageResource(R.drawable.ic_textface_add);
        Drawable wrappedAdd = DrawableCompat.wrap(mIvAdd.getDrawable());
        DrawableCompat.setTint(wrappedAdd, FunPanelRegistry.getTextColor());
        mIvAdd.setImageDrawable(wrappedAdd);
        // Spins the add icon from 0 to 540 degrees over 1200 ms with ease-in and ease-out.
        mRotateAnimator = ObjectAnimator.ofFloat(mIvAdd, "rotation", 0, 540);
        mRotateAnimator.setDuration(1200);
        mRotateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Posted by showAddRotateAnimator; it resets mIsShownTips and adds a fresh update listener
        // before each start, and onStop removes every listener added here.
        mRotateAnimatorRunnable = () -> {
            if (mRotateAnimator == null) {
                return;
            }
            mIsShownTips = false;
            // Show the tips once, near the end of the rotation
            mRotateAnimator.addUpdateListener(animation -> {
                // Fires on the first frame whose fraction reaches 0.9166667, so the badge and
                // guide appear near the end of the spin, once.
                if (!mIsShownTips && !(animation.getAnimatedFraction() < 0.9166667F)) {
                    showRedDot();
                    showStickerGuide();
                    mIsShownTips = true;
                }
            });
            mRotateAnimator.start();
        };
        // Replaces the accent color set just above with the theme color used for the placeholder.
        mTabLayout.setSelectedTabIndicatorColor(ThemeManager.getInstance().getColor("emojiBaseContainerColor", FunPanelRegistry.getTextColor()));
        mActionStore.setOnClickListener(this);
        mActionStore.setVisibility(VISIBLE);
        // The bar spans the full width at the top with the fixed tab height.
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, tabHeight);
        barParams.addRule(ALIGN_PARENT_TOP, TRUE);
        barParams.addRule(ALIGN_PARENT_LEFT, TRUE);
        barParams.addRule(ALIGN_PARENT_RIGHT, TRUE);

        addView(barLayout, barParams);

        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The pager sits below the view with id layout_sticker2_bar, so that view must be in the
        // layout before it is measured.
        contentParams.addRule(BELOW, R.id.layout_sticker2_bar);
        addView(mViewPager, contentParams);
        // Added last so it draws over the bar and pager; it stays gone until a guide bubble is
        // shown.
        mBubbleLayout = new BubbleLayout(getContext());
        mBubbleLayout.setVisibility(View.GONE);
        addView(mBubbleLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // This layout is both the track callback for the pages and the group-add listener for the
        // adapter.
        mStickerContentAdapter = new StickerContentAdapter(getContext(), color, this);
        // Enabled before any page exists, so the recent page fetches its stickers when it is
        // created.
        mStickerContentAdapter.enableRecent();
        mStickerContentAdapter.setListener(this);
        mViewPager.setAdapter(mStickerContentAdapter);
        showLayout();
        synchRecentData();
        // Matched by removeListener in onDestroy.
        ApkMonitorReceiver.addListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * The store button opens the navigation screen with source "kb_emoji" and hides the keyboard
     * window and the board menu. It then clears the unread count when groups exist, or the
     * first-time notify flag when none do, and logs the click.
     */
    @Override
    public void onClick(View v) {
        if (v == mActionStore) {
            Intent intent = NavigationActivity.newIntent(v.getContext(), "kb_emoji");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // When the view has no context, nothing is hidden, started or logged.
            if (v.getContext() == null) {
                return;
            }
            LatinIME.getInstance().hideWindow();
            KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU);
            v.getContext().startActivity(intent);
            // Read before the possible write below, so the logged fallback reflects the state at
            // click time.
            boolean isFirstTime = DefaultPrefs.getBoolean(v.getContext().getApplicationContext(),
                    "sticker2_first_time_show_notify", true);
            if (StickerManager.getInstance().hasGroups()) {
                StickerManager.getInstance().setUnreadCount(0);
                EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUN_UNREAD_STICKERS_COUNT_UPDATE));
            } else {
                DefaultPrefs.putBoolean(v.getContext().getApplicationContext(), "sticker2_first_time_show_notify", false);
            }
            // The badge tag set by displayStoreNotifyCount or displayStoreNotifyIcon wins over the
            // stored flag when present.
            boolean hasNotifyTag = isFirstTime;
            if (v.getTag() != null) {
                hasNotifyTag = (boolean) v.getTag();
            }
            PageViewTracker.Extra extra = PageViewTracker.createExtra();
            extra.put("notify", String.valueOf(hasNotifyTag));
            Analytics.getInstance().logEvent("kb_sticker_store_click", extra.getBundle(), 2);
        }
    }

    public void onCreate() {
    }

    /**
     * Stops any pending load and unregisters both listeners so later package or sticker broadcasts
     * no longer reach this view.
     */
    public void onDestroy() {
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
        }
        ApkMonitorReceiver.removeListener(this);
        if (null != mSticker2BroadcastReceiver) {
            LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(mSticker2BroadcastReceiver);
        }
        // Any Throwable from clearing Glide's memory cache is swallowed so teardown still
        // completes.
        try {
            Glide.get(getContext().getApplicationContext()).clearMemory();
        } catch (Throwable throwable) {
            // ignore
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onFailure(Sticker2.StickerGroup stickerGroup) {
        // Called through OnGroupAddListener when saving a group fails; only a short toast is
        // shown.
        KeyboardUiUtils.showToast(R.string.sticker2_action_save_failed, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Saves the selected key under "sticker2_last_display_item", which succeed uses to pick
        // the page on the next load.
        final String group = mStickerContentAdapter.getGroup(position).key;
        if (DebugFlags.isEnabled(TAG)) {
            Log.v(TAG, String.format("onPageSelected, save current page %1$s", group));
        }
        DefaultPrefs.putString(getContext(), "sticker2_last_display_item", group);
        // On a reselect of the same position, the previous page is not told it became invisible.
        if (position != mLastPagerPosition) {
            View lastView = mStickerContentAdapter.getCachedView(mLastPagerPosition);
            if (lastView instanceof Sticker2ContentView) {
                ((Sticker2ContentView) lastView).onPageInvisible();
            }
            mLastPagerPosition = position;
        }

        // The current page is refreshed by its type; the maker page also logs whether the emoji
        // maker package is installed as "1" or "0".
        View currentView = mStickerContentAdapter.getCachedView(position);
        if (currentView instanceof Sticker2ContentView) {
            Sticker2ContentView sticker2View = (Sticker2ContentView) currentView;
            sticker2View.refresh();
            sticker2View.onPageVisible();
        } else if (currentView instanceof Sticker2RecentView) {
            Sticker2RecentView sticker2View = (Sticker2RecentView) currentView;
            sticker2View.refresh();
            sticker2View.onRecentPageVisible();
        } else if (currentView instanceof Sticker2EmojiMakerView) {
            ((Sticker2EmojiMakerView) currentView).refresh();
            PageViewTracker.Extra track = PageViewTracker.createExtra();
            track.put("install_status", InstalledApps.isInstalled(AppContextHolder.getInstance().getContext(), "com.emoji.android.emojidiy") ? "1" : "0");
            Analytics.getInstance().logEvent("kb_sticker_maker_click", track.getBundle(), 2);
        }

        // When the maker tab can exist it sits at index 1, so selecting page 1 marks it seen and
        // updateEmojiMakerTab hides its marker.
        if (emojimakerTabAddConfig || InstalledApps.isInstalled(AppContextHolder.getInstance().getContext(), "com.emoji.android.emojidiy")) {
            if (position == 1) {
                setShown(getContext());
            }
            updateEmojiMakerTab();
        }
        // Swaps the recent icon between active and normal to match the selection.
        updateRecentTab(currentView instanceof Sticker2RecentView);
    }

    public void onStart() {
    }

    public void onStop() {
        // Set first so an animation frame still in flight cannot show the tips.
        this.mIsShownTips = true;
        if (mRotateAnimator != null) {
            if (mRotateAnimator.isRunning()) {
                mRotateAnimator.cancel();
            }
            mRotateAnimator.removeAllUpdateListeners();
        }
        mIvAdd.removeCallbacks(mRotateAnimatorRunnable);
        if (this.mBubbleLayout != null && this.mBubbleLayout.isShowing()) {
            mBubbleLayout.removeCallbacks(mGuideDismissRunnable);
            mBubbleLayout.dismiss();
        }
        // INVISIBLE keeps the button's space in the bar; show makes it visible again unless the
        // screen is locked.
        mActionStore.setVisibility(View.INVISIBLE);
    }

    /**
     * Pager adapter over a list of groups; each page is a recent, maker or content view chosen by
     * key. A weak reference to each page is kept by position, and lock guards changes to the list
     * and the cache.
     */
    private static class StickerContentAdapter extends PagerAdapter {
        /**
         * Always 0 here, matching succeed putting the recent group at index 0.
         */
        private static int recentPosition = 0;
        private @NonNull
        List<Sticker2.StickerGroup> groups;
        private final Object lock = new Object();
        /**
         * Weak references let destroyed pages be collected; entries are also removed in
         * destroyItem and reset.
         */
        private SparseArrayCompat<WeakReference<View>> viewCache;
        private int color;
        private boolean recentEnabled = false;
        /**
         * While true, getCount reports 0 pages; insertGroup sets it back to false.
         */
        private boolean paused = false;
        private Context context;
        private StickerManager.OnGroupAddListener listener;
        private StickerTrackCallback trackCallback;

        StickerContentAdapter(Context context, int color, StickerTrackCallback callback) {
            this.context = context;
            this.groups = new ArrayList<>();
            this.color = color;
            viewCache = new SparseArrayCompat<>();
            trackCallback = callback;
        }

        private View createEmojiMakerView() {
            Sticker2EmojiMakerView view = new Sticker2EmojiMakerView(context);
            view.setColor(color);
            view.setup();
            view.refresh();
            if (DebugFlags.isEnabled(TAG)) {
                Log.v(TAG, "createEmojiMakerView->" + recentEnabled);
            }
            return view;
        }

        /**
         * Fetches recent stickers only when enableRecent has run since the last reset; otherwise
         * the page starts empty.
         */
        private View createRecentView() {
            Sticker2RecentView view = new Sticker2RecentView(context);
            view.setOnTrackCallback(trackCallback);
            view.setColor(color);
            view.setup();
            view.refresh();

            if (DebugFlags.isEnabled(TAG)) {
                Log.v(TAG, "createRecentView->" + recentEnabled);
            }
            if (this.recentEnabled) {
                view.fetchRecent();
            } else {
                view.clearContent();
            }

            return view;
        }

        /**
         * Content is cleared before the group is bound and refreshed, so a new page never shows
         * old stickers.
         */
        private View createStickerContentView(Sticker2.StickerGroup group) {
            Sticker2ContentView view = new Sticker2ContentView(context);
            view.setOnTrackCallback(trackCallback);
            view.setColor(color);
            view.setup();
            view.clearContent();

            if (DebugFlags.isEnabled(TAG)) {
                Log.v(TAG, "createSticker2ContentView->" + group.key);
            }
            view.setSticker2Group(group);
            view.refresh();
            return view;
        }

        private void cacheView(int position, View view) {
            synchronized (lock) {
                viewCache.put(position, new WeakReference<>(view));
            }
        }

        /**
         * The default getItemPosition keeps existing pages in place after notifyDataSetChanged, so
         * a view cached at this position still shows the group that was there before the shift. It
         * is rebound to the inserted group here.
         */
        public void insertGroup(@IntRange(from = 1) int position, Sticker2.StickerGroup group) {
            this.paused = false;

            synchronized (lock) {
                groups.add(position, group);
            }
            notifyDataSetChanged();
            View v = getCachedView(position);
            if (v instanceof Sticker2ContentView) {
                Sticker2ContentView view = (Sticker2ContentView) v;
                view.clearContent();
                view.setSticker2Group(group);
                view.refresh();
            }
        }

        /**
         * Copies the elements into the adapter's own list, so later changes to the passed
         * collection do not change the pages.
         */
        public void setGroups(Collection<Sticker2.StickerGroup> list) {
            synchronized (lock) {
                groups.clear();
                groups.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Leaves zero pages and turns recent fetching off; hide calls this before detaching the
         * adapter.
         */
        public void reset() {
            recentEnabled = false;
            synchronized (lock) {
                groups.clear();
                viewCache.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Drops the cache entry, stops and releases base sticker views, then removes the page from
         * the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (viewCache.get(position) != null) {
                viewCache.remove(position);
                if (DebugFlags.isEnabled(TAG)) {
                    Log.v(TAG, "destroyItem, remove from cache");
                }
            }
            if (object instanceof Sticker2BaseView) {
                Sticker2BaseView view = (Sticker2BaseView) object;
                view.stop();
                view.release();
            }
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            if (paused) {
                return 0;
            }
            return groups.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 is titled "Recent"; every other page uses its group's name.
            if (position == recentPosition) {
                return "Recent";
            }
            return getGroup(position).name;
        }

        /**
         * When the recent page already exists it fetches at once; otherwise createRecentView
         * fetches when the page is built.
         */
        public void enableRecent() {
            if (DebugFlags.isEnabled(TAG)) {
                Log.v(TAG, "enableRecent");
            }

            recentEnabled = true;
            View view = getCachedView(recentPosition);
            if (view instanceof Sticker2RecentView) {
                if (DebugFlags.isEnabled(TAG)) {
                    Log.v(TAG, "enableRecent->fetch");
                }
                ((Sticker2RecentView) view).fetchRecent();
            }
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public Sticker2.StickerGroup getGroup(int position) {
            return groups.get(position);
        }

        /**
         * Key "-1" builds the recent page, "-2" the maker page, and any other key a content page.
         * Each page is cached before it is added.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if ("-1".equals(getGroup(position).key)) {
                view = createRecentView();
            } else if ("-2".equals(getGroup(position).key)) {
                view = createEmojiMakerView();
            } else {
                view = createStickerContentView(getGroup(position));
            }
            cacheView(position, view);
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are their own keys, so a view matches only the object returned by
            // instantiateItem.
            return view == object;
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            super.startUpdate(container);
        }

        /**
         * Returns null when the position was never built, was destroyed, or its view has been
         * collected.
         */
        @Nullable
        public View getCachedView(int position) {
            WeakReference<View> ref = viewCache.get(position);
            if (ref != null) {
                return ref.get();
            }
            return null;
        }

        void setListener(StickerManager.OnGroupAddListener listener) {
            this.listener = listener;
        }
    }

    @Override
    public void onSuccessful(Sticker2.StickerGroup stickerGroup) {
        // Position 1 places the new group right after the recent page at 0. This is why
        // insertGroup requires at least 1. Its tab goes to the same position, selected.
        mStickerContentAdapter.insertGroup(1, stickerGroup);
        mViewPager.setCurrentItem(1);
        TabLayout.Tab tab = mTabLayout.newTab();
        View tabView = createTabView(mTabLayout, stickerGroup, true);
        tab.setCustomView(tabView);
        // Adds the tab at index 1, beside the page just inserted there, and selects it.
        mTabLayout.addTab(tab, 1, true);
    }

    /**
     * Logs an event named itemName + "_" + templateName with the group id and, when present, its
     * name; e.g. "sticker" and "send" log "sticker_send".
     */
    @Override
    public void onTrack(@NonNull View view, @NonNull Sticker2.StickerGroup group, @NonNull String itemName,
            @NonNull String templateName) {
        if (group == null) {
            return;
        }
        int pageIndex = mViewPager.getCurrentItem();
        // On the recent page only events raised by the recent view itself are logged.
        if (pageIndex == StickerContentAdapter.recentPosition) {
            if (!(view instanceof Sticker2RecentView)) {
                return;
            }
        } else if (mStickerContentAdapter.getGroup(pageIndex) == null) {
            return;
        }
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        extra.put("group_id", group.key);
        if (!TextUtils.isEmpty(group.name)) {
            extra.put("group_name", group.name);
        }
        Analytics.getInstance().logEvent(itemName + "_" + templateName, extra.getBundle(), 2);
    }

    /**
     * Stores the loaded groups, reads and clears the requested id, and reattaches the adapter if
     * hide removed it. It then adds the synthetic pages, links tabs and pager, selects a page and
     * builds one tab per group.
     */
    @Override
    public void succeed(StickerManager.LoadGroupsTask task, List<Sticker2.StickerGroup> groups) {
        StickerManager.getInstance().setGroups(groups);
        String selectGroupId = null;
        if (mData != null) {
            selectGroupId = mData.getStringExtra("id");
        }
        mData = null;
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(mStickerContentAdapter);
        }

        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        if (emojimakerTabAddConfig || InstalledApps.isInstalled(getContext(), "com.emoji.android.emojidiy")) {
            Sticker2.StickerGroup emojiMakerGroup = new Sticker2.StickerGroup();
            emojiMakerGroup.key = "-2";
            // Inserting the maker at 0 before the recent group also goes to 0 gives the order
            // [recent, maker, loaded groups...].
            groups.add(0, emojiMakerGroup);
            Analytics.getInstance().logEvent("emojimaker_tab_sticker", extra.getBundle(), 2);
        }
        Sticker2.StickerGroup recentGroup = new Sticker2.StickerGroup();
        recentGroup.key = "-1";
        groups.add(0, recentGroup);
        mStickerContentAdapter.setGroups(groups);
        // Links pager and tabs both ways; hide clears both listener lists.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        String lastItemKey = selectGroupId;
        if (TextUtils.isEmpty(lastItemKey)) {
            // Without a requested id, the last selected key saved by onPageSelected is used.
            lastItemKey = DefaultPrefs.getString(AppContextHolder.getInstance().getContext(), "sticker2_last_display_item");
        }
        // Defaults to the first page after recent when one exists; e.g. [recent, A] gives 1 and
        // [recent] alone gives 0.
        int selection = groups.size() >= 2 ? 1 : 0;
        // When the key is not "-1", the emoji maker tab is present and a group was loaded, the
        // default moves to 2, the first loaded group. A key match below overrides either default.
        // For example, with [recent, maker, A, B] and key "B", selection is 3. When the key is
        // "-1", no search is made and the default stands.
        if (!TextUtils.equals(lastItemKey, "-1")) {
            selection = (groups.size() > 2 && (emojimakerTabAddConfig || InstalledApps.isInstalled(getContext(), "com.emoji.android.emojidiy"))) ?
                    2 : selection;
            for (int i = 0; i < groups.size(); i ++) {
                if (TextUtils.equals(groups.get(i).key, lastItemKey)) {
                    selection = i;
                    break;
                }
            }
        }

        // The page is set before any tab exists; each tab is then added with the same index
        // selected.
        mViewPager.setCurrentItem(selection, false);
        for (int i = 0; i < groups.size(); i++) {
            final TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(createTabView(mTabLayout, mStickerContentAdapter.getGroup(i), i == selection));
            mTabLayout.addTab(tab, i == selection);
        }

        updateEmojiMakerTab();
    }

    /**
     * Resets the icon to 0 degrees so each spin starts at rest; the run is posted on mIvAdd 200 ms
     * later, and onStop removes it.
     */
    private void showAddRotateAnimator() {
        if (mIvAdd.getRotation() != 0) {
            mIvAdd.setRotation(0F);
        }
        mIvAdd.postDelayed(mRotateAnimatorRunnable, 200);
    }

    private void setShown(Context context) {
        // Written when page 1 is selected; read by hasShown to hide the maker tab's marker.
        DefaultPrefs.putBoolean(context, "emojiMakerTabClicked", true);
    }

    /**
     * Adds this as page listener, which hide removes, starts the group load and records when the
     * panel was entered.
     */
    private void showLayout() {
        mActionStore.setVisibility(VISIBLE);
        mViewPager.setVisibility(VISIBLE);
        StickerManager.getInstance().onPanelShown();

        mViewPager.addOnPageChangeListener(this);
        getLocalStickerGroups();
        mEnterTime = SystemClock.elapsedRealtime();
    }

    /**
     * Reads the stored online recent list on an IO thread and converts each item into a Sticker2
     * of type -1. The image comes from the small image, else the large one, with the url falling
     * back to the preview. The result is saved as the recent list and the stored value is removed,
     * so each stored list is merged only once.
     */
    private void synchRecentData() {
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(),
                aVoid -> {
                    return getRecentSticker();
                }
        ).submit(WorkMode.IO(),
                list -> {
                    if (list != null && !list.isEmpty()) {
                        List<Sticker2> recentList = StickerManager.getInstance().getRecent();
                        if (recentList == null) {
                            recentList = new ArrayList<>();
                        }
                        // Each item is inserted at index 0, so the last stored item ends up first;
                        // e.g. [a, b] merged into [c] gives [b, a, c].
                        for (OnlineStickerObject object : list) {
                            Sticker2 sticker = new Sticker2();
                            sticker.key = object.id;
                            Sticker2.Image image = new Sticker2.Image();
                            if (object.small != null) {
                                image.height = object.small.height;
                                image.width = object.small.width;
                                image.url = object.small.url;
                            } else if (object.large != null) {
                                image.height = object.large.height;
                                image.width = object.large.width;
                                image.url = object.large.url;
                            }
                            if (TextUtils.isEmpty(image.url)) {
                                image.url = object.preview;
                            }
                            sticker.image = image;
                            sticker.preview = image;
                            sticker.type = -1;
                            sticker.name = "sticker1";
                            // An equal existing entry is removed first, so the sticker appears
                            // only once and moves to the front.
                            boolean exists = recentList.contains(sticker);
                            if (exists) {
                                ListIterator<Sticker2> iterator = recentList.listIterator();
                                while (iterator.hasNext()) {
                                    Sticker2 item = iterator.next();
                                    if (item.equals(sticker)) {
                                        iterator.remove();
                                        break;
                                    }
                                }
                            }
                            recentList.add(0, sticker);
                        }
                        StickerManager.getInstance().setRecent(recentList);
                        DefaultPrefs.remove(AppContextHolder.getInstance().getContext(), "sticker_online_recent_keys");
                    }
                }
        );
    }

    /**
     * The page listener is removed before the adapter is reset and detached. The time since
     * showLayout is passed to PanelTimeReporter.reportStickerTime.
     */
    public void hide() {
        mViewPager.removeOnPageChangeListener(this);
        mStickerContentAdapter.reset();
        // Clearing the page listeners also drops the TabLayoutOnPageChangeListener added in
        // succeed, so the next succeed links a fresh pair.
        mViewPager.setAdapter(null);
        mViewPager.clearOnPageChangeListeners();
        mTabLayout.clearOnTabSelectedListeners();
        mTabLayout.removeAllTabs();
        PanelTimeReporter.reportStickerTime(SystemClock.elapsedRealtime() - mEnterTime);
    }

    public void setData(Intent data) {
        mData = data;
    }

    public void show() {
        // When LockScreenChecker.isLocked() is true, the store button is hidden and no rotation or tips are started.
        if (LockScreenChecker.isLocked()) {
            mActionStore.setVisibility(GONE);
        } else {
            mActionStore.setVisibility(VISIBLE);
            showAddRotateAnimator();
        }
        // Stale data triggers a full rebuild and reload; otherwise, after the first show, only the
        // recent page at position 0 refetches.
        if (dataChange) {
            hide();
            showLayout();
            dataChange = false;
        } else if (init) {
            if (mStickerContentAdapter != null) {
                View cachedView = mStickerContentAdapter.getCachedView(0);
                if (cachedView != null && cachedView instanceof Sticker2RecentView) {
                    ((Sticker2RecentView) cachedView).fetchRecent();
                }
            }
        }
        // Set after the checks, so the first show after construction skips the refetch.
        init = true;
    }

    /**
     * Only tab 1 is checked; the method returns when that tab or its custom view is missing or has
     * no notify_icon view, as with the plain image tabs, which get no id.
     */
    private void updateEmojiMakerTab() {
        if (mTabLayout == null || mTabLayout.getTabCount() < 1) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(1);
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        View notifyLayout = customView.findViewById(R.id.notify_icon);
        if (notifyLayout == null) {
            return;
        }
        if (hasShown(getContext())) {
            notifyLayout.setVisibility(GONE);
        } else {
            notifyLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Only updates tab 0 when its custom view is an image view, restoring the 24dp size before
     * setting the drawable.
     */
    private void updateRecentTab(boolean recentSelected) {
        if (mTabLayout == null) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        if (tab == null) {
            return;
        }
        int resId = recentSelected ? R.drawable.recent_active : R.drawable.recent_normal;
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        if (customView instanceof AppCompatImageView) {
            int sizePx = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 24.0F);
            customView.getLayoutParams().width = sizePx;
            customView.getLayoutParams().height = sizePx;
            ((AppCompatImageView) customView).setImageResource(resId);
        }
    }

    /**
     * When groups exist, a count badge shows only if mData carries a true "red_dot" extra and
     * there are unread stickers. Otherwise a plain icon follows the first-time notify flag, which
     * defaults to true and is cleared in onClick.
     */
    private void showRedDot() {
        boolean hasData = StickerManager.getInstance().hasGroups();
        if (hasData) {
            int notifyCount = 0;
            if (mData != null) {
                notifyCount = mData.getBooleanExtra("red_dot", false) == true ? 1 : 0;
            }
            boolean hasNotify = (notifyCount != 0) && StickerManager.getInstance().hasUnread();
            displayStoreNotifyCount(hasNotify, StickerManager.getInstance().getUnreadCount());
        } else {
            displayStoreNotifyIcon(DefaultPrefs.getBoolean(getContext().getApplicationContext(),
                    "sticker2_first_time_show_notify", true));
        }
    }

    /**
     * Shown at most once per install: the flag is written after the bubble appears. The bubble is
     * anchored below the store button with a 4dp offset and a 5 by 4 dp arrow, and closes itself
     * after 2000 ms.
     */
    private void showStickerGuide() {
        if (DefaultPrefs.getBoolean(getContext().getApplicationContext(), "sticker2_more_stickers_guide")) {
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        View view = View.inflate(context, R.layout.layout_more_stickers_tip, null);
        BubbleBuilder builder = mBubbleLayout.createBubble(view);
        builder.setCancelable(false);
        builder.setAnchor(mActionStore);
        builder.setAlignment(20, 12);
        builder.setOffset(0, DensityUtils.dpToPx(context, 4.0F));
        builder.setBubbleColor(ContextCompat.getColor(context, R.color.clipboard_switch_tip_bg));
        builder.setArrowSize(DensityUtils.dpToPx(context, 5.0F), DensityUtils.dpToPx(context, 4.0F));
        builder.show();
        mGuideDismissRunnable = () -> {
            if (mBubbleLayout != null && mBubbleLayout.isShowing()) {
                mBubbleLayout.dismiss();
            }
        };
        mBubbleLayout.postDelayed(mGuideDismissRunnable, 2000);
        DefaultPrefs.putBoolean(getContext().getApplicationContext(), "sticker2_more_stickers_guide", true);
    }
}
