/*
 * Robolectric tests for Sticker2UploadStickerActivity. It receives image paths under
 * "selected_image_uris", takes a pack name and a creator, and on submit uploads to a
 * ThemeStickerServer. The server's base URL is set through RequestManager.BASE_URL_PROPERTY before
 * each test and cleared after. The images are real PNG files written to a temporary folder, so the
 * test can compare them with the width, height, size and MD5 the server recorded. The result is
 * read from the message in the notify dialog fragment, from the next started activity, and from
 * the server's pack and stored-file counts.
 */
package com.bralerix.ui;

import static com.bralerix.ui.CategoryStoreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.bralerix.request.RequestManager;
import com.bralerix.ui.fragment.StickerStoreFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import server.ThemeStickerServer;

/** Uploading a sticker pack from real image files to the upload service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Sticker2UploadStickerActivityTest {
    /**
     * Tag of the dialog fragment that shows the outcome message of a submit.
     */
    private static final String NOTIFY_TAG = "notify_dialog_attr_fragment";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = ApplicationProvider.getApplicationContext();
    private ThemeStickerServer server;

    @Before
    public void startServer() throws Exception {
        server = new ThemeStickerServer().start();
        System.setProperty(RequestManager.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later tests from reaching this stopped server.
        System.clearProperty(RequestManager.BASE_URL_PROPERTY);
    }

    private File image(String name, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // Setting one pixel gives the image some content beyond the blank fill.
        image.setRGB(width / 2, height / 2, 0xFF336699);
        File file = folder.newFile(name);
        // Writing a real PNG file means the file's length and MD5 are of real bytes that the
        // server also receives.
        ImageIO.write(image, "png", file);
        return file;
    }

    private AppCompatActivity start(File... images) {
        ArrayList<String> paths = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getPath());
        }
        Intent intent = Sticker2UploadStickerActivity.newIntent(context).putStringArrayListExtra("selected_image_uris", paths);
        return Robolectric.buildActivity(Sticker2UploadStickerActivity.class, intent).setup().get();
    }

    private static void submit(AppCompatActivity activity, String name, String creator) {
        ((TextView) activity.findViewById(R.id.sticker_name)).setText(name);
        ((TextView) activity.findViewById(R.id.creator_name)).setText(creator);
        activity.findViewById(R.id.submit).performClick();
        // Running the main looper lets the work posted by the click begin.
        ShadowLooper.idleMainLooper();
    }

    private static String notifyText(AppCompatActivity activity) throws InterruptedException {
        // The dialog may appear only after the upload finishes off the main thread, so this polls
        // with waitFor.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(NOTIFY_TAG) != null);
        Fragment notify = activity.getSupportFragmentManager().findFragmentByTag(NOTIFY_TAG);
        return ((TextView) notify.requireView().findViewById(R.id.message)).getText().toString();
    }

    private static String md5(File file) throws Exception {
        // Signum 1 keeps the digest positive, and %032x pads with leading zeros to the full 32 hex
        // digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))));
    }

    @Test
    public void uploadSendsImagesThenPackConfigAndLeadsToStickerStore() throws Exception {
        File cat = image("cat.png", 64, 48);
        File dog = image("dog.png", 32, 32);
        AppCompatActivity activity = start(cat, dog);

        // The name is 34 characters, longer than the 25 the field allows.
        submit(activity, "Cats and dogs of the neighbourhood", "Ann");
        // the name is cut to its 25 characters
        assertEquals("(25/25)", ((TextView) activity.findViewById(R.id.sticker_name_count)).getText().toString());
        waitFor(() -> server.packs().size() == 1);

        // "pack-1" is the key under which the server stores the first pack.
        JSONArray pack = server.packs().get("pack-1");
        assertEquals(2, pack.length());
        JSONObject first = pack.getJSONObject(0);
        // 64 by 48 are the dimensions given to cat.png, sent as the first image.
        assertEquals(64, first.getInt("width"));
        assertEquals(48, first.getInt("height"));
        assertEquals(cat.length(), first.getLong("size"));
        assertEquals(md5(cat), first.getString("md5"));
        assertEquals(md5(dog), pack.getJSONObject(1).getString("md5"));
        // The server records the 25-character name as "author" and the creator as "group".
        assertEquals(25, first.getString("author").length());
        assertEquals("Ann", first.getString("group"));

        assertEquals(context.getString(R.string.sticker2_store_submit_successful), notifyText(activity));
        // Two seconds lets the delayed move to the sticker store run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Sticker2StoreOptimizedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Starting the store with the intent it received checks that it shows StickerStoreFragment
        // in its container.
        AppCompatActivity store = Robolectric.buildActivity(Sticker2StoreOptimizedActivity.class, next).setup().get();
        assertTrue(store.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StickerStoreFragment);
    }

    @Test
    public void aLongPasteIsCutToTheLimit() throws Exception {
        AppCompatActivity activity = start(image("cat.png", 16, 16));
        EditText name = activity.findViewById(R.id.sticker_name);
        // The sentence is 36 characters, so the paste is 1080 characters long.
        String paragraph = "Cats and dogs of the neighbourhood. ".repeat(30);
        context.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText(null, paragraph));
        // Pasting through the context menu item takes the same path as a user's paste, so the
        // length limit applies to it.
        name.onTextContextMenuItem(android.R.id.paste);
        assertEquals(paragraph.substring(0, 25), name.getText().toString());
        assertEquals("(25/25)", ((TextView) activity.findViewById(R.id.sticker_name_count)).getText().toString());
    }

    @Test
    public void missingNameNoNetworkAndFailedUploadUploadNothingMore() throws Exception {
        AppCompatActivity activity = start(image("cat.png", 16, 16));

        // An empty creator stops the submit before any dialog is shown.
        submit(activity, "Cats", "");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NOTIFY_TAG));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info means there is no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        submit(activity, "Cats", "Ann");
        assertEquals(context.getString(R.string.sticker2_store_internet_error), notifyText(activity));
        // With no network, nothing reached the server.
        assertEquals(0, server.storedFileCount());

        // A new activity, with Wi-Fi connected again and the server refusing requests, checks the
        // failed-upload case separately.
        AppCompatActivity failing = start(image("dog.png", 16, 16));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server.setUnavailable(true);
        submit(failing, "Dogs", "Ann");
        assertEquals(context.getString(R.string.sticker2_store_internet_error), notifyText(failing));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After a failed upload, the activity does not move on to the store.
        assertNull(shadowOf(failing).getNextStartedActivity());
        assertEquals(0, server.storedFileCount());
        assertEquals(0, server.packs().size());
    }
}
