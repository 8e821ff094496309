/*
 * Entry activity that decides where a launch goes and may wait on a splash or open ad first.
 * onCreate first finishes a duplicate launcher launch. It then sends users who have not set up the
 * keyboard to the setup wizard, and otherwise either posts mProgressCallBack or enters at once.
 * Every path into home goes through enterMianWithoutAd, which hasGoneMain lets run once. That
 * method then finishes or starts NavigationActivityNew with the launch extras. The activity
 * finishes on stop, and onDestroy drops pending posts and broadcasts "finish_navigation_activity".
 */
package com.bralerix.ikeyboarduirestruct;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;

import com.chartboost.heliumsdk.impl.WindowUtils;
import com.chartboost.heliumsdk.impl.InputSettingsHelper;
import com.chartboost.heliumsdk.impl.BuildSwitches;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.chartboost.heliumsdk.impl.StartupTrace;
import com.chartboost.heliumsdk.impl.OpenAdSplashGate;
import com.chartboost.heliumsdk.impl.ThemeRecommendAd;
import com.chartboost.heliumsdk.impl.HomeAdManager;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.chartboost.heliumsdk.impl.Analytics;
import com.chartboost.heliumsdk.impl.IntentPacker;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.application.IMEApplication;
import com.bralerix.ui.BaseActivity;

/**
 * @brief 启动 HomeActivity 的 Activity
 */

public class NavigationActivity extends BaseActivity {
    public static final String ACTION_OPEN_DRAWER = "ACTION_OPEN_DRAWER";
    public static final String EXTRA_FROM_THIRD_EMOTICON = "from_third_emoticon";
    public static final String EXTRA_FROM_THIRD_EMOJI = "from_third_emoji";
    public static final String EXTRA_FROM_THIRD_SOUND = "from_third_sound";
    public static final String EXTRA_FROM_SILENT_PUSH = "from_silent_push";
    public static final String EXTRA_FROM_SILENT_PUSH_TEXT = "from_silent_push_text";
    public static final String EXTRA_FROM_SILENT_PUSH_COUNT = "from_silent_push_count";
    public static final String EXTRA_BOOLEAN_NEED_RECOMMEND_THEME = "needRecommendTheme";

    // 是否需要加载开屏广告
    private boolean needLoadSpalshAd = true;
    /**
     * Set only by onNormalSplashEnter and null on other paths, so getPageItemId may return null.
     */
    private String pageSource;

    /**
     * Starts true, so enterMianWithoutAd does nothing until onCreate passes the launcher check and
     * sets it false. After the first entry it is true again, so later calls return at once.
     */
    private boolean hasGoneMain = true;

