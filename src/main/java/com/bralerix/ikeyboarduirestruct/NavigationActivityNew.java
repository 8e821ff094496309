/*
 * Runs the app's home screen: a bottom bar of four tab buttons (store, content, VIP and user, with
 * the VIP button hidden) that swaps three fragments and shows or hides floating buttons for
 * downloads, theme creation and how-to guides. onCreate reads the launch intent's push and source
 * extras, builds or recovers the fragments, wires the tabs, and then picks a starting tab from the
 * intent; onNewIntent repeats this routing for later launches. setCurrentTab is the central step:
 * it updates icon selection, runs the fragment transaction, applies per-tab button rules with
 * analytics, and refreshes the download red dot. A local broadcast and onResume both drive
 * onShownSplashAd, which opens a theme detail page, a packed intent or a recommendation only once
 * the activity is resumed.
 */
package com.bralerix.ikeyboarduirestruct;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bralerix.app.track.TrackSpec;
import com.chartboost.heliumsdk.impl.DiyThemeRouter;
import com.chartboost.heliumsdk.impl.TrackSpecPageSetter;
import com.chartboost.heliumsdk.impl.PushBadgeCount;
import com.chartboost.heliumsdk.impl.OnBubbleDismissListener;
import com.chartboost.heliumsdk.impl.ThemeImpressionTracker;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.ThemeManager;
import com.chartboost.heliumsdk.impl.ServiceType;
import com.chartboost.heliumsdk.impl.ThemeLikeGuideCounter;
import com.chartboost.heliumsdk.impl.StorePageOpener;
import com.chartboost.heliumsdk.impl.InputSettingsHelper;
import com.chartboost.heliumsdk.impl.RedDotFlags;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.KeyPressFeedback;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.ServiceLocator;
import com.chartboost.heliumsdk.impl.SettingService;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chartboost.heliumsdk.impl.DensityUtils;
import com.chartboost.heliumsdk.impl.StickerMakerApp;
import com.chartboost.heliumsdk.impl.ReferrerChannel;
import com.chartboost.heliumsdk.impl.OpenAdSplashGate;
import com.chartboost.heliumsdk.impl.PrivacyPolicyDialog;
import com.chartboost.heliumsdk.impl.StateService;
import com.chartboost.heliumsdk.impl.HomeTabAnimator;
import com.chartboost.heliumsdk.impl.ThemeRecommendAd;
import com.chartboost.heliumsdk.impl.StoreListCaches;
import com.chartboost.heliumsdk.impl.HomeAdManager;
import com.chartboost.heliumsdk.impl.ThemeLikeGuideHost;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.chartboost.heliumsdk.impl.HomeDownloadListeners;
import com.chartboost.heliumsdk.impl.Analytics;
import com.chartboost.heliumsdk.impl.InstalledApps;
import com.chartboost.heliumsdk.impl.IntentPacker;
import com.chartboost.heliumsdk.impl.StatusBarStyle;
import com.chartboost.heliumsdk.impl.HomeTab;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.inputmethod.keyboard.ui.data.StateReportBuilder;
import com.bralerix.model.app.Item;
import com.bralerix.modularization.Font;
import com.bralerix.modularization.Sound;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.ui.HowToUseActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.fragment.StickerStoreFragment;
import com.bralerix.ui.fragment.StoreFragment;
import com.bralerix.ui.fragment.UserMineFragment;
import com.bralerix.utils.IntentPack;
import com.bralerix.widget.bubble.BubbleBuilder;
import com.bralerix.widget.bubble.BubbleLayout;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ThemeLikeGuideHost so store content can call showThemeLikeGuide on it. It registers
 * with EventBus in onCreate and unregisters in onDestroy, so the two calls must stay paired or
 * events will reach a destroyed activity.
 */
public class NavigationActivityNew extends BaseActivity implements ThemeLikeGuideHost {

    /**
     * Also returned by getPageName, so it is the page name used for status tracking and for the
     * TrackSpec handed to the theme creator.
     */
    private static final String TAG = "HomeActivity_New";
    /**
     * Intent extra key; a value above zero combined with source "push_notif" turns on the one-time
     * notification report in onStop.
     */
    public static final String IS_PULL_MSG = "is_pull_msg";
    /**
     * Preference key read by updateDownloadRetDotVisibility; once a Store-tab download click
     * stores true here, the download red dot stays hidden from then on.
     */
    public static final String STORE_DOWNLOAD_ENTRY_CLICKED = "store_download_entry_clicked"; //图标被点击
    /**
     * onActivityResult checks this code; a RESULT_OK result with it shows the privacy dialog
     * again.
     */
    private static final int THEME_TRY_REQUEST_CODE = 257;
    private static ObjectAnimator themeLikeIconAnimator;


    /**
     * Each tab has an indicator, an icon and a selected background; initTabContainer hands all
     * three to HomeTabAnimator, and setCurrentTab also sets the icons' selected state.
     */
    private View mVipIndicator, mStoreIndicator, mContentIndicator, mUserIndicator;
    private ImageView mStoreIconIV, mContentIconIV, mVipIconIV, mUserIconIV;
    private ImageView mStoreBgIV, mContentBgIV, mVipBgIV, mUserBgIV;
    private View mContentReddot, mUserReddot;
    private FloatingActionButton mFabHowToUse;
    private BubbleLayout mBubbleLayout;
    /**
     * True from showPopGuide until its delayed bubble is built, or until dismissPopGuide or
     * onResume clears it; while true, dispatchTouchEvent swallows every touch.
     */
    private boolean mGuidePoping;

    /**
     * The three tab fragments are created in initFragment or recovered by tag after recreation;
     * switchFragment adds each one lazily with its class name as the tag, which is the tag
     * initFragment looks up.
     */
    private StoreFragment mStoreFragment;
    private StickerStoreFragment mStickerStoreFragment;
    private UserMineFragment mMineFragment;

    /**
     * Null until the first setCurrentTab; while null there is no previous tab to deselect or
     * animate out.
     */
    private HomeTab mCurrentTab;
    private View mUserTab;

    private PrivacyPolicyDialog privacyHelper;
    /**
     * Set when the splash-finish broadcast arrives, or in onNewIntent when open ads are on; while
     * true, every onResume re-runs onShownSplashAd.
     */
    private boolean shownAd = false;
    /**
     * Guards the detail-page and recommendation branches of onShownSplashAd so each opens at most
     * once per activity instance, even though that method runs on every resume.
     */
    private boolean shownDetailAd = false;

    /**
     * Starts true so onShownSplashAd does nothing until the first onResume; onPause sets it back.
     */
    private boolean isPaused = true;

    /**
     * Read once in initReddot; when true, showing the content tab clears the stored red-dot flag
     * and hides the dot.
     */
    private boolean contentReddotStatus;

