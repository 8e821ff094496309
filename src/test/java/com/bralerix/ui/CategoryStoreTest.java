/*
 * Robolectric tests of the category list and a category's theme grid, run against a local
 * ThemeStickerServer that holds two categories and three themes in cute. Each test starts an
 * activity, polls with waitFor until the response is bound into a RecyclerView, then checks cell
 * names and the intent a tap starts. The server URL reaches RequestManager through a system
 * property set in @Before and cleared in @After, and the last test also switches the server
 * between failing and serving.
 */
package com.bralerix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bralerix.model.app.Category;
import com.bralerix.request.RequestManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;
import server.ThemeStickerServer;

/** The category list and a category's theme grid, against the theme API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CategoryStoreTest {
    /**
     * Used to build the launch intents and to reach the shadow package manager.
     */
    private final Context context = ApplicationProvider.getApplicationContext();
    private ThemeStickerServer server;

    @Before
    public void startServer() throws Exception {
        server = new ThemeStickerServer().start();
        server.addCategory("cute", "Cute", null);
        server.addCategory("empty", "Nothing yet", null);
        // Themes a, b and c go into cute in that order; the empty category gets none.
        server.addTheme("cute", theme("a", "Alpha", "theme.pkg.a"));
        server.addTheme("cute", theme("b", "Bravo", "theme.pkg.b"));
        server.addTheme("cute", theme("c", "Charlie", "theme.pkg.c"));
        System.setProperty(RequestManager.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(RequestManager.BASE_URL_PROPERTY);
    }

    private static JSONObject theme(String key, String name, String pkg) throws Exception {
        return new JSONObject().put("key", key).put("name", name).put("pkg_name", pkg)
                .put("download_url", "https://example.invalid/" + key + ".apk");
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and draining the main looper on each round, so it
     * waits about five seconds before failing. Real sleeping gives the background request time to
     * finish, and idling runs the UI work it posts. The final check also passes a condition that
     * first became true on the last round.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.contentContainer);
    }

    /**
     * Requires the holder at that position to be bound; the callers' waitFor checks for it first.
     */
    private static String cellName(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void categoryListShowsCategoriesAndOpensTheTappedOne() throws Exception {
        Activity activity = Robolectric.buildActivity(CategoryListActivity.class,
                CategoryListActivity.createBySource(context, "store")).setup().get();
        RecyclerView list = grid(activity);
        // Both categories are counted and the second row is bound, so both cells can be read.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Cute", cellName(list, 0));
        assertEquals("Nothing yet", cellName(list, 1));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryThemesActivity.class.getName(), next.getComponent().getClassName());
        // The category travels as a parcelable with key cute, and the source given to
        // createBySource is passed on.
        assertEquals("cute", next.<Category>getParcelableExtra("key_category").key);
        assertEquals("store", next.getStringExtra("key_source"));
    }

    @Test
    public void themesOfCategoryLeaveOutInstalledOnesAndOpenDetail() throws Exception {
        // Installing theme.pkg.b makes Bravo drop out of the grid, leaving Alpha at 0 and Charlie
        // at 1; tapping position 1 must therefore open theme c.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "theme.pkg.b";
        shadowOf(context.getPackageManager()).installPackage(installed);

        Activity activity = Robolectric.buildActivity(CategoryThemesActivity.class,
                CategoryThemesActivity.newIntent(context, "cute", "Cute", "push_more")).setup().get();
        RecyclerView list = grid(activity);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        // The title passed to newIntent is shown in the name view.
        assertEquals("Cute", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertEquals("Alpha", cellName(list, 0));
        assertEquals("Charlie", cellName(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeContentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c", next.getStringExtra("theme_key"));
        assertEquals("push_more", next.getStringExtra("key_source"));
    }

    @Test
    public void emptyCategoryAndServerErrorShowEmptyStateAndRetryLoadsAgain() throws Exception {
        Activity empty = Robolectric.buildActivity(CategoryThemesActivity.class,
                CategoryThemesActivity.newIntent(context, "empty", "source")).setup().get();
        View emptyView = empty.findViewById(R.id.emptyContainer);
        // An empty category shows the empty container with the empty_data text.
        waitFor(() -> emptyView.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.empty_data), ((TextView) empty.findViewById(R.id.empty_title)).getText().toString());

        // With the server failing, the same container shows the error message and the grid's
        // parent is hidden.
        server.setUnavailable(true);
        Activity failing = Robolectric.buildActivity(CategoryThemesActivity.class,
                CategoryThemesActivity.newIntent(context, "cute", "source")).setup().get();
        View errorView = failing.findViewById(R.id.emptyContainer);
        waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals("service unavailable", ((TextView) failing.findViewById(R.id.empty_title)).getText().toString());
        assertEquals(View.GONE, ((View) grid(failing).getParent()).getVisibility());

        // Once the server is back, the retry button loads again; no theme is installed in this
        // test, so all three arrive, the error view hides and the grid returns.
        server.setUnavailable(false);
        failing.findViewById(R.id.empty_btn).performClick();
        waitFor(() -> grid(failing).getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, ((View) grid(failing).getParent()).getVisibility());
    }
}