    /**
     * Wraps srcIntent through IntentPacker under "key_intent". NEW_TASK lets a non-activity context start
     * it, and CLEAR_TOP drops activities above an existing instance.
     */
    public static Intent newIntent(Context context, Intent srcIntent) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("key_intent", IntentPacker.Codec.pack(srcIntent));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * These overloads add no launch flags. Each puts "key_source", so needUseSplash then depends
     * on its value: newIntent(context, "setup") makes it return false.
     */
    public static Intent newIntent(Context context, @NonNull Theme theme, String source) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("key_theme", theme);
        intent.putExtra("key_source", source);
        return intent;
    }

    public static Intent newIntent(Context context, @NonNull Theme theme,
                                   String source, boolean fromMoreTheme) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("key_theme", theme);
        intent.putExtra("key_source", source);
        intent.putExtra("key_source_from_more_theme", fromMoreTheme);
        return intent;
    }

    public static Intent newIntent(Context context, String source) {
        Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("key_source", source);
        return intent;
    }

    public static Intent newIntent(Context context, String source, boolean needRecommendTheme) {
        final Intent intent = new Intent(context, NavigationActivity.class);
        intent.putExtra("key_source", source);
        intent.putExtra(EXTRA_BOOLEAN_NEED_RECOMMEND_THEME, needRecommendTheme);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StartupTrace.markStart();
        super.onCreate(savedInstanceState);
        WindowUtils.applyTransparentBars(getWindow());
        // 不是任务根且从桌面图标启动时直接结束
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String action = intent.getAction();
            // Both the LAUNCHER category and the MAIN action must be present. Any other intent
            // continues even when this activity is not the task root. On this early return
            // hasGoneMain stays true.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // Runs before any FeatureConfigManager.getString call below.
        FeatureConfigManager.getInstance().fetchIfExpired();
        hasGoneMain = false;
        final Context context = getApplicationContext();
        final Intent intent = getIntent();
        //Guide setup flow
        if (!InputSettingsHelper.isKeyboardSetUp(this) && !InputSettingsHelper.isSetupWizardOff(context)) {
            // The wizard gets the launch extras. Nothing is posted on this path, so home is never
            // entered from this instance.
            showSetupWizard(intent);
            finish();
            needLoadSpalshAd = false;
            return;
        }

        final String source = intent.getStringExtra("key_source");
        // Open-ad path: it logs keyboard_splash_enter, with the source when one is set, and posts
        // mProgressCallBack. needLoadSpalshAd keeps its default true and no duration is parsed.
        if (OpenAdSplashGate.isOpenAdOn() && OpenAdSplashGate.waitsForOpenAd(intent, source)) {
            PageViewTracker.Extra extra = PageViewTracker.createExtra();
            if (!TextUtils.isEmpty(source)) {
                extra.put("source", source);
            }
            Analytics.getInstance().logEvent("keyboard_splash_enter", extra.getBundle(), 2);
            mHandler.post(mProgressCallBack);
        } else if (needUseSplash(intent, source)) {
            // onNormalSplashEnter reads needLoadSpalshAd, still true here, and its result replaces
            // it. For "push_notif" with the default "0" duration it returns false, so home is
            // entered at once.
            needLoadSpalshAd = onNormalSplashEnter(intent, source);
            if (needLoadSpalshAd) {
                mHandler.post(mProgressCallBack);
            } else {
                enterMianWithoutAd();
            }
        } else {
            // Same log and post as the first branch, but with needLoadSpalshAd false. A "setup"
            // source, or open ads being off, goes straight to enterMianWithoutAd.
            if (OpenAdSplashGate.isOpenAdOn() && !"setup".equals(source)) {
                needLoadSpalshAd = false;
                PageViewTracker.Extra extra = PageViewTracker.createExtra();
                if (!TextUtils.isEmpty(source)) {
                    extra.put("source", source);
                }
                Analytics.getInstance().logEvent("keyboard_splash_enter", extra.getBundle(), 2);
                mHandler.post(mProgressCallBack);
            } else {
                needLoadSpalshAd = false;
                enterMianWithoutAd();
            }
        }
    }

    private boolean needUseSplash(Intent launchIntent, String source) {
        // True when there is no "key_source" extra or source is one of the listed values, and
        // HomeAdManager.getInstance().l() is false. An extra that is present but null still counts as present.
        return (!launchIntent.hasExtra("key_source")
                || "theme".equals(source)
                || "push_notif".equals(source)
                || "keyboard_more_theme".equals(source)
                || "theme_shortcut".equals(source)
                || "theme_more".equals(source))
                && !HomeAdManager.getInstance().l();
    }

    private void enterHomeActivity() {
        // Clears pending posts first, so mProgressCallBack cannot enter again after home has
        // started.
        mHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent();
        Intent innerIntent = getIntent();
        // All launch extras are passed on, including key_source and key_theme.
        if (innerIntent.getExtras() != null) {
            intent.putExtras(innerIntent.getExtras());
        }
        intent.setClass(this, NavigationActivityNew.class);
        // NEW_TASK with CLEAR_TASK starts NavigationActivityNew in a fresh task, and this activity
        // is also finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void enterMianWithoutAd() {
        if (hasGoneMain) {
            return;
        }
        hasGoneMain = true;
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        extra.put("adunit", "0");
        Analytics.getInstance().logEvent("enterMain", extra.getBundle(), 2);

        // Threshold of live activities: 3, or 2 when BuildSwitches.lowMemoryBuild is set.
        int activityLimit = 3;
        // The count comes from IMEApplication and is compared with >=, so with the low-memory
        // switch even 2 open activities are enough.
        if (BuildSwitches.lowMemoryBuild) {
            activityLimit = 2;
        }
        // A bare launch of this class with no extras just finishes when enough activities are
        // already open. For example, with BuildSwitches.lowMemoryBuild false and 3 active activities, an icon tap closes
        // this screen and home is not started.
        if (IMEApplication.getInstance().getActiveActivityCount() >= activityLimit && !getIntent().hasExtra("key_source") &&
                getIntent().getComponent().getClassName().contains(NavigationActivity.class.getName()) &&
                !getIntent().getComponent().getClassName().contains(NavigationActivityNew.class.getName()) &&
                getIntent().getExtras() == null) {
            finish();
        } else {
            enterHomeActivity();
        }
    }

    private boolean onNormalSplashEnter(Intent launchIntent, String source) {
        // Picks a duration config key by source, logs analytics, and returns true only when the
        // duration is positive and needLoadSpalshAd is true. Branch order matters: "theme" is
        // tested before the "fromtheme" extra.
        boolean showLoadAd = true;
        boolean showShortCut = false;
        String duration;
        String type = "no";
        String shortcutKey = "theme_shortcut_";
        PageViewTracker.Extra extra = PageViewTracker.createExtra();
        if ("theme".equals(source)) {
            // Durations come from FeatureConfigManager config as strings. Most default to "5", but push defaults to
            // "0" and so shows no ad unless configured.
            duration = FeatureConfigManager.getInstance().getString("openSelf_duration_more", "5");
            extra.put("source", "theme_more_apk");
        } else if (launchIntent.hasExtra("fromtheme")) {
            duration = FeatureConfigManager.getInstance().getString("openSelf_duration_apply", "5");
            extra.put("source", "theme_apply_apk");
        } else if ("keyboard_more_theme".equals(source) || "theme_shortcut".equals(source) || "theme_more".equals(source)) {
            duration = FeatureConfigManager.getInstance().getString("openSelf_duration_go_home", "5");
            showShortCut = true;
            ThemeRecommendAd.getInstance().request();
            // && binds tighter than ||. The home branch runs for "theme_more", or when isThemeDetailReady()
            // is false and there is no "key_theme" extra.
            if (!ThemeRecommendAd.getInstance().isThemeDetailReady() && !launchIntent.hasExtra("key_theme") ||
                    "theme_more".equals(source)) {
                ThemeRecommendAd.getInstance().loadHome(getApplication());
                shortcutKey += "home";
                extra.put("go_to", "home");
            } else {
                // Replaces the go_home duration. needLoadSpalshAd is reset to false and set back
                // to true only when keyboard_splash_theme_shortcut is "1" and the duration is
                // positive. A duration of "0" leaves it false, so the method returns false.
                duration = FeatureConfigManager.getInstance().getString("openSelf_duration_go_theme_detail", "5");
                needLoadSpalshAd = false;
                int durationSec;
                try {
                    durationSec = Integer.parseInt(duration);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    durationSec = 0;
                }
                String splashEnableStr = FeatureConfigManager.getInstance().getString("keyboard_splash_theme_shortcut", "1");
                if ("1".equals(splashEnableStr) && durationSec > 0) {
                    needLoadSpalshAd = true;
                }
                shortcutKey += "theme";
                extra.put("go_to", "theme");
            }

            extra.put("source", source);
            // For source "theme_more" this builds "theme_shortcut_home_theme_more_", and the yes
            // or no suffix is added below.
            shortcutKey += "_" + source + "_";
        } else if ("push_notif".equals(source)) {
            duration = FeatureConfigManager.getInstance().getString("openSelf_notification_duration", "0");
            extra.put("source", "notification");
        } else {
            // Only reached when there is no "key_source" extra, since every listed source is
            // handled above. getStringExtra then gave a null source.
            duration = FeatureConfigManager.getInstance().getString("openSelf_duration", "5");
            extra.put("source", "app_icon");
            extra.put("app_icon", source);
            Analytics.getInstance().logEvent("keyboard_splash_enter_icon", extra.getBundle(), 2);
        }
        pageSource = source;

        // A non-numeric config value parses as 0, which means no ad.
        int durationSec;
        try {
            durationSec = Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            durationSec = 0;
        }
        // Outside the theme-detail branch needLoadSpalshAd is still true, so the duration alone
        // decides.
        if (!needLoadSpalshAd || durationSec <= 0) {
            type = "no";
            showLoadAd = false;
        } else {
            type = "yes";
        }
        extra.put("ad", type);

        if (showShortCut) {
            // The suffix repeats the ad decision. For example, the theme-detail branch with
            // duration "5" and flag "1" ends as "theme_shortcut_theme_keyboard_more_theme_yes".
            shortcutKey += needLoadSpalshAd && durationSec > 0 ? "yes" : "no";
            PageViewTracker.Extra shortcutExtra = PageViewTracker.createExtra();
            shortcutExtra.put("item", shortcutKey);
            Analytics.getInstance().logEvent("keyboard_splash_shortcut_show", shortcutExtra.getBundle(), 2);
        }
        // Logged only when the duration is positive, even if the theme-detail branch turned the ad
        // off; in that case "ad" is "no".
        if (durationSec > 0) {
            Analytics.getInstance().logEvent("keyboard_splash_enter", extra.getBundle(), 2);
        }

        return showLoadAd && durationSec > 0;
    }

    private void showSetupWizard(Intent intent) {
        final Bundle extras = intent.getExtras();
        // A null extras bundle is replaced with an empty one, so the wizard always receives a
        // Bundle.
        startActivity(SetupKeyboardActivity.newIntent(this, extras != null ? extras : new Bundle(), null));
    }

    /**
     * Runs the same guarded entry as the direct path, but only when mHandler runs this posted
     * task. onDestroy discards it if it is still pending.
     */
    private final Runnable mProgressCallBack = new Runnable() {
        @Override
        public void run() {
            enterMianWithoutAd();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a still-pending mProgressCallBack so a destroyed activity does not start home.
        mHandler.removeCallbacksAndMessages(null);
        // The splash is done: the home screen may now open the deep link it was given.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_navigation_activity"));
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Finishing on stop means that leaving the splash, for example by pressing home before the
        // posted callback runs, closes it for good. onDestroy then drops the pending callback.
        super.onStop();
        finish();
    }

    @Override
    public String getPageName() {
        return "HomeActivity";
    }

    @Override
    public String getPageItemId() {
        return pageSource;
    }
}