    /**
     * Push and source extras read by initPushFeat; onNewIntent refreshes mSource and mIsPullMsg
     * only.
     */
    private boolean mFromSilentPush = false;
    private String mFromSilentPushCount;
    private String mFromSilentPushText;
    private String mSource;
    private int mIsPullMsg;
    private int mPubId;
    /**
     * Set when the source is "push_notif" with a pull-message value above zero; onStop consumes it
     * once and resets it.
     */
    private boolean mCanTrackNotify;

    /**
     * onPause removes mShowFirstSetupReminder from this handler so the reminder cannot fire while
     * the activity is paused.
     */
    private Handler mSetupDialogHandler = new Handler();
    static {
        // Force Vector support
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Registered with LocalBroadcastManager in initAd and unregistered in onDestroy.
     */
    private BroadcastReceiver mSplashFinishBroadcastReceiver = null;
    private RelativeLayout mPopContainer;
    public FloatingActionButton mFabToCustom;
    public TextView mTvTips;
    private FloatingActionButton mFabToDownload;
    private View downloadRedDotIV;
    /**
     * Created on first use by getNavigationTabAnim.
     */
    private HomeTabAnimator mNavigationTabAnim;
    /**
     * True only when the remote config key "n_t_g" is "1"; any other value, including the default
     * "0", keeps the download red dot hidden.
     */
    private boolean newDownloadGuide;
    /**
     * While true, updateDownloadRetDotVisibility hides the red dot and onResume schedules
     * showDownloadGuideIfReady instead of refreshing the dot directly.
     */
    private boolean fabGuideAnimPending;

    /**
     * Shows the first-setup reminder through InputSettingsHelper; onPause cancels it if it is
     * still queued on mSetupDialogHandler.
     */
    private Runnable mShowFirstSetupReminder = new Runnable() {
        @Override
        public void run() {
            InputSettingsHelper.getInstance().showFirstSetupReminder(NavigationActivityNew.this);
        }
    };


    /**
     * Both flags are reset together to false in onStart and in the fallback branches of
     * onShownSplashAd.
     */
    private boolean interceptShowCheckIn = false;
    private boolean justShowSplashAd = false;


    @Override
    public String getPageName() {
        return TAG;
    }


    @Override
    public void initStatusBar() {
        StatusBarStyle.setWhite(this);
    }

    /**
     * The init order matters: initPushFeat must run before initFragment, which passes mSource to
     * the sticker fragment; initTabContainer must run before initReddot and before any
     * setCurrentTab, which use its views; and initDownloadFloatingActionButton must run before
     * initTheme2Kika, whose red-dot refresh uses downloadRedDotIV.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_new);
        EventBus.getDefault().register(this);
        // Compares against "1" with the literal first, so a missing or null config value counts as
        // off.
        newDownloadGuide = "1".equals(FeatureConfigManager.getInstance().getString("n_t_g", "0"));
        mPopContainer = findViewById(R.id.pop_container);
        initAd();
        initPushFeat();
        initFragment(savedInstanceState);
        initTabContainer();
        initTabUserGuide();
        initThemeRecommend();
        initCustomThemeGuide();
        initHowToUseGuide();
        KeyPressFeedback.getInstance().init();
        initDownloadFloatingActionButton();
        initTheme2Kika(true);
        initPageReport();
        initKeyboardMenuEnterReport();
        initReddot();
        // Only a fresh launch routes by intent; after recreation onRestoreInstanceState selects
        // the Store tab instead.
        if (savedInstanceState == null) {
            initCurrentSelectedNavigationItem();
        }
        // Clears any pending theme package each time the home screen is created.
        ThemeManager.getInstance().setPendingThemePackage(null);
    }

    /**
     * Picks the starting tab and store sub-tab from the intent, checking in priority order: push
     * extras (pub_id and open_page), font file extras, "currentFragment",
     * "openThemeFormEmojiEntry", and then the third-party flags and mSource. The first group that
     * matches wins, and unmatched cases end on the Store tab's For You page.
     */
    private void initCurrentSelectedNavigationItem() {
        Intent intent = getIntent();
        if (intent.hasExtra("pub_id") && intent.hasExtra("open_page")) {
            // A missing open_page reads as -1 and falls into the default case. For example, 22
            // opens the sound sub-tab, 3 emoji, 4 font, 54 the content tab, and 5 or any unlisted
            // value For You.
            int openPage = intent.getIntExtra("open_page", -1);
            switch (openPage) {
                case 22:
                    if (mStoreFragment != null) {
                        setCurrentTab(HomeTab.Store);
                        mStoreFragment.selectSoundTab();
                    }
                    break;
                case 2:
                    setCurrentTab(HomeTab.Store);
                    mStoreFragment.selectThemeTab();
                    break;
                case 3:
                    if (mStoreFragment != null) {
                        setCurrentTab(HomeTab.Store);
                        mStoreFragment.selectEmojiTab();
                    }
                    break;
                case 4:
                    if (mStoreFragment != null) {
                        setCurrentTab(HomeTab.Store);
                        mStoreFragment.selectFontTab();
                    }
                    break;
                case 28:
                    // Opens the category screen only when both theme_key and title are non-empty;
                    // either way the Store theme sub-tab is selected beneath it.
                    String themeKey = intent.getStringExtra("theme_key");
                    String categoryName = intent.getStringExtra("title");
                    if (!TextUtils.isEmpty(themeKey) && !TextUtils.isEmpty(categoryName)) {
                        startActivity(CategoryThemesActivity.newIntent(this, themeKey, categoryName, "push_more"));
                    }
                    setCurrentTab(HomeTab.Store);
                    mStoreFragment.selectThemeTab();
                    break;
                case 54:
                    setCurrentTab(HomeTab.Content);
                    break;
                case 5:
                default:
                    setCurrentTab(HomeTab.Store);
                    mStoreFragment.selectForyouTab();
                    break;
            }
        } else if (Font.isSupport() && intent.hasExtra("fontPath") && intent.hasExtra("fontName")) {
            if (mStoreFragment != null) {
                setCurrentTab(HomeTab.Store);
                mStoreFragment.selectFontTab();
            }

        } else if (intent.hasExtra("currentFragment")) {
            // Unknown values go to For You, and so does "fonts" when Font is not supported,
            // because the final else catches it.
            String current = getIntent().getStringExtra("currentFragment");
            if ("sound_store".equals(current)) {
                if (mStoreFragment != null) {
                    setCurrentTab(HomeTab.Store);
                    mStoreFragment.selectSoundTab();
                }
            } else if ("theme".equals(current)) {
                setCurrentTab(HomeTab.Store);
                mStoreFragment.selectThemeTab();
            } else if (Font.isSupport() && "fonts".equals(current)) {
                if (mStoreFragment != null) {
                    setCurrentTab(HomeTab.Store);
                    mStoreFragment.selectFontTab();
                }
            } else if ("emoji".equals(current)) {
                if (mStoreFragment != null) {
                    setCurrentTab(HomeTab.Store);
                    mStoreFragment.selectEmojiTab();
                }
            } else {
                setCurrentTab(HomeTab.Store);
                mStoreFragment.selectForyouTab();
            }


        } else if (intent.hasExtra("openThemeFormEmojiEntry")) {
            setCurrentTab(HomeTab.Store);
            // The extra's presence selects Store; its value picks the sub-tab, so a present but
            // false extra opens For You.
            if (intent.getBooleanExtra("openThemeFormEmojiEntry", false)) {
                mStoreFragment.selectThemeTab();
            } else {
                mStoreFragment.selectForyouTab();
            }

        } else {
            // Checked in a fixed order: theme, emoji, sound (only when Sound is supported) and
            // emoticon. For example, if both from_third and from_third_emoji are true, the theme
            // sub-tab wins.
            boolean isOpenThemeStore = getIntent().getBooleanExtra("from_third", false);
            boolean isOpenEmojiStore = getIntent().getBooleanExtra("from_third_emoji", false);
            boolean isOpenSoundStore = getIntent().getBooleanExtra("from_third_sound", false);
            boolean isOpenEmoticonStore = getIntent().getBooleanExtra("from_third_emoticon", false);
            if (isOpenThemeStore) {
                setCurrentTab(HomeTab.Store);
                mStoreFragment.selectThemeTab();
            } else if (isOpenEmojiStore) {
                setCurrentTab(HomeTab.Store);
                mStoreFragment.selectEmojiTab();
            } else if (isOpenSoundStore && Sound.isSupport()) {
                setCurrentTab(HomeTab.Store);
                mStoreFragment.selectSoundTab();
            } else if (isOpenEmoticonStore) {
                setCurrentTab(HomeTab.Store);
                mStoreFragment.selectEmoticonTab();
            } else if ("kb_emoji".equals(mSource)) {
                setCurrentTab(HomeTab.Content);
                mStickerStoreFragment.selectTabAt(StickerStoreFragment.TAB_ALL);
            } else if ("kb_sticker_maker_popup".equals(mSource)) {
                setCurrentTab(HomeTab.Content);
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.dialog_sticker_maker_waiting, null, false);
                TextView tvContent = dialogView.findViewById(R.id.tv_sticker_maker_waiting_content);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tvContent, "alpha", 1f, 0.2f, 1f);
                objectAnimator.setDuration(1000);
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);//设置重复次数
                MaterialDialog materialDialog = new MaterialDialog.Builder(this).customView(dialogView, false).build();
                if (StickerMakerApp.isInstalled(AppContextHolder.getInstance().getContext())) {
                    tvContent.setText(R.string.previous_jump_gp_text);
                    mHandler.postDelayed(() -> {
                        objectAnimator.cancel();
                        dismissDialog();
                        InstalledApps.launch(AppContextHolder.getInstance().getContext(), StickerMakerApp.STICKER_MAKER_PACKAGE, null);
                    }, 2000);
                } else {
                    tvContent.setText(R.string.previous_jump_gp_text);
                    mHandler.postDelayed(() -> {
                        objectAnimator.cancel();
                        dismissDialog();
                        StorePageOpener.open(AppContextHolder.getInstance().getContext(), StickerMakerApp.STICKER_MAKER_PACKAGE, "kb_stickertab_popup_KIKA" + ReferrerChannel.referrerSuffix);
                    }, 2000);
                }
                showDialog(materialDialog);

                objectAnimator.start();
            } else {
                // Starts loading the home recommendation before the For You page shows;
                // onShownSplashAd later shows it once it is ready.
                ThemeRecommendAd.getInstance().loadHome(getApplication());
                setCurrentTab(HomeTab.Store);
                mStoreFragment.selectForyouTab();
            }
        }
    }

    /**
     * Copies the launch intent's push and source extras into fields that later steps read, such as
     * initFragment, the routing method and onStop.
     */
    private void initPushFeat() {
        mFromSilentPush = getIntent().getBooleanExtra("from_silent_push", false);

        mFromSilentPushCount = getIntent().getStringExtra("from_silent_push_count");
        mFromSilentPushText = getIntent().getStringExtra("from_silent_push_text");
        mSource = getIntent().getStringExtra("key_source");
        mIsPullMsg = getIntent().getIntExtra(IS_PULL_MSG, 0);
        mPubId = getIntent().getIntExtra("pub_id", -1);

        // For example, source "push_notif" with is_pull_msg 2 enables the onStop report, while
        // is_pull_msg 0 does not.
        if ("push_notif".equals(mSource) && mIsPullMsg > 0) { //后台拉消息
            mCanTrackNotify = true;
        }

        // A silent push with no source resets the app badge count to zero.
        if (mFromSilentPush) {
            if (TextUtils.isEmpty(mSource)) {
                PushBadgeCount.setUnreadCount(getApplicationContext(), 0);
            }
        }

        int pubId = getIntent().getIntExtra("pub_id", -1);
        int openPage = getIntent().getIntExtra("open_page", -1);
        // Both extras must be present (not -1); setup is then marked pending and
        // InputSettingsHelper is told the launch came from a push. onDestroy clears the pending
        // mark.
        if (pubId != -1 && openPage != -1) {
            SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
            settingService.setSetupPending(true);
            InputSettingsHelper.getInstance().fromPush = true;
        }
    }

    /**
     * After recreation the FragmentManager has already restored the fragments under their
     * class-name tags; reusing them keeps switchFragment from adding a second copy of any fragment
     * to the container.
     */
    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mStoreFragment = (StoreFragment) getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName());
            mStickerStoreFragment = (StickerStoreFragment) getSupportFragmentManager().findFragmentByTag(StickerStoreFragment.class.getName());
            mMineFragment = (UserMineFragment) getSupportFragmentManager().findFragmentByTag(UserMineFragment.class.getName());
        }
        if (mStoreFragment == null) {
            mStoreFragment = new StoreFragment();
        }
        if (mStickerStoreFragment == null) {
            mStickerStoreFragment = new StickerStoreFragment();
        }
        if (mMineFragment == null) {
            mMineFragment = new UserMineFragment();
        }
        // Runs on every create, including after recreation, so a recovered sticker fragment also
        // receives the current source.
        mStickerStoreFragment.setSource(mSource);
    }

    //初始化底部导航的UI
    private void initTabContainer() {
        mStoreBgIV = findViewById(R.id.store_tab_selected_bg);
        mStoreIndicator = findViewById(R.id.store_tab_indicator);
        mStoreIconIV = findViewById(R.id.store_tab_button);

        mContentBgIV = findViewById(R.id.content_tab_selected_bg);
        mContentIndicator = findViewById(R.id.content_tab_indicator);
        mContentIconIV = findViewById(R.id.content_tab_button);
        mContentReddot = findViewById(R.id.content_tab_reddot);

        mVipBgIV = findViewById(R.id.vip_tab_selected_bg);
        mVipIndicator = findViewById(R.id.vip_tab_indicator);
        mVipIconIV = findViewById(R.id.vip_tab_button);

        mUserBgIV = findViewById(R.id.user_tab_selected_bg);
        mUserIndicator = findViewById(R.id.user_tab_indicator);
        mUserIconIV = findViewById(R.id.user_tab_button);
        mUserReddot = findViewById(R.id.user_tab_reddot);
        mUserTab = findViewById(R.id.user_tab);

        // Registers each tab's views with the animator that setCurrentTab drives through select
        // and deselect.
        getNavigationTabAnim().setStoreTab(mStoreBgIV, mStoreIndicator, mStoreIconIV);
        getNavigationTabAnim().setContentTab(mContentBgIV, mContentIndicator, mContentIconIV);
        getNavigationTabAnim().setVipTab(mVipBgIV, mVipIndicator, mVipIconIV);
        getNavigationTabAnim().setUserTab(mUserBgIV, mUserIndicator, mUserIconIV);

        findViewById(R.id.store_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(HomeTab.Store);
                reportTabClick(HomeTab.Store);
            }
        });

        findViewById(R.id.content_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(HomeTab.Content);
                reportTabClick(HomeTab.Content);

                // Only on the first content-tab click: the posted task runs on a later
                // message-loop pass, switches to the sticker sub-tab, stores the flag so this
                // happens once, and commits a state report.
                if (!DefaultPrefs.getBoolean(AppContextHolder.getInstance().getContext(), "key_show_sticker_guide", false)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mStickerStoreFragment.selectTabAt(StickerStoreFragment.TAB_STICKER);
                            DefaultPrefs.putBoolean(AppContextHolder.getInstance().getContext(), "key_show_sticker_guide", true);
                            StateService stateManager = (StateService) ServiceLocator.getService(ServiceType.SERVICE_STATE);
                            StateReportBuilder reportBuilder = stateManager.newReport(getClass().getName() + "_emmit", "state_sticker_guide");
                            reportBuilder.put("sticker_store_guide_open", true);
                            reportBuilder.put("show_sticker_guide", true);
                            reportBuilder.commit();
                        }
                    });
                }

            }
        });

        findViewById(R.id.vip_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(HomeTab.Vip);
                reportTabClick(HomeTab.Vip);

            }
        });
        // 隐藏vip
        findViewById(R.id.vip_tab).setVisibility(View.GONE);

        mUserTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(HomeTab.User);
                reportTabClick(HomeTab.User);
            }
        });

    }

    // 初始化tab的气泡引导
    private void initTabUserGuide() {
        // The bubble container is used by showPopGuide, dismissPopGuide and onBackPressed.
        mBubbleLayout = findViewById(R.id.bubble_container);
    }

    //初始化自定义按键的引导
    private void initCustomThemeGuide() {
        // Both the tip text and the custom button open the theme creator, but only the button
        // reports a click.
        mTvTips = findViewById(R.id.tv_tips_to_custom);
        mTvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toThemeCreatorActivity();
            }
        });
        mFabToCustom = findViewById(R.id.fab_to_custom);
        mFabToCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toThemeCreatorActivity();
                reportDiyFloatClick();
            }
        });
        // Auto-mirroring flips the tip background in right-to-left layouts.
        mTvTips.getBackground().setAutoMirrored(true);
    }

    //初始化教程按钮
    private void initHowToUseGuide() {
        mFabHowToUse = findViewById(R.id.fab_how_to_use);
        mFabHowToUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the guide topic from the visible tab and sub-tab; later checks overwrite
                // earlier ones. For example, Store on the emoticon sub-tab gives tabFrom
                // "emoticon" and event "howtouse_textface_click". If nothing matches, the click is
                // ignored.
                String tabFrom = "";
                String clickEvent = "";
                if (null != mStickerStoreFragment) {
                    if (currentTabIsContentStore()) {
                        if (mStickerStoreFragment.isTabSticker()) {
                            tabFrom = "sticker";
                            clickEvent = String.format("howtouse_%s_click", "stikcer");
                        }
                    }
                }

                if (null != mStoreFragment) {
                    if (currentTabIsStore()) {
                        if (mStoreFragment.isTabEmoji()) {
                            tabFrom = "emoji";
                            clickEvent = String.format("howtouse_%s_click", "emoji");
                        }
                    }
                }

                if (null != mStoreFragment) {
                    if (currentTabIsStore()) {
                        if (mStoreFragment.isTabEmoticon()) {
                            tabFrom = "emoticon";
                            clickEvent = String.format("howtouse_%s_click", "textface");
                        }
                    }
                }

                if (TextUtils.isEmpty(tabFrom)) {
                    return;
                }
                startActivity(HowToUseActivity.newIntent(NavigationActivityNew.this, tabFrom));
                Analytics.getInstance().logEvent(clickEvent, null, 2);
            }
        });

    }


    // 初始化下载按钮
    private void initDownloadFloatingActionButton() {
        // The download button opens the downloads screen for a type chosen from the current tab
        // when it is clicked.
        mFabToDownload = findViewById(R.id.fab_to_download);
        downloadRedDotIV = findViewById(R.id.downloadRedDotIV);
        downloadClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Store the sub-tab sets the type (emoji, font, sound or emoticon) and anything
                // else stays "theme"; a Store click also stores STORE_DOWNLOAD_ENTRY_CLICKED and
                // refreshes the red dot. There is no User case; changeUserTabLogic hides the
                // button on that tab.
                String type = "theme";
                switch (mCurrentTab) {
                    case Content:
                        startActivity(MyDownloadsActivity.newIntent(NavigationActivityNew.this, "sticker"));
                        reportDownloadFloatBtnClick("sticker");
                        break;
                    case Store:
                        if (mStoreFragment != null) {
                            if (mStoreFragment.isTabEmoji()) {
                                type = "emoji";
                            } else if (mStoreFragment.isTabFont()) {
                                type = "font";
                            } else if (mStoreFragment.isTabSound()) {
                                type = "sound";
                            } else if (mStoreFragment.isTabEmoticon()) {
                                type = "emoticon";
                            }
                            startActivity(MyDownloadsActivity.newIntent(NavigationActivityNew.this, type));


                        }
                        DefaultPrefs.putBoolean(getApplicationContext(), STORE_DOWNLOAD_ENTRY_CLICKED, true);
                        updateDownloadRetDotVisibility();
                        break;
                    case Vip:
                        startActivity(MyDownloadsActivity.newIntent(NavigationActivityNew.this, "theme"));
                        reportDownloadFloatBtnClick("VIPtab");
                        break;

                }
            }
        };
        mFabToDownload.setOnClickListener(downloadClickListener);
    }

    private View.OnClickListener downloadClickListener;

    private void initAd() {
        // The "finish_navigation_activity" local broadcast marks the splash as finished and tries
        // the follow-up right away; if the activity is paused, onResume retries it.
        mSplashFinishBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                shownAd = true;
                onShownSplashAd();
            }
        };
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).
                registerReceiver(mSplashFinishBroadcastReceiver, new IntentFilter("finish_navigation_activity"));

        HomeAdManager.getInstance().init();
    }

    private void initPageReport() {
        // Tracks views with mSource as the referrer; onDestroy clears it.
        PageViewTracker.referrer = mSource;
    }

    private void initKeyboardMenuEnterReport() {
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        if ("theme".equals(mSource)) {
            extra.put("from_theme", "more");
        } else if (getIntent().hasExtra("fromtheme")) {
            extra.put("from_theme", "apply");
        }
    }

    /**
     * Refreshes the download red dot and shows the privacy dialog; the dialog instance is kept in
     * privacyHelper, which onResume and showDownloadGuideIfReady check.
     */
    private void initTheme2Kika(boolean apply) {
        updateDownloadRetDotVisibility();
        showPrivacyDialog();
    }

    private void toThemeCreatorActivity() {
        // Starts the theme creator with a TrackSpec whose page is this activity's page name.
        startActivity(DiyThemeRouter.createIntent(this, TrackSpecPageSetter.apply(new TrackSpec(), getPageName())));
    }

    //初始化底部内容的红点
    private void initReddot() {
        // The content red dot shows only when the stored flag is set and remote config
        // AB_TEXTFACE_REDDOT is "1"; otherwise it keeps its layout visibility.
        contentReddotStatus = RedDotFlags.isShown("home_display_reddot_emoticon");
        if (contentReddotStatus) {
            if (mContentReddot != null) {
                if ("1".equals(FeatureConfigManager.getInstance().getString(NavigationActivityNew.AB_TEXTFACE_REDDOT, "0"))) {
                    mContentReddot.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //初始化请求精选数据
    private void initThemeRecommend() {
        // True requests recommendation data; false or absent cancels any pending request.
        boolean needRecommend = getIntent().getBooleanExtra("needRecommendTheme", false);
        if (needRecommend) {
            ThemeRecommendAd.getInstance().request();
        } else {
            ThemeRecommendAd.getInstance().cancel();
        }
    }

    //开屏finish的后置操作
    public void onShownSplashAd() {
        Intent intent = getIntent();
        // Acts only when the splash has finished and the activity is resumed. In priority order it
        // opens a push theme detail (open_page 5 with theme_key), starts a packed intent, opens a
        // serialized Theme's detail page, or shows a ready recommendation. Otherwise it resets the
        // check-in flags.
        if (shownAd && !isPaused) {
            if (intent != null && intent.hasExtra("pub_id")
                    && 5 == intent.getIntExtra("open_page", -1)
                    && !shownDetailAd) {
                int pubId = intent.getIntExtra("pub_id", -1);
                String themeKey = intent.getStringExtra("theme_key");
                // An empty theme_key opens nothing and leaves shownDetailAd false, so later
                // resumes enter this branch again.
                if (!TextUtils.isEmpty(themeKey)) {
                    Item item = new Item();
                    item.key = themeKey;
                    startActivity(ThemeContentActivity.Companion.createPushIntent(this, item, "push", pubId));
                    shownDetailAd = true;
                }
            } else if (intent != null && intent.hasExtra("key_intent")) {
                IntentPack intentPack = intent.getParcelableExtra("key_intent");
                // The extra is removed after unpacking so later resumes do not start the same
                // screen again; this branch has no shownDetailAd guard.
                Intent nextIntent = IntentPacker.Codec.unpack(this, intentPack);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.removeExtra("key_intent");
                startActivity(nextIntent);

            } else if (intent != null && intent.hasExtra("key_theme") && !shownDetailAd) {
                Theme theme = (Theme) getIntent().getSerializableExtra("key_theme");
                if (theme != null) {
                    Intent startIntent = ThemeContentActivity.Companion.createThemeIntent(this, theme, mSource);
                    // Copies every extra of the launch intent onto the detail intent, and cancels
                    // the recommendation so it does not appear on top as well.
                    startIntent.putExtras(intent.getExtras());
                    startActivity(startIntent);

                    ThemeRecommendAd.getInstance().cancel();

                    shownDetailAd = true;
                }
            } else if (ThemeRecommendAd.isEnabled() && ThemeRecommendAd.getInstance().isReady()
                    && !isPaused) {
                if (!shownDetailAd) {
                    ThemeRecommendAd.getInstance().show(getApplication(), mSource);
                    shownDetailAd = true;
                }
            } else {
                if (interceptShowCheckIn) {
                    interceptShowCheckIn = false;
                    justShowSplashAd = false;
                }
            }
        } else {
            // Without a finished splash, the check-in flags are still reset, but only while
            // resumed.
            if (!isPaused && interceptShowCheckIn) {
                interceptShowCheckIn = false;
                justShowSplashAd = false;
            }
        }

    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // After recreation the Store tab is always selected, whatever tab was active before, and
        // the store fragment restores its own sub-tab state.
        super.onRestoreInstanceState(savedInstanceState);
        setCurrentTab(HomeTab.Store);
        if (mStoreFragment != null) {
            mStoreFragment.restoreState();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a theme impression session every time the activity becomes visible.
        ThemeImpressionTracker.getInstance().startSession();
        if (interceptShowCheckIn && justShowSplashAd) {
            interceptShowCheckIn = false;
            justShowSplashAd = false;
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        mGuidePoping = false;
        Intent intent = getIntent();
        // The flag is overwritten with false right after use, so the User tab is forced once per
        // intent and not on every resume.
        if (intent != null && intent.getBooleanExtra("ACTION_OPEN_DRAWER", false)) {
            intent.putExtra("ACTION_OPEN_DRAWER", false);
            setCurrentTab(HomeTab.User);
        }

        // Covers a splash broadcast that arrived while paused, now that isPaused is false.
        if (shownAd) {
            onShownSplashAd();
        }

        // With the guide pending and no privacy dialog showing, the guide is tried 100 ms later,
        // skipped if the activity paused meanwhile, and the red dot refresh is skipped. While the
        // dialog shows, it falls through to the refresh.
        if (fabGuideAnimPending) {
            if (privacyHelper == null || !privacyHelper.isShowing()) {
                mHandler.postDelayed(() -> {
                    if (isPaused) {
                        return;
                    }
                    showDownloadGuideIfReady();
                }, 100);
                return;
            }
        }
        updateDownloadRetDotVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isPaused blocks onShownSplashAd until the next resume; dismissDialog is the counterpart
        // of the showDialog call used for the sticker maker dialog.
        isPaused = true;
        dismissDialog();
        mSetupDialogHandler.removeCallbacks(mShowFirstSetupReminder);
        InputSettingsHelper.getInstance().setupDialog1Shown = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Reported once per enabling: the flag is cleared first, and "pull_msg_click" is logged
        // only when mIsPullMsg is not 1, so 2 logs while 1 does not.
        if (mCanTrackNotify) {
            mCanTrackNotify = false;  //需要重置,保证正常统计进入事件
            PageViewTracker.Extra extra = new PageViewTracker.Extra();
            extra.put("pubId", "" + mPubId);
            if (1 != mIsPullMsg) {
                Analytics.getInstance().logEvent("pull_msg_click", extra.getBundle(), 2);
            }
        }
        // 记录home页开启时长
        PageViewTracker.Extra extra = PageViewTracker.createExtra().put("source", mSource);
        // Logged when the remote value parses to a positive integer; a non-numeric value is
        // printed and ignored, and the default "0" logs nothing.
        String openSelfHomeDuration = FeatureConfigManager.getInstance().getString("openSelf_duration_go_home", "0");
        try {
            int duration = Integer.parseInt(openSelfHomeDuration);
            if (duration > 0) {
                Analytics.getInstance().logEvent("open_self_home_page", extra.getBundle(), 2);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistration failures are swallowed so the rest of the teardown still runs.
        if (mSplashFinishBroadcastReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(getApplicationContext()).
                        unregisterReceiver(mSplashFinishBroadcastReceiver);
            } catch (Exception e) {
            }
        }
        // Clears the setup-pending mark set by initPushFeat for push launches and resets the
        // reminders.
        SettingService settingService = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        settingService.setSetupPending(false);
        InputSettingsHelper.getInstance().resetReminders();

        super.onDestroy();
        if (Font.isSupport()) {
            Font.getInstance().setFontPackChangeFontCallBack(null);
        }

        try {
            Glide.get(AppContextHolder.getInstance().getContext()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The home ad manager is released only when open ads are off; otherwise it is kept for
        // later use.
        if (!OpenAdSplashGate.isOpenAdOn()) {
            HomeAdManager.getInstance().release();
        }
        HomeDownloadListeners.release();
        StoreListCaches.release();
        // Stores that this screen has been destroyed at least once, then clears the tracking
        // referrer and the EventBus registration made in onCreate.
        DefaultPrefs.putBoolean(this, "avoid_permission_dialog_in_navigation", true);

        PageViewTracker.clearReferrer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds "nav_<tab>_click"; for example, the User tab reports "nav_user_click".
     */
    private void reportTabClick(HomeTab tab) {
        String part = "";
        switch (tab) {
            case Content:
                part = "content";
                break;
            case Store:
                part = "store";
                break;
            case User:
                part = "user";
                break;
            case Vip:
                part = "vip";
                break;
        }
        Analytics.getInstance().reportEvent("nav_" + part + "_click", 2);
    }

    private HomeTabAnimator getNavigationTabAnim() {
        if (mNavigationTabAnim == null) {
            mNavigationTabAnim = new HomeTabAnimator(AppContextHolder.getInstance().getContext());
        }
        return mNavigationTabAnim;
    }

    /**
     * Reselecting the current tab does nothing. The order matters: fragments switch first,
     * mCurrentTab is assigned before the per-tab logic because that logic and currentTabIsStore
     * read it, and the select animation runs last.
     */
    private void setCurrentTab(HomeTab currentTab) {
        if (mCurrentTab != null && mCurrentTab == currentTab) {
            return;
        }

        if (mCurrentTab != null) {
            getNavigationTabAnim().deselect(mCurrentTab);
        }

        // Leaves exactly one tab icon in the selected state.
        switch (currentTab) {
            case Content: {
                mContentIconIV.setSelected(true);
                mStoreIconIV.setSelected(false);
                mVipIconIV.setSelected(false);
                mUserIconIV.setSelected(false);
                break;
            }
            case Store: {
                mStoreIconIV.setSelected(true);
                mContentIconIV.setSelected(false);
                mVipIconIV.setSelected(false);
                mUserIconIV.setSelected(false);
                break;
            }
            case User: {
                mUserIconIV.setSelected(true);
                mStoreIconIV.setSelected(false);
                mContentIconIV.setSelected(false);
                mVipIconIV.setSelected(false);
                break;
            }
            case Vip: {
                mVipIconIV.setSelected(true);
                mStoreIconIV.setSelected(false);
                mContentIconIV.setSelected(false);
                mUserIconIV.setSelected(false);
                break;
            }
            default:
                break;
        }

        switchFragment(currentTab);

        mCurrentTab = currentTab;
        dispatchTabChangeLogic(mCurrentTab);
        updateDownloadRetDotVisibility();

        getNavigationTabAnim().select(mCurrentTab);
    }

    /**
     * The how-to-use button and its icon logic use these to match a sub-tab check to the visible
     * tab.
     */
    public boolean currentTabIsStore() {
        return mCurrentTab == HomeTab.Store;
    }

    public boolean currentTabIsContentStore() {
        return mCurrentTab == HomeTab.Content;
    }

    private void dispatchTabChangeLogic(HomeTab currentTab) {
        switch (currentTab) {
            case Content: {
                changeContentTabLogic();
                break;
            }
            case Store: {
                changeStoreTabLogic();
                break;
            }
            case User: {
                changeUserTabLogic();
                break;
            }
            case Vip: {
                changeVipTabLogic();
                break;
            }
            default:
                break;
        }
    }

    private void changeStoreTabLogic() {
        setCustomEntryVisible();
        // Download button rules: on Store it depends on the fragment, on Content it always shows,
        // on User it never shows, and on Vip it depends on HomeAdManager.
        if (mStoreFragment != null && mStoreFragment.isShowFabDownload()) {
            setFabDownloadVisibility(true);
        } else {
            setFabDownloadVisibility(false);
        }
        // Adds the store pager's page-change listener on every Store selection and takes the
        // how-to-use visibility from the fragment's current sub-tab.
        if (mStoreFragment != null) {
            mStoreFragment.addViewPagerChangeListener();
            setFabHowToUseVisibility(mStoreFragment.isShowFabHowToUse());
        }

        Analytics.getInstance().reportEvent("tab_store_show", 2);
    }


    private void changeContentTabLogic() {
        // Clears the stored emoticon red-dot flag and hides the dot the first time content is
        // shown; the download button is always visible on this tab.
        if (contentReddotStatus) {
            RedDotFlags.setShown("home_display_reddot_emoticon", false);
            //如果红点已显示,则需要隐藏
            if (mContentReddot != null) {
                mContentReddot.setVisibility(View.INVISIBLE);
            }
        }
        setFabHowToUseVisibility(mStickerStoreFragment.isShowFabHowToUse());
        setFabDownloadVisibility(true);
        Analytics.getInstance().reportEvent("tab_content_show", 2);
    }


    private void changeUserTabLogic() {
        // Hiding a visible user red dot also starts the mine fragment's questionnaire animation;
        // both floating buttons are hidden on this tab.
        if (mUserReddot != null && mUserReddot.getVisibility() == View.VISIBLE) {
            mUserReddot.setVisibility(View.INVISIBLE);
            if (null != mMineFragment) {
                mMineFragment.startQuestionnaireAnim();
            }
        }
        setFabHowToUseVisibility(false);
        setFabDownloadVisibility(false);
        Analytics.getInstance().reportEvent("tab_user_show", 2);

    }

    private void changeVipTabLogic() {
        setFabHowToUseVisibility(false);
        // The download button here follows the result of HomeAdManager's g(), and the how-to-use
        // button stays hidden.
        if (HomeAdManager.getInstance().g()) {
            setFabDownloadVisibility(true);
        } else {
            setFabDownloadVisibility(false);
        }
    }

    @SuppressLint("RestrictedApi")
    public void setFabDownloadVisibility(boolean visible) {
        // A show is reported only on a change from not visible to visible; INVISIBLE keeps the
        // button's layout space. The red dot is refreshed afterwards because it depends on this
        // visibility.
        if (mFabToDownload != null) {
            if (visible && mFabToDownload.getVisibility() != View.VISIBLE) {
                reportDownloadFloatShow();
            }
            mFabToDownload.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        updateDownloadRetDotVisibility();
    }

    @SuppressLint("RestrictedApi")
    public void setFabHowToUseVisibility(boolean visible) {
        if (mFabHowToUse != null) {
            // The icon follows the visible sub-tab: sticker on Content, emoji or emoticon on
            // Store. Any other case hides the button even when visible is true; for example, Store
            // on the font sub-tab gives drawableRes 0 and INVISIBLE.
            boolean willBeVisible = visible;
            int drawableRes = 0;
            if (willBeVisible) {
                if (mStickerStoreFragment != null && currentTabIsContentStore() && mStickerStoreFragment.isTabSticker()) {
                    drawableRes = R.drawable.ic_fab_sticker;
                } else if (mStoreFragment != null && currentTabIsStore() && mStoreFragment.isTabEmoji()) {
                    drawableRes = R.drawable.ic_fab_emoji;
                } else if (mStoreFragment != null && currentTabIsStore() && mStoreFragment.isTabEmoticon()) {
                    drawableRes = R.drawable.ic_fab_facetext;
                } else {
                    willBeVisible = false;
                }
            }

            if (drawableRes != 0) {
                VectorDrawableCompat vector = VectorDrawableCompat.create(getResources(), drawableRes, null);
                mFabHowToUse.setImageDrawable(vector);
                mFabHowToUse.setVisibility(willBeVisible ? View.VISIBLE : View.INVISIBLE);
            } else {
                mFabHowToUse.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressLint("RestrictedApi")
    public void setCustomEntryVisible() {
        if (mStoreFragment == null) {
            return;
        }
        // Reports a show only when the button was not already visible.
        boolean changed = mFabToCustom.getVisibility() != View.VISIBLE;

        mFabToCustom.setVisibility(View.VISIBLE);
        if (changed) {
            reportDiyFloatShow();
        }
    }

    private void switchFragment(HomeTab currentTab) {
        // Each branch adds the target fragment on first use with its class-name tag, shows it and
        // hides the others; Vip hides all three, leaving the container empty.
        // commitAllowingStateLoss lets this run after state is saved, and
        // executePendingTransactions applies it at once, before the per-tab logic reads fragment
        // state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (currentTab) {
            case Content: {
                if (mStickerStoreFragment.isAdded()) {
                    transaction.show(mStickerStoreFragment);
                } else {
                    transaction.add(R.id.fragment_container, mStickerStoreFragment, mStickerStoreFragment.getClass().getName());
                    transaction.show(mStickerStoreFragment);
                }
                if (mStoreFragment.isAdded()) {
                    transaction.hide(mStoreFragment);
                }
                if (mMineFragment.isAdded()) {
                    transaction.hide(mMineFragment);
                }
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                break;
            }
            case Store: {
                if (mStoreFragment.isAdded()) {
                    transaction.show(mStoreFragment);
                } else {
                    transaction.add(R.id.fragment_container, mStoreFragment, mStoreFragment.getClass().getName());
                    transaction.show(mStoreFragment);
                }
                if (mStickerStoreFragment.isAdded()) {
                    transaction.hide(mStickerStoreFragment);
                }
                if (mMineFragment.isAdded()) {
                    transaction.hide(mMineFragment);
                }
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                break;
            }
            case User: {
                if (mMineFragment.isAdded()) {
                    transaction.show(mMineFragment);
                } else {
                    transaction.add(R.id.fragment_container, mMineFragment, mMineFragment.getClass().getName());
                    transaction.show(mMineFragment);
                }
                if (mStoreFragment.isAdded()) {
                    transaction.hide(mStoreFragment);
                }
                if (mStickerStoreFragment.isAdded()) {
                    transaction.hide(mStickerStoreFragment);
                }
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                break;
            }
            case Vip: {
                if (mStickerStoreFragment.isAdded()) {
                    transaction.hide(mStickerStoreFragment);
                }
                if (mStoreFragment.isAdded()) {
                    transaction.hide(mStoreFragment);
                }
                if (mMineFragment.isAdded()) {
                    transaction.hide(mMineFragment);
                }
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
                break;
            }
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only source and pull-message state are re-read here; pub_id and the other push fields
        // keep their first values.
        mSource = intent.getStringExtra("key_source");
        mIsPullMsg = intent.getIntExtra(IS_PULL_MSG, 0);
        if ("push_notif".equals(mSource) && mIsPullMsg > 0) { //后台拉消息
            mCanTrackNotify = true;
        }
        // setIntent must come before routing, because initCurrentSelectedNavigationItem and
        // onShownSplashAd read getIntent. Store is selected first and routing may then change the
        // tab or sub-tab.
        setIntent(intent);
        setCurrentTab(HomeTab.Store);
        // With open ads off, shownAd keeps its earlier value.
        if (OpenAdSplashGate.isOpenAdOn()) {
            shownAd = false;
            // When OpenAdSplashGate.isOpenAdOn() is true, shownAd becomes true only if "mob_open_sefID" is empty.
            if (TextUtils.isEmpty(getIntent().getStringExtra("mob_open_sefID"))) {
                shownAd = true;
            }
        }
        initCurrentSelectedNavigationItem();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && THEME_TRY_REQUEST_CODE == requestCode) {
            showPrivacyDialog();
        }

    }

    @Override
    public void onBackPressed() {
        // A visible guide bubble takes the back press: the guide is reported closed, dismissed,
        // and the sticker pager reset. Otherwise the activity finishes with its exit transition.
        // The bubble's skip button also routes here.
        if (mBubbleLayout.isShowing()) {
            StateService stateManager = (StateService) ServiceLocator.getService(ServiceType.SERVICE_STATE);
            StateReportBuilder reportBuilder = stateManager.newReport(getClass().getName(), "state_sticker_guide");
            reportBuilder.put("sticker_store_guide_open", false);
            reportBuilder.commit();
            mBubbleLayout.dismiss();
            if (null != mStickerStoreFragment) {
                mStickerStoreFragment.resetPagerPosition();
            }
            return;
        }
        supportFinishAfterTransition();
    }

    private boolean showPrivacyDialog() {
        // Each call builds a new dialog and replaces privacyHelper; callers ignore the returned
        // result of show.
        privacyHelper = new PrivacyPolicyDialog();
        privacyHelper.setOnDismissListener(di -> {
        });
        return privacyHelper.show(this, PrivacyPolicyDialog.FROM_HOME);
    }

    private void showDownloadGuide() {
        reportDownloadGuideShow();
    }

    private void showDownloadGuideIfReady() {
        // Acts only while the guide is pending and no privacy dialog is on screen; the flag is
        // cleared first so the guide is reported once.
        if (fabGuideAnimPending && (privacyHelper == null || !privacyHelper.isShowing())) {
            fabGuideAnimPending = false;
            showDownloadGuide();
        }
    }

    public void showPopGuide(View anchorView, String title, int imgResId, boolean enableSkip, OnBubbleDismissListener dismissCallback) {
        // Touches are blocked from now until the bubble is built 300 ms later; if the activity is
        // finishing by then, nothing is shown.
        mGuidePoping = true;
        mHandler.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     if (isFinishing()) {
                                         return;
                                     }
                                     mGuidePoping = false;
                                     findViewById(android.R.id.content).setClickable(true);
                                     LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                     View view = inflater.inflate(R.layout.layout_sticker_guide, null, false);
                                     ((TextView) view.findViewById(com.alex.max.R.id.title)).setText(title);
                                     ((ImageView) view.findViewById(com.alex.max.R.id.icon)).setImageResource(imgResId);
                                     TextView skipTv = view.findViewById(R.id.btn_skip);
                                     if (enableSkip) {
                                         skipTv.setVisibility(View.VISIBLE);
                                     } else {
                                         skipTv.setVisibility(View.GONE);
                                     }

                                     skipTv.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             if (null != mStickerStoreFragment) {
                                                 mStickerStoreFragment.resetPagerPosition();
                                             }
                                             onBackPressed();
                                         }
                                     });
                                     // Measured with unspecified specs to get the guide's natural
                                     // height, which sizes the arrow: for example, a 120 px tall
                                     // view gives 30 and 20.
                                     int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                                     int heightMeasureSpec = widthMeasureSpec;
                                     view.measure(widthMeasureSpec, heightMeasureSpec);
                                     int popHeight = view.getMeasuredHeight();
                                     final BubbleBuilder bubbleBuilder = mBubbleLayout.createBubble(view);
                                     bubbleBuilder.setAnchor(anchorView);
                                     bubbleBuilder.setArrowSize(popHeight / 4, popHeight / 6);
                                     // Offset, corner radius and padding are converted from dp, so
                                     // the bubble scales with screen density.
                                     bubbleBuilder.setOffset(0, DensityUtils.dpToPx(getApplicationContext(), 2.0F));
                                     bubbleBuilder.setCornerRadius(DensityUtils.dpToPx(getApplicationContext(), 4.0F));
                                     bubbleBuilder.setBubbleColor(Color.parseColor("#ffffff"));
                                     bubbleBuilder.setPadding(DensityUtils.dpToPx(getApplicationContext(), 5.0F), DensityUtils.dpToPx(getApplicationContext(), 4.0F));
                                     bubbleBuilder.setDismissListener(dismissCallback);
                                     bubbleBuilder.show();
                                 }
                             }
                , 300);
    }

    public void dismissPopGuide() {
        // Clears mGuidePoping so touches resume, whether or not a bubble was showing.
        if (mBubbleLayout.isShowing()) {
            mBubbleLayout.dismiss();
        }
        mGuidePoping = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGuidePoping) {
            return true; // 引导正在显示，屏蔽事件
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each report helper logs one fixed event name with extras from PageViewTracker.createExtra;
     * this one logs "diy_float_new_show".
     */
    private void reportDiyFloatShow() {
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        String action = "diy_float_" + "new_show";

        Analytics.getInstance().logEvent(action, extra.getBundle(), 2);
    }

    private void reportDiyFloatClick() {
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        String action = "diy_float_" + "new_click";
        Analytics.getInstance().logEvent(action, extra.getBundle(), 2);
    }

    private void reportDownloadFloatShow() {
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        String action = "download_float_" + "new_show";
        Analytics.getInstance().logEvent(action, extra.getBundle(), 2);
    }

    /**
     * Adds the clicked tab's source; the Content click passes "sticker" and the Vip click passes
     * "VIPtab".
     */
    private void reportDownloadFloatBtnClick(String source) {
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        extra.put("source", source);
        String action = "download_float_" + "new_click";
        Analytics.getInstance().logEvent(action, extra.getBundle(), 2);
    }

    /**
     * Remote config key that initReddot checks for "1" before showing the content red dot.
     */
    private static final String AB_TEXTFACE_REDDOT = "textface_reddot";


    private void reportDownloadGuideShow() {
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        String action = "download_float_" + "guide_show";
        Analytics.getInstance().logEvent(action, extra.getBundle(), 2);
    }


    @Override
    public void showThemeLikeGuide(float x, float y, View likeView) {
        // Counts a shown guide only when the launch had no "key_source" extra, or when the source
        // is "setup"; for example, source "push_notif" returns without counting.
        if (getIntent().hasExtra("key_source") && !TextUtils.equals("setup", mSource)) {
            return;
        }
        ThemeLikeGuideCounter.countShown();
    }

    /**
     * Delivered on the main thread: a red-dot update event refreshes the download dot, and a
     * finished login guide has the store fragment check its theme-like guide condition.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyboardEvent event) {
        if (event.type == KeyboardEvent.Type.UPDATE_DOWNLOAD_RETDOT_VISIBILITY) {
            updateDownloadRetDotVisibility();
        }
        if (event.type == KeyboardEvent.Type.LOGIN_GUIDE_FINISH) {
            checkThemeLikeGuideCondition();
        }
    }

    private boolean checkThemeLikeGuideCondition() {
        if (mStoreFragment != null) {
            return mStoreFragment.checkThemeLikeGuideCondition();
        }
        return false;
    }

    public void updateDownloadRetDotVisibility() {

        // The dot shows only when all of these hold: the "n_t_g" flag is on, the Store download
        // entry was never clicked, the download button is visible, Store is on its home or theme
        // sub-tab, and no guide is pending. For example, after one Store download click it stays
        // GONE.
        boolean downloadClicked = DefaultPrefs.getBoolean(getApplicationContext(), STORE_DOWNLOAD_ENTRY_CLICKED, false);
        boolean buttonShown = mFabToDownload != null && mFabToDownload.getVisibility() == View.VISIBLE;
        boolean isHomeTab = mCurrentTab == HomeTab.Store && mStoreFragment != null && (mStoreFragment.currentIsHomeTab() || mStoreFragment.currentIsThemeTab());
        boolean show = newDownloadGuide && !downloadClicked && buttonShown && isHomeTab && !fabGuideAnimPending;
        downloadRedDotIV.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
