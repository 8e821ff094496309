/*
 * Drives the splash activity NavigationActivity and the home activity NavigationActivityNew under
 * Robolectric. It covers where the launcher intent leads depending on keyboard setup and task
 * state, which fragment and tab each intent extra opens, the floating buttons, the download red
 * dot, the sticker-maker offer, the privacy dialog and deep links held back until the splash ends.
 * Each test gets its own local remote-config server, whose URL is set as a system property before
 * the test and cleared after it. Started activities are read from Robolectric shadows after the
 * main looper is drained.
 */
package com.bralerix.ikeyboarduirestruct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.bralerix.ui.DiyThemeCreatorActivity;
import com.bralerix.ui.HowToUseActivity;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.ui.ThemeContentActivity;
import com.bralerix.ui.fragment.StickerStoreFragment;
import com.bralerix.ui.fragment.StoreFragment;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.chartboost.heliumsdk.impl.FeatureConfigManagerTest;
import com.chartboost.heliumsdk.impl.RemoteConfigFetcher;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import billing.PlayBillingStandIn;
import server.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    /**
     * Application context, shared by the package manager, preference and broadcast lookups below.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * Started before each test and stopped after it; a test may change its served items, as the
     * first test does.
     */
    private RemoteConfigServer config;

    @Before
    public void startConfigServer() throws Exception {
        // Serves n_t_g with value 1 unless a test replaces it.
        config = new RemoteConfigServer(Map.of("n_t_g", "1")).start();
        System.setProperty(RemoteConfigFetcher.URL_PROPERTY, config.configUrl());
    }

    @After
    public void stopConfigServer() {
        config.stop();
        System.clearProperty(RemoteConfigFetcher.URL_PROPERTY);
    }

    private Intent launcherIntent() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /**
     * Sets the component to NavigationActivityNew, so any intent, including one taken from the
     * splash, opens the home screen; setup carries the activity through to resumed.
     */
    private NavigationActivityNew home(Intent intent) {
        return Robolectric.buildActivity(NavigationActivityNew.class,
                intent.setClass(context, NavigationActivityNew.class)).setup().get();
    }

    /**
     * Drains the main looper first so clicks and posted starts have run. Returns null when nothing
     * was started, and each call consumes the intent it returns, so a second call returns the next
     * one.
     */
    private static Intent next(Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, until the config manager holds a value for key,
     * because the fetch completes asynchronously.
     */
    private static void awaitConfig(String key) throws InterruptedException {
        for (int i = 0; i < 500 && FeatureConfigManager.getInstance().getString(key, null) == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void launcherFetchesConfigAndOpensHomeWithTheExtras() throws Exception {
        AppStart.setUpKeyboard(context);
        // Resets the config manager so the value checked at the end can only come from this
        // launch's fetch.
        FeatureConfigManagerTest.reset();
        // The value remote differs from both the served default 1 and the fallback 0, so the final
        // assertion proves a fresh fetch happened.
        config.putItem("n_t_g", "remote");
        // Both extras must be copied onto the home intent, which the assertions below check.
        Intent launch = launcherIntent().putExtra("key_source", "theme_more").putExtra("pub_id", 7);
        ActivityController<NavigationActivity> splash = Robolectric.buildActivity(NavigationActivity.class, launch).setup();
        Intent home = next(splash.get());
        assertEquals(NavigationActivityNew.class.getName(), home.getComponent().getClassName());
        assertEquals("theme_more", home.getStringExtra("key_source"));
        assertEquals(7, home.getIntExtra("pub_id", 0));
        assertTrue(splash.get().isFinishing());
        awaitConfig("n_t_g");
        assertEquals("remote", FeatureConfigManager.getInstance().getString("n_t_g", "0"));
    }

    @Test
    public void secondLaunchWhileTheTaskExistsJustFinishes() {
        ActivityController<NavigationActivity> splash = Robolectric.buildActivity(NavigationActivity.class, launcherIntent());
        // Set before setup so it is already in place when the splash is created and decides to
        // finish without starting anything.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.setup();
        assertTrue(splash.get().isFinishing());
        assertNull(next(splash.get()));
    }

    @Test
    public void keyboardNotSetUpOpensTheSetupScreen() {
        NavigationActivity splash = Robolectric.buildActivity(NavigationActivity.class,
                launcherIntent().putExtra("key_source", "kb_emoji")).setup().get();
        Intent setup = next(splash);
        assertEquals("com.android.inputmethod.latin.setup.SetupKeyboardActivity", setup.getComponent().getClassName());
        assertEquals("kb_emoji", setup.getBundleExtra("extra_bundle").getString("key_source"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsSwitchFragmentsAndIndicators() {
        NavigationActivityNew home = home(new Intent());
        // Fragments are looked up by their class name, which serves as the tag.
        StoreFragment store = (StoreFragment) home.getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName());
        assertTrue(store.isVisible() && store.currentIsHomeTab());
        home.findViewById(R.id.content_tab).performClick();
        ShadowLooper.idleMainLooper();
        StickerStoreFragment content = (StickerStoreFragment) home.getSupportFragmentManager()
                .findFragmentByTag(StickerStoreFragment.class.getName());
        assertTrue(content.isVisible() && content.isTabSticker());
        assertTrue(store.isHidden());
        assertEquals(View.VISIBLE, home.findViewById(R.id.content_tab_indicator).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.store_tab_indicator).getVisibility());
        // Opening the content tab stores key_show_sticker_guide as true.
        assertTrue(DefaultPrefs.getBoolean(context, "key_show_sticker_guide", false));
        home.findViewById(R.id.user_tab).performClick();
        assertTrue(content.isHidden());
        assertTrue(home.findViewById(R.id.user_tab_button).isSelected());
    }

    @Test
    public void vipTabOffersDownloadsToSubscribersOnly() {
        NavigationActivityNew home = home(new Intent());
        // Without a subscription, the download button stays invisible on the vip tab.
        home.findViewById(R.id.vip_tab).performClick();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.fab_to_download).getVisibility());
        // The subscription flag is reset in finally so later tests start unsubscribed even if an
        // assertion fails.
        PlayBillingStandIn.setSubscribedForTest(true);
        try {
            // Switching away from the vip tab and back makes it read the subscription state again.
            home.findViewById(R.id.user_tab).performClick();
            home.findViewById(R.id.vip_tab).performClick();
            assertEquals(View.VISIBLE, home.findViewById(R.id.fab_to_download).getVisibility());
        } finally {
            PlayBillingStandIn.setSubscribedForTest(false);
        }
    }

    @Test
    public void pushExtrasPickTheStartTab() {
        // open_page 3 with a pub_id selects the store's emoji tab.
        NavigationActivityNew home = home(new Intent().putExtra("pub_id", 3).putExtra("open_page", 3));
        StoreFragment store = (StoreFragment) home.getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName());
        assertTrue(store.isTabEmoji());

        // open_page 28 instead opens the category screen for theme_key, passed on as
        // key_category_key, and leaves the store on its theme tab.
        home = home(new Intent().putExtra("pub_id", 3).putExtra("open_page", 28)
                .putExtra("theme_key", "cute").putExtra("title", "Cute"));
        Intent category = next(home);
        assertEquals("com.bralerix.ui.CategoryThemesActivity", category.getComponent().getClassName());
        assertEquals("cute", category.getStringExtra("key_category_key"));
        store = (StoreFragment) home.getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName());
        assertTrue(store.currentIsThemeTab());
    }

    @Test
    public void emojiEntryAndUnknownPagesStillOpenTheStore() {
        // The emoji-entry flag opens the theme tab; below, an unrecognised currentFragment value
        // falls back to the home tab.
        NavigationActivityNew home = home(new Intent().putExtra("openThemeFormEmojiEntry", true));
        StoreFragment store = (StoreFragment) home.getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName());
        assertTrue(store.isVisible() && store.currentIsThemeTab());

        home = home(new Intent().putExtra("currentFragment", "stickers"));
        store = (StoreFragment) home.getSupportFragmentManager().findFragmentByTag(StoreFragment.class.getName());
        assertTrue(store.isVisible() && store.currentIsHomeTab());
    }

    @Test
    public void floatingButtonsOpenTheirScreens() {
        // The currentFragment value emoji is passed on as type to both the how-to and the
        // downloads screens.
        NavigationActivityNew home = home(new Intent().putExtra("currentFragment", "emoji"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.fab_how_to_use).getVisibility());
        home.findViewById(R.id.fab_how_to_use).performClick();
        Intent howTo = next(home);
        assertEquals(HowToUseActivity.class.getName(), howTo.getComponent().getClassName());
        assertEquals("emoji", howTo.getStringExtra("type"));

        home.findViewById(R.id.fab_to_download).performClick();
        Intent downloads = next(home);
        assertEquals(MyDownloadsActivity.class.getName(), downloads.getComponent().getClassName());
        assertEquals("emoji", downloads.getStringExtra("type"));
        // Tapping downloads also records in prefs that the entry was clicked.
        assertTrue(DefaultPrefs.getBoolean(context, NavigationActivityNew.STORE_DOWNLOAD_ENTRY_CLICKED, false));

        home.findViewById(R.id.fab_to_custom).performClick();
        assertEquals(DiyThemeCreatorActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void downloadRedDotShowsUntilTheDownloadsButtonIsClicked() throws Exception {
        FeatureConfigManagerTest.fetch(-1);
        NavigationActivityNew home = home(new Intent());
        assertEquals(View.VISIBLE, home.findViewById(R.id.downloadRedDotIV).getVisibility());
        home.findViewById(R.id.fab_to_download).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.downloadRedDotIV).getVisibility());
        // A freshly created home screen also hides the dot, so the click is persisted rather than
        // held only in the view.
        assertEquals(View.GONE, home(new Intent()).findViewById(R.id.downloadRedDotIV).getVisibility());
    }

    @Test
    public void deepLinksOpenOnceTheSplashIsDone() {
        AppStart.setUpKeyboard(context);
        // The how-to intent is wrapped inside the splash intent as the link to open later.
        Intent wrapped = HowToUseActivity.newIntent(context, "sticker");
        ActivityController<NavigationActivity> splash = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.newIntent(context, wrapped)).setup();
        NavigationActivityNew home = home(next(splash.get()));
        // Nothing opens while the splash still exists; destroying it releases the wrapped intent
        // to the home screen.
        assertNull(next(home));
        splash.destroy();
        Intent opened = next(home);
        assertEquals(HowToUseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("sticker", opened.getStringExtra("type"));

        Theme theme = new Theme();
        theme.key = "neon";
        home = home(new Intent().putExtra("key_theme", theme).putExtra("key_source", "theme"));
        // The finish_navigation_activity broadcast serves as the splash-done signal here and opens
        // the detail screen for the theme extra.
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("finish_navigation_activity"));
        Intent detail = next(home);
        assertEquals(ThemeContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("neon", detail.getStringExtra("theme_key"));
    }

    @Test
    public void stickerMakerOfferWaitsThenOpensTheStoreOrTheInstalledApp() {
        // key_source kb_sticker_maker_popup makes the home screen show a waiting dialog.
        NavigationActivityNew home = home(new Intent().putExtra("key_source", "kb_sticker_maker_popup"));
        // the waiting text pulses until the dialog closes after 2 s (the pulse's frames run the clock)
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting instanceof MaterialDialog);
        assertFalse(waiting.isShowing());
        Application app = (Application) context;
        // With the maker app absent, the next start goes through the application context as a view
        // intent whose data carries the app's id.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.image.fun.stickers.create.maker"));

        ComponentName maker = new ComponentName("com.image.fun.stickers.create.maker", "com.image.fun.stickers.create.maker.Main");
        // Registering a launcher activity for that package makes it count as installed, so the
        // second run starts it directly instead.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(maker);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(maker,
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        home(new Intent().putExtra("key_source", "kb_sticker_maker_popup"));
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(maker, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void privacyDialogShowsUntilAgreedAndAgainAfterTheThemeTry() {
        NavigationActivityNew home = home(new Intent());
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // While the privacy terms are not yet agreed, this result shows the privacy dialog again
        // as a new dialog.
        home.onActivityResult(257, Activity.RESULT_OK, null);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, again);
        // Agreeing stores privacy_has_show as true.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DefaultPrefs.getBoolean(context, "privacy_has_show", false));
        // Once the terms are agreed, the same result opens no new dialog, so the latest dialog is
        // still the dismissed one.
        home.onActivityResult(257, Activity.RESULT_OK, null);
        assertSame(again, ShadowDialog.getLatestDialog());
        assertFalse(again.isShowing());
    }
}
