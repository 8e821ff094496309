/*
 * Robolectric tests for LanguageChooserActivity, where keyboard languages are added, enabled,
 * disabled, removed and given another layout, and for the DictionaryDownloader that fetches their
 * dictionaries. Before each test, en_US is the only enabled subtype, SubtypeManager is initialised
 * again, and a local DictionaryServer is reached through the "dict.server.url" system property.
 * Helper methods build the activity and run the main looper. Others lay out the list and find a
 * row by its text, or click a view found by its text. notificationTexts reads the download
 * notifications through reflection. Some tests show, hide and type on a KeyboardHarness so the
 * language change can be seen on the keyboard itself.
 */
package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.inputmethod.latin.KeyboardHarness;
import com.android.inputmethod.latin.ShadowWindowProviderService;
import com.android.inputmethod.latin.setup.ImeState;
import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.bralerix.ikeyboarduirestruct.NavigationActivityNew;
import com.bralerix.subtype.SubtypeManager;
import com.bralerix.model.app.DictDownloadData;
import com.chartboost.heliumsdk.impl.DictDownloadNotifier;
import com.chartboost.heliumsdk.impl.DownloadTask;
import com.chartboost.heliumsdk.impl.DictionaryDownloader;
import com.chartboost.heliumsdk.impl.InputEngine;
import com.chartboost.heliumsdk.impl.SuggestedWords;
import com.chartboost.heliumsdk.impl.FunctionStripState;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.Subtype;
import com.chartboost.heliumsdk.impl.DictionaryFiles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import server.DictionaryServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWindowProviderService.class)
public class LanguageChooserActivityTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private DictionaryServer server;

    @Before
    public void setUp() throws Exception {
        // Both flags true is the default for these tests; handsOffToSetupWhenTheKeyboardIsNotSetUp
        // sets the second one false.
        ImeState.set(true, true);
        // The preference is written before SubtypeManager.init so the manager starts with en_US as
        // its only enabled language.
        DefaultPrefs.putString(app, "enabled_subtypes", "en_US");
        SubtypeManager.init(app);
        // Port 0 lets the system pick a free port, and baseUrl carries that port into the
        // property.
        server = DictionaryServer.start(0);
        System.setProperty("dict.server.url", server.baseUrl());
    }

    @After
    public void tearDown() {
        // The requests and downloads that the test started end first (a mark queued behind the
        // requests, then one behind the downloads their answers start): one that the stopping
        // server cuts off can wait for its answer for good, and hold up the next test's behind it.
        for (int round = 0; round < 2; round++) {
            // A one-element array, because the anonymous callback can only capture effectively
            // final locals yet must still report completion.
            boolean[] done = {false};
            // The lookup for "none" only serves as a mark in the downloader's queue, so either
            // callback means everything queued ahead of it is done.
            DictionaryDownloader.getInstance().query(0, 0, "none", new DictionaryDownloader.QueryCallback() {
                @Override
                public void onNotFound(int status) {
                    done[0] = true;
                }

                @Override
                public void onFound(DictDownloadData dict) {
                    done[0] = true;
                }
            });
            // This waits until the mark's callback has run before the next round or the server
            // stop.
            KeyboardHarness.await(() -> done[0]);
        }
        server.stop();
    }

    private LanguageChooserActivity start(Intent intent) {
        LanguageChooserActivity activity = Robolectric.buildActivity(LanguageChooserActivity.class, intent).setup().get();
        // idle(0) runs the main-looper tasks that are already due, without moving the clock
        // forward.
        idle(0);
        return activity;
    }

    private static void idle(long millis) {
        // This advances Robolectric's main-looper clock by the given time and runs every task that
        // falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The list row whose title or name is the text. */
    private static View row(LanguageChooserActivity activity, String text) {
        ListView list = activity.findViewById(R.id.list_view);
        // A ListView only creates child rows once it is measured and laid out; a 5000 px height
        // lets many rows exist, and a row past that height is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_title);
            TextView name = row.findViewById(R.id.tv_name);
            // && binds tighter than ||, so a row matches on its title or on its name; the first
            // match is returned, and null when none matches.
            if (title != null && text.contentEquals(title.getText()) || name != null && text.contentEquals(name.getText())) {
                return row;
            }
        }
        return null;
    }

    /** Clicks the view under the root whose text is the text. */
    private static boolean click(View root, String text) {
        // The search is depth-first. A matching TextView whose performClick returns false does not
        // end it, so later siblings are still tried.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String spanish() {
        // Rows show display names, so the Spanish row is found through the name Subtype builds for
        // es_ES.
        return new Subtype("es_ES", "spanish").getDisplayName();
    }

    /** The notifications the dictionary downloads posted. */
    static List<String> notificationTexts() throws Exception {
        // field.get(null) reads a static field, so these are the notifications of the one manager
        // shared by all DictDownloadNotifier instances.
        Field field = DictDownloadNotifier.class.getDeclaredField("notificationManager");
        field.setAccessible(true);
        List<String> texts = new ArrayList<>();
        for (StatusBarNotification posted : ((NotificationManagerCompat) field.get(null)).getActiveNotifications()) {
            // String.valueOf turns a notification with no text into the string "null" rather than
            // failing.
            texts.add(String.valueOf(posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return texts;
    }

    @Test
    public void addsALanguageAndTheKeyboardSuggestsFromItsDictionary() throws Exception {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        LanguageChooserActivity activity = start(LanguageChooserActivity.newIntent(app));
        // English is checked because setUp enabled en_US.
        assertTrue(((CheckBox) row(activity, new Subtype("en_US", "qwerty").getDisplayName()).findViewById(R.id.cb_lang)).isChecked());

        row(activity, spanish()).findViewById(R.id.iv_add).performClick();
        // The device font check fails under Robolectric, so the add is confirmed in a dialog.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        // Half a second lets the delayed steps that follow the add run before the checks.
        idle(500);
        assertEquals("es_ES", SubtypeManager.getInstance().getCurrentSubtype().getLocale());
        // Two enabled subtypes: en_US from setUp and es_ES just added, with Spanish now current.
        assertEquals(2, SubtypeManager.getInstance().getEnabledSubtypes().size());
        assertTrue(((CheckBox) row(activity, spanish()).findViewById(R.id.cb_lang)).isChecked());

        // Back in a field, the keyboard is Spanish and loads the main dictionary from the server.
        keyboard.hide();
        keyboard.show();
        // The main dictionary is loaded from the local server, so this waits for that download and
        // load to finish.
        assertTrue(KeyboardHarness.await(() -> InputEngine.getInstance().getDictionaries().getLoaded().containsKey("main")));
        // The notifier announces a finished download as the display name followed by " added".
        assertTrue(notificationTexts().contains(spanish() + " added"));
        keyboard.type("ho");
        SuggestedWords suggestions = FunctionStripState.getInstance().getSuggestions();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < suggestions.size(); i++) {
            words.add(suggestions.getInfo(i).word);
        }
        // The word list is the assertion message, so a failure shows what was actually suggested.
        assertTrue(words.toString(), words.containsAll(List.of("hola", "hoy")));
    }

    @Test
    public void disablesAndRemovesLanguagesButKeepsOne() {
        // Both languages are enabled for this test before the activity starts.
        DefaultPrefs.putString(app, "enabled_subtypes", "en_US,es_ES");
        LanguageChooserActivity activity = start(LanguageChooserActivity.newIntent(app));
        String english = new Subtype("en_US", "qwerty").getDisplayName();

        row(activity, spanish()).findViewById(R.id.cb_lang).performClick();
        // Unchecking Spanish leaves English as the only enabled language.
        assertEquals(1, SubtypeManager.getInstance().getEnabledSubtypes().size());
        row(activity, english).findViewById(R.id.cb_lang).performClick();
        // Unchecking the last enabled language has no effect: it stays checked and enabled.
        assertTrue(((CheckBox) row(activity, english).findViewById(R.id.cb_lang)).isChecked());
        assertEquals("en_US", SubtypeManager.getInstance().getEnabledSubtypes().get(0).getLocale());

        // The disabled language stays added (shaded) until its shade is tapped.
        View shade = row(activity, spanish()).findViewById(R.id.iv_bg);
        assertEquals(View.VISIBLE, shade.getVisibility());
        // Tapping the shade removes the language; the idle lets the delayed removal run.
        shade.performClick();
        idle(500);
        // Once removed, Spanish shows the add button again and is no longer among the manager's
        // locales.
        assertNotNull(row(activity, spanish()).findViewById(R.id.iv_add));
        assertFalse(SubtypeManager.getInstance().getAllLocaleStrings().contains("es_ES"));
    }

    @Test
    public void switchesTheLayoutOfALanguage() {
        LanguageChooserActivity activity = start(LanguageChooserActivity.newIntent(app));
        row(activity, new Subtype("en_US", "qwerty").getDisplayName()).findViewById(R.id.tv_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView layouts = dialog.getListView();
        assertEquals("QWERTZ", layouts.getAdapter().getItem(1));
        // The position and id are both 1, matching the QWERTZ entry just checked.
        layouts.performItemClick(null, 1, 1);
        idle(0);

        Subtype current = SubtypeManager.getInstance().getCurrentSubtype();
        assertEquals("en_US", current.getLocale());
        assertEquals("qwertz", current.getLayout());
        // Still one enabled subtype, so the layout changed on the existing English entry and no
        // second one was added.
        assertEquals(1, SubtypeManager.getInstance().getEnabledSubtypes().size());
        // The row is looked up by the current subtype's display name as it reads after the switch.
        assertEquals("qwertz", ((TextView) row(activity, current.getDisplayName()).findViewById(R.id.tv_layout)).getText().toString());
    }

    @Test
    public void searchFiltersAndAdds() {
        LanguageChooserActivity activity = start(LanguageChooserActivity.newIntent(app));
        activity.findViewById(R.id.iv_search_language).performClick();
        ((EditText) activity.findViewById(R.id.ev_search_language)).setText("ital");
        RecyclerView results = activity.findViewById(R.id.rv_search_result);
        // Search results may arrive after setText returns, so this waits for exactly one result
        // for "ital".
        assertTrue(KeyboardHarness.await(() -> results.getAdapter().getItemCount() == 1));
        // As with the ListView, the RecyclerView only creates its child views once it is measured
        // and laid out.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 2000);
        View add = results.getChildAt(0).findViewById(R.id.iv_add);
        assertEquals(View.VISIBLE, add.getVisibility());

        add.performClick();
        // Adding from a search result needs no confirmation dialog and makes the language current.
        assertTrue(SubtypeManager.getInstance().getAllLocaleStrings().contains("it_IT"));
        assertEquals("it_IT", SubtypeManager.getInstance().getCurrentSubtype().getLocale());
    }

    @Test
    public void handsOffToSetupWhenTheKeyboardIsNotSetUp() {
        // With the second flag false, the activity finishes at once and starts
        // SetupKeyboardActivity.
        ImeState.set(true, false);
        LanguageChooserActivity activity = start(LanguageChooserActivity.newIntent(app));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupKeyboardActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backReturnsToTheMePageWhenAsked() {
        LanguageChooserActivity plain = start(LanguageChooserActivity.newIntent(app));
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        // With no back_to_me_page extra, back only finishes the activity.
        assertNull(shadowOf(plain).getNextStartedActivity());

        LanguageChooserActivity fromMenu = start(LanguageChooserActivity.newIntent(app).putExtra("back_to_me_page", true));
        fromMenu.onBackPressed();
        Intent next = shadowOf(fromMenu).getNextStartedActivity();
        assertEquals(NavigationActivityNew.class.getName(), next.getComponent().getClassName());
        // With the extra, back opens the navigation screen and asks it to open its drawer.
        assertTrue(next.getBooleanExtra("ACTION_OPEN_DRAWER", false));
    }

    private DictDownloadData dict(String locale, String url) {
        // Only locale and url are filled in, which is all these downloads use.
        DictDownloadData dict = new DictDownloadData();
        dict.locale = locale;
        dict.url = url;
        return dict;
    }

    @Test
    public void aDownloadGoesOnWhileTheKeyboardHides() throws Exception {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        // The dictionary comes in two halves, the second one after the keyboard hides.
        CountDownLatch hidden = new CountDownLatch(1);
        // A second, separate server on loopback with a free port, so the test controls when each
        // half of the body is sent.
        HttpServer halves = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        halves.createContext("/", exchange -> {
            // The declared length of 8 covers both 4-byte halves, "dict" and "ions".
            exchange.sendResponseHeaders(200, 8);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("dict".getBytes());
                // The flush sends the first half before the wait, so the client can write it to
                // disk.
                out.flush();
                // The wait is capped at 5 seconds; after that the second half is sent anyway.
                hidden.await(5, TimeUnit.SECONDS);
                out.write("ions".getBytes());
            } catch (InterruptedException e) {
                // A handler may only throw IOException, so the interrupt is wrapped.
                throw new IOException(e);
            }
        });
        halves.start();
        try {
            // The empty task array means no notifier follows this download.
            DictionaryDownloader.getInstance().download(dict("it_IT", "http://localhost:" + halves.getAddress().getPort() + "/main.dict"), new DownloadTask[0]);
            File temp = new File(DictionaryFiles.get(app).getFile(Locale.ITALY, "main").getPath() + ".tmp");
            // A 4-byte temporary file shows that the first half arrived while the keyboard was
            // still shown.
            assertTrue(KeyboardHarness.await(() -> temp.length() == 4));
            keyboard.hide();
            hidden.countDown();
            // The dictionary counts as installed only after the second half arrives, which happens
            // after the keyboard has hidden.
            assertTrue(KeyboardHarness.await(() -> DictionaryFiles.get(app).isInstalled(Locale.ITALY, 0)));
        } finally {
            halves.stop(0);
        }
    }

    @Test
    public void summarisesABatchWithAFailedDownload() throws Exception {
        // Both requests go to the shared server. The assertions below expect the Italian file to
        // be served and the German one to fail.
        DictDownloadData italian = dict("it_IT", server.baseUrl() + "/files/it_IT/0.dict");
        DictDownloadData german = dict("de_DE", server.baseUrl() + "/files/de_DE/0.dict");
        // Each download carries a DictDownloadNotifier labelled with the name used in the summary
        // text.
        DownloadTask italianTask = new DictDownloadNotifier(italian, "Italiano");
        DownloadTask germanTask = new DictDownloadNotifier(german, "Deutsch");
        DictionaryDownloader.getInstance().download(italian, new DownloadTask[]{italianTask});
        DictionaryDownloader.getInstance().download(german, new DownloadTask[]{germanTask});

        assertTrue(KeyboardHarness.await(() -> {
            try {
                return notificationTexts().contains("Failed: Deutsch. Added: Italiano");
            } catch (Exception e) {
                // A lambda for await cannot throw checked exceptions, so the reflection failure is
                // rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        }));
        // Only the summary notification remains active once the batch ends.
        assertEquals(1, notificationTexts().size());
        assertTrue(DictionaryFiles.get(app).isInstalled(new Locale("it", "IT"), 0));
        assertFalse(DictionaryFiles.get(app).isInstalled(new Locale("de", "DE"), 0));
    }
}
