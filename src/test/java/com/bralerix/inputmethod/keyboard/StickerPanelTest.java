/*
 * Robolectric tests of the sticker page of the fun panel, run against a local ThemeStickerServer
 * that serves one group holding one sticker image. Before each test the server is started and
 * filled, and its base URL is put in the system property named by
 * RequestManager.BASE_URL_PROPERTY. After each test, animations are dismissed, the server is
 * stopped and the property is cleared. stickerPanel opens the page through FunPanelTest helpers
 * and waits until the sticker's image view exists. Each test then taps the sticker or the store
 * button, or feeds the layout a further group.
 */
package com.bralerix.inputmethod.keyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.inputmethod.latin.KeyboardHarness;
import com.android.inputmethod.latin.ShadowWindowProviderService;
import com.bralerix.ikeyboarduirestruct.NavigationActivity;
import com.bralerix.model.Sticker2;
import com.bralerix.request.RequestManager;
import com.chartboost.heliumsdk.impl.AnimationDispatcher;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.StickerManager;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;

import server.ThemeStickerServer;

/**
 * The sticker panel of the fun panel: its groups come from the sticker service, a tapped
 * sticker is shared to the field's app, the store button opens the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWindowProviderService.class)
public class StickerPanelTest {
    /**
     * The PNG bytes served as both the group icon and the sticker image; the shared stream is
     * later compared with them byte for byte.
     */
    private static final byte[] PNG = android.util.Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==", 0);
    private ThemeStickerServer server;

    @Before
    public void startServer() throws Exception {
        KeyboardHarness.forgetFileProviderRoots();
        server = new ThemeStickerServer().start();
        // addFile returns the URL the bytes are served at, which the group JSON uses for both its
        // icon and its image.
        String url = server.addFile("cat.png", PNG);
        // One group with key cats holding one sticker, key cat-1 and name cat, whose image is the
        // served file at 1 by 1.
        server.addStickerGroup(new JSONObject().put("key", "cats").put("name", "Cats").put("icon", url)
                .put("stickers", new JSONArray().put(new JSONObject().put("key", "cat-1").put("name", "cat")
                        .put("image", new JSONObject().put("url", url).put("width", 1).put("height", 1)))));
        // The property is set only after the server holds the group, so the panel's first request
        // already finds it.
        System.setProperty(RequestManager.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        AnimationDispatcher.getInstance().dismissAll();
        server.stop();
        System.clearProperty(RequestManager.BASE_URL_PROPERTY);
    }

    private static View stickerPanel() {
        // The panel is reached by clicking the tab whose text is Stk.
        FunPanelTest.text(TextView.class, "Stk").performClick();
        View board = KeyboardUiUtils.getModule(MenuPanel.BOARD_EMOJI).getView();
        // Finding an image view described as cat means the group was fetched and bound.
        // String.valueOf turns a missing description into "null", so views without one simply fail
        // the match.
        KeyboardHarness.await(() -> FunPanelTest.find(board, v -> v instanceof ImageView && "cat".contentEquals(
                String.valueOf(v.getContentDescription()))) != null);
        return board;
    }

    @Test
    public void tappedStickerIsSharedToTheFieldsApp() throws Exception {
        KeyboardHarness keyboard = FunPanelTest.openFunPanel();
        View board = stickerPanel();
        FunPanelTest.find(board, v -> v instanceof ImageView && "cat".contentEquals(String.valueOf(v.getContentDescription())))
                .performClick();
        // Sharing finishes asynchronously, so the test waits with peek, which does not consume the
        // intent the next line reads.
        KeyboardHarness.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send intent is aimed at the package of the field's context, the app being typed
        // into.
        assertEquals(keyboard.field.getContext().getPackageName(), sent.getPackage());
        // The shared URI is opened through the content resolver, and its bytes must equal PNG,
        // showing that the downloaded image itself was shared.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(PNG, in.readAllBytes());
        }
        // The tapped sticker is now first in the recent list.
        assertEquals("cat-1", StickerManager.getInstance().getRecent().get(0).key);
    }

    @Test
    public void storeButtonOpensTheApp() {
        FunPanelTest.openFunPanel();
        View board = stickerPanel();
        View store = board.findViewById(coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R.id.action);
        assertNotNull(store);
        store.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), opened.getComponent().getClassName());
        // The opened activity receives kb_emoji as its source.
        assertEquals("kb_emoji", opened.getStringExtra("key_source"));
    }

    @Test
    public void savedGroupGetsItsTabAtItsPage() {
        FunPanelTest.openFunPanel();
        View board = stickerPanel();
        Sticker2ContainerLayout layout = (Sticker2ContainerLayout) FunPanelTest.find(board, v -> v instanceof Sticker2ContainerLayout);
        TabLayout tabs = (TabLayout) FunPanelTest.find(layout, v -> v instanceof TabLayout);
        // The cats group's tab is at index 1 before the new group arrives.
        View cats = tabs.getTabAt(1).getCustomView();
        Sticker2.StickerGroup dogs = new Sticker2.StickerGroup();
        dogs.key = "dogs";
        // onSuccessful is called directly with a bare group keyed dogs, as if it had just been
        // saved.
        layout.onSuccessful(dogs);
        KeyboardHarness.idle();
        // The same cats view moved to index 2, so the new tab was inserted at index 1. The
        // selected index is still 1, which now holds the new group.
        assertSame(cats, tabs.getTabAt(2).getCustomView());
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
