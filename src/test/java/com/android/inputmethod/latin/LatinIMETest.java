/*
 * Runs LatinIME under Robolectric through KeyboardHarness, which binds it to a real EditText and
 * types by touching keys. The tests check the layout and editing keys, cursor tracking,
 * auto-correction against a dictionary written in the test, docked and floating touch insets, the
 * back key, first-run prompts, language and dictionary loading, show and hide broadcasts,
 * dictionary pack broadcasts and the remote engine switch. Preferences a test depends on are
 * written before the keyboard is shown. Float state and shown animations are singletons that
 * outlive a test, so tearDown resets them.
 */
package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.android.inputmethod.core.dictionary.internal.DictionaryBuilder;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.chartboost.heliumsdk.impl.AnimationDispatcher;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.PageViewTracker;
import com.chartboost.heliumsdk.impl.RemoteConfigFetcher;
import com.chartboost.heliumsdk.impl.ServiceLocator;
import com.chartboost.heliumsdk.impl.ServiceType;
import com.chartboost.heliumsdk.impl.SettingService;
import com.chartboost.heliumsdk.impl.FeatureConfigManager;
import com.chartboost.heliumsdk.impl.LocaleUtils;
import com.chartboost.heliumsdk.impl.DeviceUtils;
import com.chartboost.heliumsdk.impl.InputEngine;
import com.chartboost.heliumsdk.impl.Keyboard;
import com.chartboost.heliumsdk.impl.KeyboardSessionState;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.KeyboardModule;
import com.chartboost.heliumsdk.impl.KeyCodes;
import com.chartboost.heliumsdk.impl.TypingHistory;
import com.chartboost.heliumsdk.impl.PredictionConfig;
import com.chartboost.heliumsdk.impl.FloatKeyboardState;
import com.chartboost.heliumsdk.impl.DictionaryFiles;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.RemoteConfigServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWindowProviderService.class)
public class LatinIMETest {
    private final Context app = ApplicationProvider.getApplicationContext();

    /**
     * Without this reset, a test that turns float mode on or leaves the rate prompt showing would
     * change the insets or the getShowing count that the next test sees.
     */
    @After
    public void tearDown() {
        FloatKeyboardState.getInstance().setFloatMode(false);
        AnimationDispatcher.getInstance().dismissAll();
    }

    /**
     * Stores the privacy agreement before show, so no policy popup opens over the keys. The
     * first-show test skips this helper in order to see that popup.
     */
    private KeyboardHarness agreedKeyboard() {
        DefaultPrefs.putBoolean(app, "privacy_has_show", true);
        return new KeyboardHarness().show();
    }

    /**
     * Returns the panel open on the popup layer, or null when none is open, which the back and
     * privacy tests rely on.
     */
    private static MenuPanel popup(LatinIME ime) {
        return ime.getInputViewManager().getLayer(KeyboardModule.Layer.POPUP).getCurrentPanel();
    }

