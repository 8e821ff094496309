/*
 * Drives the keyboard's menu panel inside a running keyboard built by KeyboardHarness, with the
 * window provider service shadowed, then clicks its items and checks stored settings, started
 * activities, typed text and analytics events. openMenu stores privacy_has_show as true, shows the
 * keyboard and clicks the view whose content description is the menu-entry string; item, tab and
 * row then find menu items and tab rows by their visible text. Tests touch shared singletons such
 * as AnimationDispatcher, SubtypeManager and the settings service, so tearDown dismisses open
 * popups and clears the request base URL property.
 */
package com.chartboost.heliumsdk.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.KeyboardHarness;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.ShadowWindowProviderService;
import com.bralerix.request.RequestManager;
import com.bralerix.subtype.SubtypeManager;
import com.bralerix.ui.CategoryThemesActivity;
import com.bralerix.ui.LanguageChooserActivity;
import com.bralerix.ui.SettingsActivity;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ThemeStickerServer;

/** The keyboard's menu, opened in the running keyboard, and what its items do. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWindowProviderService.class)
public class KeyboardMenuTest {
    /**
     * The Robolectric application, used for strings, preferences, system services and the record
     * of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private KeyboardHarness keyboard;

    @After
    public void tearDown() {
        // Dismisses any popup still showing, such as the resize dialog opened by the size test, so
        // the shared dispatcher starts the next test empty.
        AnimationDispatcher.getInstance().dismissAll();
        // Clears the store address set by the theme test so no later request goes to its stopped
        // server.
        System.clearProperty(RequestManager.BASE_URL_PROPERTY);
    }

    private ViewGroup openMenu() {
        // Stored before show(), so the keyboard starts with privacy_has_show already true.
        DefaultPrefs.putBoolean(app, "privacy_has_show", true);
        keyboard = new KeyboardHarness().show();
        ArrayList<View> entries = new ArrayList<>();
        // The menu entry carries the string as its content description, not as text, hence
        // FIND_VIEWS_WITH_CONTENT_DESCRIPTION; the first match is clicked, and finding none makes
        // entries.get(0) throw IndexOutOfBoundsException.
        KeyboardUiUtils.getMainKeyboardFrame().findViewsWithText(entries, app.getString(R.string.entry_menu),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        entries.get(0).performClick();
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_MENU));
        // Returns the menu module's root view, which item, tab and row search from.
        return (ViewGroup) KeyboardUiUtils.getModule(MenuPanel.BOARD_MENU).getView();
    }

    /**
     * Compares every child of menu_items with the resolved title and fails the test with an
     * AssertionError naming the text when none matches; each child must be a TextView or the cast
     * throws.
     */
    private static TextView item(ViewGroup menu, int title) {
        ViewGroup items = menu.findViewById(R.id.menu_items);
        String text = menu.getContext().getString(title);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (item.getText().toString().equals(text)) {
                return item;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /**
     * The container holding the rows of whichever tab the menu has open.
     */
    private static ViewGroup tab(ViewGroup menu) {
        return menu.findViewById(R.id.tab_content);
    }

    /**
     * Same linear search as item, but over the open tab's rows and by a literal string, failing
     * with an AssertionError when no row matches.
     */
    private static TextView row(ViewGroup menu, String text) {
        ViewGroup rows = tab(menu);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(text)) {
                return (TextView) rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Same lookup as DiyTrackReporterTest.lastEvent: the newest message logged under the
     * "Analytics" tag.
     */
    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        return logs.get(logs.size() - 1).msg;
    }

    private Intent nextStarted() {
        // Takes the next recorded started-activity intent off the shadow application, or null when
        // none was started, which the preferences test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    private static SettingService settings() {
        return (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
    }

    @Test
    public void menuShowsTheListedItemsInOrderAndClosesBackToTheKeys() {
        ViewGroup menu = openMenu();
        ViewGroup items = menu.findViewById(R.id.menu_items);
        // The exact order the menu must list its items in; the comparison below fails on a
        // missing, extra or moved item.
        int[] titles = {R.string.edit_tool_bar_keyboard, R.string.vibrate, R.string.subtype_locale,
                R.string.title_preferences, R.string.clip_board, R.string.edit_tool_bar_selector,
                R.string.edit_tool_bar_size, R.string.layout, R.string.auto_correction};
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            shown.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        List<String> expected = new ArrayList<>();
        for (int title : titles) {
            expected.add(app.getString(title));
        }
        assertEquals(expected, shown);

        // Closing returns the keyboard to the input panel with the key view visible again.
        menu.findViewById(R.id.menu_close).performClick();
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_INPUT));
        assertTrue(keyboard.keyboardView().isShown());
    }

    @Test
    public void vibrateSwitchTurnsOffTheKeysVibration() {
        ViewGroup menu = openMenu();
        TextView vibrate = item(menu, R.string.vibrate);
        // Vibration is on before the first click, which the activated state reflects.
        assertTrue(vibrate.isActivated());
        vibrate.performClick();
        assertFalse(vibrate.isActivated());
        assertFalse(settings().isVibrateOn());
        assertEquals("keyboard_menu_setting_vibrate {n=off} 2", lastEvent());

        // With the menu hidden, a tap still types "a", but the -1 from the shadow view shows no
        // haptic feedback was performed.
        KeyboardUiUtils.hidePanel(MenuPanel.BOARD_MENU);
        keyboard.tapKey('a');
        assertEquals("a", keyboard.field.getText().toString());
        assertEquals(-1, shadowOf(keyboard.keyboardView()).lastHapticFeedbackPerformed());
        // Turning vibration back on through the service makes the next tap perform feedback, tying
        // the switch to the keys' feedback.
        settings().setVibrateOn(true);
        keyboard.tapKey('a');
        assertTrue(shadowOf(keyboard.keyboardView()).lastHapticFeedbackPerformed() >= 0);
    }

    @Test
    public void autoCorrectionSwitchStoresOffAndBringsBackTheEarlierMode() {
        ViewGroup menu = openMenu();
        TextView autoCorrect = item(menu, R.string.auto_correction);
        assertTrue(settings().isAutoCorrectOn());
        autoCorrect.performClick();
        // Switching auto-correction off stores "0" as the threshold preference.
        assertEquals("0", DefaultPrefs.getString(app, "auto_correction_threshold", null));
        assertFalse(settings().isAutoCorrectOn());
        assertEquals("keyboard_menu_setting_auto_correct_keyboard {status=0} 2", lastEvent());

        // Planting "2" as the earlier status shows that the second click copies that stored value
        // back into auto_correction_threshold.
        DefaultPrefs.putString(app, "previous_auto_correct_status", "2");
        autoCorrect.performClick();
        assertEquals("2", DefaultPrefs.getString(app, "auto_correction_threshold", null));
        assertTrue(settings().isAutoCorrectOn());
    }

    @Test
    public void themeTabListsTheStoreCategoriesAndOpensOne() throws Exception {
        // ThemeStickerServer answers the store requests; its base URL is passed through a system
        // property, and the finally block stops the server even when an assertion fails.
        ThemeStickerServer server = new ThemeStickerServer().start();
        try {
            server.addCategory("cute", "Cute", null);
            System.setProperty(RequestManager.BASE_URL_PROPERTY, server.baseUrl());
            ViewGroup menu = openMenu();
            TextView theme = item(menu, R.string.edit_tool_bar_keyboard);
            theme.performClick();
            // The category rows arrive after a request to the server, so the test waits with
            // KeyboardHarness.await until the tab has rows instead of checking right after the
            // click.
            assertTrue(KeyboardHarness.await(() -> tab(menu).getChildCount() > 0));
            row(menu, "Cute").performClick();

            Intent started = nextStarted();
            assertEquals(CategoryThemesActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("keyboard_menu", started.getStringExtra("key_source"));
            // Android requires the new-task flag when an activity is started from a non-Activity
            // context, as the keyboard's is.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertEquals("menu_theme_category {} 2", lastEvent());
            // Opening a category also leaves the menu and returns to the keys.
            assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_INPUT));
        } finally {
            server.stop();
        }
    }

    @Test
    public void tabsToggleAndReplaceEachOther() {
        ViewGroup menu = openMenu();
        // This container's visibility tells whether any tab is open.
        View tabs = menu.findViewById(R.id.tab_animation_container);
        // Clicking the same item twice opens its tab and then closes it.
        item(menu, R.string.edit_tool_bar_selector).performClick();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("keyboard_menu_setting_selector {} 2", lastEvent());
        item(menu, R.string.edit_tool_bar_selector).performClick();
        assertEquals(View.GONE, tabs.getVisibility());

        item(menu, R.string.clip_board).performClick();
        String clipTitle = app.getString(R.string.clip_board);
        assertEquals(clipTitle, ((TextView) menu.findViewById(R.id.tab_title)).getText().toString());
        // the layout tab replaces the clipboard tab, whose item then opens it again
        item(menu, R.string.layout).performClick();
        item(menu, R.string.clip_board).performClick();
        assertEquals(clipTitle, ((TextView) menu.findViewById(R.id.tab_title)).getText().toString());
        // Clicking the tab title closes the open tab.
        menu.findViewById(R.id.tab_title).performClick();
        assertEquals(View.GONE, tabs.getVisibility());
    }

    @Test
    public void clipboardTabTypesTheCopiedText() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", "hello"));
        // The clip was placed before the menu opened, so the clipboard tab lists "hello" as a row,
        // and clicking it types the text into the field.
        ViewGroup menu = openMenu();
        item(menu, R.string.clip_board).performClick();
        row(menu, "hello").performClick();
        assertEquals("hello", keyboard.field.getText().toString());
    }

    @Test
    public void selectorTabMovesTheCursorExtendsTheSelectionAndCuts() {
        ViewGroup menu = openMenu();
        keyboard.field.setText("word");
        // The field's window gains focus before the rows are clicked, so the key events the
        // selector sends reach the field and its listener.
        keyboard.field.getViewRootImpl().windowFocusChanged(true);
        List<String> keys = new ArrayList<>();
        // Each event is recorded as action:keyCode:shift; in KeyEvent terms action 0 is
        // ACTION_DOWN, 1 is ACTION_UP, 21 is KEYCODE_DPAD_LEFT and 22 is KEYCODE_DPAD_RIGHT.
        keyboard.field.setOnKeyListener((v, code, event) -> keys.add(event.getAction() + ":" + code + ":" + event.isShiftPressed()));
        item(menu, R.string.edit_tool_bar_selector).performClick();
        row(menu, "\u2190").performClick();
        // After the select row the right arrow is sent with shift pressed, extending the
        // selection, while the left arrow before it had no shift.
        row(menu, app.getString(R.string.selector_select)).performClick();
        row(menu, "\u2192").performClick();
        // Lets queued events be delivered before the recorded list is compared.
        KeyboardHarness.idle();
        assertEquals(Arrays.asList("0:21:false", "1:21:false", "0:22:true", "1:22:true"), keys);

        row(menu, app.getString(android.R.string.selectAll)).performClick();
        // Select all followed by cut empties the field and puts "word" on the system clipboard.
        row(menu, app.getString(android.R.string.cut)).performClick();
        assertEquals("", keyboard.field.getText().toString());
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("word", clip.getItemAt(0).getText().toString());
    }

    @Test
    public void layoutTabSwitchesTheLanguageToAnotherLayout() {
        ViewGroup menu = openMenu();
        item(menu, R.string.layout).performClick();
        // The current layout's row is marked activated.
        assertTrue(row(menu, "QWERTY").isActivated());
        row(menu, "AZERTY").performClick();
        assertEquals("azerty", SubtypeManager.getInstance().getCurrentSubtype().getLayout());
        // Choosing another layout replaces the current subtype's layout rather than enabling a
        // second subtype, so the count stays 1.
        assertEquals(1, SubtypeManager.getInstance().getEnabledSubtypes().size());
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_INPUT));
        // The key view is rebuilt with the new layout, and the menu closes back to the keys.
        assertEquals("azerty", keyboard.keyboardView().getKeyboard().id.layout);
    }

    @Test
    public void languageItemOpensTheChooserAndClosesTheMenu() {
        ViewGroup menu = openMenu();
        item(menu, R.string.subtype_locale).performClick();
        Intent started = nextStarted();
        assertEquals(LanguageChooserActivity.class.getName(), started.getComponent().getClassName());
        // The language chooser is opened with back_to_me_page set.
        assertTrue(started.getBooleanExtra("back_to_me_page", false));
        assertEquals("keyboard_menu_setting_language {} 2", lastEvent());
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_INPUT));
    }

    @Test
    public void preferencesItemOpensTheSettingsUnlessTheyAreInFront() {
        ViewGroup menu = openMenu();
        item(menu, R.string.title_preferences).performClick();
        Intent started = nextStarted();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("back_to_me_page", false));
        // CLEAR_TOP is set on the intent that starts the settings screen.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_INPUT));

        // setup() takes the activity to the resumed state; its vibrate checkbox writes the same
        // setting the service reads.
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        CheckBox vibrate = settings.get().findViewById(R.id.pref_vibrate);
        vibrate.performClick();
        assertFalse(settings().isVibrateOn());

        // While SettingsActivity is resumed, the preferences item starts nothing and the menu
        // stays open.
        KeyboardUiUtils.showPanel(MenuPanel.BOARD_MENU);
        item(menu, R.string.title_preferences).performClick();
        assertNull(nextStarted());
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_MENU));
        // Once the activity is paused, the same click starts it again.
        settings.pause();
        item(menu, R.string.title_preferences).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void sizeItemShowsTheResizePopupOverTheKeyboard() {
        ViewGroup menu = openMenu();
        item(menu, R.string.edit_tool_bar_size).performClick();
        // The resize dialog is the first entry in AnimationDispatcher's showing list; tearDown
        // dismisses it.
        assertTrue(AnimationDispatcher.getInstance().getShowing().get(0) instanceof KeyboardSizeDialog);
        assertEquals("keyboard_menu_setting_size {} 2", lastEvent());
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_INPUT));
    }

    /** Asks for the location as the location item does, and waits until the fetch has answered. */
    private void locate(KeyboardMenuBuilder builder) throws Exception {
        java.lang.reflect.Method request = KeyboardMenuBuilder.class.getDeclaredMethod("requestLocation", Context.class);
        request.setAccessible(true);
        request.invoke(builder, app);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("LocationFetcher")) {
                thread.join();
            }
        }
        KeyboardHarness.idle();
    }

    @Test
    public void locationCanBeAskedAgainAfterAFailureWithoutTheImeAndASuccessWithoutKeys() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LatinIME.class).create();
        KeyboardMenuBuilder builder = new KeyboardMenuBuilder(new FrameLayout(app));
        locate(builder);
        // The first request, with no location known, ends in one toast.
        assertEquals(1, ShadowToast.shownToastCount());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // With the geocoder reported absent, Geocoder.isPresent() returns false, so the second
        // request has a location but no address lookup.
        ShadowGeocoder.setIsPresent(false);
        locate(builder);
        assertEquals(2, ShadowToast.shownToastCount());
        // Each request adds exactly one toast, so none is held back by the one before, and the
        // latest reads the location_fetching string.
        locate(builder);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.location_fetching), ShadowToast.getTextOfLatestToast());
    }
}