    @Test
    public void showsTheKeysOfTheCurrentLanguageAndRunsItsModules() {
        KeyboardHarness keyboard = agreedKeyboard();
        assertTrue(keyboard.ime.isInputViewShown());
        KeyboardView view = keyboard.keyboardView();
        assertEquals("qwerty", view.getKeyboard().id.layout);
        assertNotNull(view.getKeyboard().getKey('q'));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, view.getWidth());
        // Drawing into an off-screen bitmap of the view's own size runs its draw code, and any
        // exception there fails the test.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // InputMethodListener, the third module, records the field's app as the screen.
        assertEquals(app.getPackageName(), PageViewTracker.currentScreen);
    }

    @Test
    public void deleteShiftAndEnterDoWhatTheirKeysSay() {
        KeyboardHarness keyboard = agreedKeyboard();
        // Trace: zz is typed, then shift puts the keyboard in manual shifted mode and C is typed.
        // The d key is found again, so shift held for one letter, giving zzCd. Delete leaves zzC,
        // space adds a space, two deletes leave zz, and enter adds a newline. Finally 1 is typed,
        // switching keyboards first if its key is not shown.
        keyboard.type("zz");
        keyboard.tapKey(KeyCodes.CODE_SHIFT);
        assertEquals(Keyboard.MODE_MANUAL_SHIFTED, keyboard.keyboardView().getKeyboard().id.mode);
        keyboard.tapKey('C');
        keyboard.tapKey('d');
        assertEquals("zzCd", keyboard.field.getText().toString());
        keyboard.tapKey(KeyCodes.CODE_DELETE);
        keyboard.tapKey(KeyCodes.CODE_SPACE);
        keyboard.tapKey(KeyCodes.CODE_DELETE);
        keyboard.tapKey(KeyCodes.CODE_DELETE);
        keyboard.tapKey(KeyCodes.CODE_ENTER);
        keyboard.type("1");
        assertEquals("zz\n1", keyboard.field.getText().toString());
    }

    @Test
    public void typingFollowsTheCursorMovedInTheField() {
        KeyboardHarness keyboard = agreedKeyboard();
        keyboard.type("ab");
        keyboard.field.setSelection(0);
        // The selection callback is called as the system would call it: old cursor 2..2, new
        // cursor 0..0, composing span 0..2. c then lands at 0, giving cab.
        keyboard.ime.onUpdateSelection(2, 2, 0, 0, 0, 2);
        keyboard.type("c");
        assertEquals("cab", keyboard.field.getText().toString());
    }

    @Test
    public void autoCorrectionReplacesAnUnknownWordByACloseOneOnlyWhenOn() throws Exception {
        // Writes a US English main dictionary holding only hello and this at the path the
        // dictionaries use, then refreshes settings before the keyboard is shown.
        File main = DictionaryFiles.get(app).getFile(Locale.US, "main");
        main.getParentFile().mkdirs();
        DictionaryBuilder builder = new DictionaryBuilder(app, "main");
        builder.addUnigramWord("hello", null, 100, 0, false);
        builder.addUnigramWord("this", null, 100, 0, false);
        builder.write(main, new HashMap<>());
        SettingService settings = (SettingService) ServiceLocator.getService(ServiceType.SERVICE_SETTING);
        settings.refresh();
        KeyboardHarness keyboard = agreedKeyboard();
        keyboard.type("helo thsi, hello zzz ");
        // helo and thsi become hello and this, and the comma is kept. zzz has no close word and
        // hello is already known, so both stay as typed.
        assertEquals("hello this, hello zzz ", keyboard.field.getText().toString());
        // With the threshold at its off entry the same typo stays as typed. The finally block
        // restores the default so that later tests see it.
        DefaultPrefs.putString(app, "auto_correction_threshold", app.getString(R.string.auto_correction_threshold_mode_index_off));
        settings.refresh();
        try {
            keyboard.type("helo ");
            assertEquals("hello this, hello zzz helo ", keyboard.field.getText().toString());
        } finally {
            DefaultPrefs.remove(app, "auto_correction_threshold");
            settings.refresh();
        }
        // After the file is deleted and main is reloaded, typing still commits words unchanged.
        main.delete();
        InputEngine.getInstance().getDictionaries().reload("main");
        keyboard.type("cat ");
        assertEquals("hello this, hello zzz helo cat ", keyboard.field.getText().toString());
    }

    @Test
    public void touchableRegionCoversTheKeyboardOrTheFloatingFrame() {
        KeyboardHarness keyboard = agreedKeyboard();
        LatinIME ime = keyboard.ime;
        // When docked, the touchable region is the full display width by the input view's height.
        // The content inset is that height minus the keyboard frame's height, so a 1000 pixel view
        // with a 700 pixel frame gives 300, the area left to the app.
        int rootHeight = ime.getInputViewManager().getInputView().getHeight();
        InputMethodService.Insets insets = new InputMethodService.Insets();
        ime.onComputeInsets(insets);
        assertEquals(InputMethodService.Insets.TOUCHABLE_INSETS_REGION, insets.touchableInsets);
        assertEquals(new Rect(0, 0, app.getResources().getDisplayMetrics().widthPixels, rootHeight),
                insets.touchableRegion.getBounds());
        assertEquals(rootHeight - KeyboardUiUtils.getMainKeyboardFrame().getHeight(), insets.contentTopInsets);

        // The input is restarted after float mode is turned on, and the touch bar must then be
        // shown. Only the frame's rectangle stays touchable, and the content inset equals the
        // screen height, so the app's area is not reduced.
        FloatKeyboardState.getInstance().setFloatMode(true);
        keyboard.restart();
        RelativeLayout frame = KeyboardUiUtils.getMainKeyboardFrame();
        assertTrue(ime.getInputViewManager().getInputView().getFloatModeTouchBar().isShown());
        ime.onComputeInsets(insets);
        assertEquals(new Rect(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom()),
                insets.touchableRegion.getBounds());
        assertEquals(DeviceUtils.getScreenHeight(ime), insets.contentTopInsets);
    }

    @Test
    public void backClosesAnOpenPanelElseCountsTowardsTheRatePrompt() {
        KeyboardHarness keyboard = agreedKeyboard();
        LatinIME ime = keyboard.ime;
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        KeyboardUiUtils.showPanel(MenuPanel.POPUP_POLICY);
        // Back is consumed when the policy panel is open, and it closes that panel.
        assertTrue(ime.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertNull(popup(ime));
        // Each round shows the keyboard and presses back with no panel open. No animation is
        // showing before rounds one to five. After the fifth press exactly one is showing and
        // rate_asked is stored, so the prompt comes on the fifth such press.
        for (int i = 1; i <= 5; i++) {
            assertEquals(0, AnimationDispatcher.getInstance().getShowing().size());
            keyboard.show();
            ime.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        }
        assertEquals(1, AnimationDispatcher.getInstance().getShowing().size());
        assertTrue(DefaultPrefs.getBoolean(app, "rate_asked", false));
    }

    @Test
    public void firstShowAsksForPrivacyThenOffersTheTransparentKeyboard() {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        LatinIME ime = keyboard.ime;
        // Without the stored agreement the policy popup opens once the queued work has run, which
        // is why the looper runs until it appears. No toast has been shown before the user agrees.
        assertTrue(KeyboardHarness.await(() -> popup(ime) == MenuPanel.POPUP_POLICY));
        assertNull(ShadowToast.getLatestToast());
        KeyboardUiUtils.getModule(MenuPanel.POPUP_POLICY).getView().findViewById(R.id.policy_agree).performClick();
        assertTrue(DefaultPrefs.getBoolean(app, "privacy_has_show", false));
        assertNull(popup(ime));

        keyboard.restart();
        assertTrue(KeyboardHarness.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(app.getString(R.string.transparent_keyboard_prompt), ShadowToast.getTextOfLatestToast());
        // offered once
        ShadowToast.reset();
        keyboard.restart();
        // The condition is always false, so the looper runs the full five seconds; a toast posted
        // late would still fail the null check that follows.
        KeyboardHarness.await(() -> false);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void startLoadsTheLanguageAndItsDictionariesAndSendsPendingText() throws Exception {
        // Enables two languages with Spanish current and places an empty main.dict under
        // dicts/es_ES before show. Start then picks Spanish, records that file as main and reports
        // Spanish's display name as the session language.
        DefaultPrefs.putString(app, "enabled_subtypes", "en_US,es_ES");
        DefaultPrefs.putString(app, "current_subtype", "es_ES");
        File main = new File(app.getFilesDir(), "dicts/es_ES/main.dict");
        main.getParentFile().mkdirs();
        main.createNewFile();
        KeyboardHarness keyboard = agreedKeyboard();
        Locale spanish = new Locale("es", "ES");
        assertEquals(spanish, InputEngine.getInstance().getDictionaries().getLocale());
        assertEquals(main, InputEngine.getInstance().getDictionaries().getLoaded().get("main"));
        assertEquals(LocaleUtils.getDisplayName(app.getResources(), spanish), KeyboardSessionState.getInstance().getLanguage());

        // Text set as pending before a restart appears in the field ahead of the y typed
        // afterwards.
        keyboard.ime.setPendingText("hola ");
        keyboard.restart();
        keyboard.type("y");
        assertEquals("hola y", keyboard.field.getText().toString());
    }

    @Test
    public void shownAndHiddenAreBroadcastAndTheHistoryDecaysHourly() {
        List<String> actions = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        };
        String prefix = app.getPackageName();
        IntentFilter filter = new IntentFilter(prefix + ".KEYBOARD_SHOWN");
        filter.addAction(prefix + ".KEYBOARD_HIDDEN");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        KeyboardHarness keyboard = agreedKeyboard();
        keyboard.type("so so ");
        assertEquals(2, TypingHistory.getCount("so"));
        keyboard.hide();
        assertEquals(List.of(prefix + ".KEYBOARD_SHOWN", prefix + ".KEYBOARD_HIDDEN"), actions);
        // Hiding sends the hidden action after the shown one, drops the count of so from 2 to 1
        // and stores a decay time. A second show and hide right after still leaves 1.
        assertEquals(1, TypingHistory.getCount("so"));
        assertTrue(DefaultPrefs.getLong(app, "pref_dictionary_decay_time", 0) > 0);
        keyboard.show();
        keyboard.hide();
        assertEquals(1, TypingHistory.getCount("so"));
    }

    @Test
    public void dictionaryPackBroadcastsLoadTheNewDictionaries() throws Exception {
        agreedKeyboard();
        File dir = DictionaryFiles.get(app).getDirectory(Locale.US);
        dir.mkdirs();
        File old = new File(dir, "main.old");
        old.createNewFile();
        new File(dir, "main.dict").createNewFile();
        new File(dir, "rnn_model.dict").createNewFile();
        new File(dir, "emoji.dict").createNewFile();
        String pack = app.getPackageName() + ".dictionarypack.aosp.";
        // There are two newdict broadcasts, one for main naming the old file and one for the rnn
        // model, plus one newfeaturedict broadcast for emoji. idle runs their receivers on the
        // main looper before the checks.
        app.sendBroadcast(new Intent(pack + "newdict").putExtra("dict_type", "main")
                .putExtra("old_dict_file_path", old.getPath()));
        app.sendBroadcast(new Intent(pack + "newdict").putExtra("dict_type", "rnn_model"));
        app.sendBroadcast(new Intent(pack + "newfeaturedict").putExtra("dict_type", "emoji"));
        KeyboardHarness.idle();
        assertFalse(old.exists());
        assertTrue(InputEngine.getInstance().getDictionaries().getLoaded().keySet().containsAll(List.of("main", "emoji")));
        assertTrue(PredictionConfig.isRnnModelLoaded());
    }

    @Test
    public void engineFollowsTheRemoteSwitch() throws Exception {
        // A local config server starts with the switch at 0, and the fetcher's URL property points
        // to it. The finally block stops the server and clears the property, so other tests never
        // fetch from it.
        RemoteConfigServer server = new RemoteConfigServer(Map.of("switch_to_google_force", "0")).start();
        System.setProperty(RemoteConfigFetcher.URL_PROPERTY, server.configUrl());
        try {
            DefaultPrefs.putBoolean(app, "pref_own_engine", true);
            // The switch method is private and static, so it is made accessible and invoked by
            // reflection with a null receiver after each fetch.
            Method configure = LatinIME.class.getDeclaredMethod("configureGoogleSwitch");
            configure.setAccessible(true);
            FeatureConfigManager.getInstance().fetchConfigWithDelay(-1);
            // await runs the looper until the fetched value 0 is visible. With the own-engine
            // preference set, the switch then keeps the own engine.
            assertTrue(KeyboardHarness.await(() -> "0".equals(
                    FeatureConfigManager.getInstance().getString("switch_to_google_force", null))));
            configure.invoke(null);
            assertEquals(PredictionConfig.ENGINE_OWN, PredictionConfig.getEngine());
            // Once the server holds 1 and it is fetched again, the same call selects the second
            // engine constant.
            server.putItem("switch_to_google_force", "1");
            FeatureConfigManager.getInstance().fetchConfigWithDelay(-1);
            assertTrue(KeyboardHarness.await(() -> "1".equals(
                    FeatureConfigManager.getInstance().getString("switch_to_google_force", null))));
            configure.invoke(null);
            assertEquals(PredictionConfig.ENGINE_GOOGLE, PredictionConfig.getEngine());
        } finally {
            server.stop();
            System.clearProperty(RemoteConfigFetcher.URL_PROPERTY);
        }
    }
}
