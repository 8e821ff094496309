/*
 * Walks through app start-up screen by screen. A local remote-config server is set as the fetch
 * URL. Each activity is then built from the intent the previous one started and given time to
 * settle, after which its visible text is printed and its window drawn to a PNG. The loop stops
 * when an activity starts nothing more or after five screens. setUpKeyboard is also used by other
 * tests to get past the keyboard setup flow.
 */
package com.bralerix.ikeyboarduirestruct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chartboost.heliumsdk.impl.RemoteConfigFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.RemoteConfigServer;

/**
 * The app's start (README, Start): the remote-config stand-in runs on this machine, the launcher
 * intent opens the app, and each activity that starts is followed: its visible text is printed
 * and its screen written to target/screens/NN-Name.png. Run: mvn -q -o test -Dtest=AppStart
 * (-Dstart.setup=false starts with the keyboard not yet set up, which opens the setup screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Enables this keyboard and selects it, as the setup screens would. */
    static void setUpKeyboard(Context context) {
        // Describes this app's package with the LatinIME service class. The id it yields is also
        // written to DEFAULT_INPUT_METHOD, so the keyboard counts as both enabled and selected.
        InputMethodInfo ime = new InputMethodInfo(context.getPackageName(),
                "com.android.inputmethod.latin.LatinIME", "keyboard", null);
        shadowOf(context.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(ime));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime.getId());
    }

    @Test
    public void start() throws Exception {
        // Serves two config keys, each with value 1. The URL property must be cleared in the
        // finally block so later tests do not inherit this server's address.
        RemoteConfigServer config = new RemoteConfigServer(Map.of("n_t_g", "1", "textface_reddot", "1")).start();
        System.setProperty(RemoteConfigFetcher.URL_PROPERTY, config.configUrl());
        try {
            Context context = ApplicationProvider.getApplicationContext();
            // Set-up is skipped only when start.setup is exactly false; when it is absent or has
            // any other value, the keyboard is set up.
            if (!"false".equals(System.getProperty("start.setup"))) {
                setUpKeyboard(context);
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            List<Activity> started = new ArrayList<>();
            // At most five screens; the loop ends early when an activity starts nothing, because
            // getNextStartedActivity then returns null.
            for (int n = 1; intent != null && n <= 5; n++) {
                // Loads the target class by name, since only the intent, not the class, is known
                // for every screen after the first.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                started.add(activity);
                // Thirty rounds of a 10 ms real sleep plus draining the main looper let
                // asynchronous start-up work finish before the screen is captured.
                for (int i = 0; i < 30; i++) {
                    Thread.sleep(10);
                    ShadowLooper.idleMainLooper();
                }
                // For example, n = 3 with a class named Foo gives 03-Foo, which is used both in
                // the printed header and as the file name.
                String name = String.format("%02d-%s", n, type.getSimpleName());
                System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
                printText(activity.getWindow().getDecorView());
                save(activity.getWindow().getDecorView(), name);
                // Only the most recent dialog is captured, and only while it is still showing.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("  dialog:");
                    printText(dialog.getWindow().getDecorView());
                    save(dialog.getWindow().getDecorView(), name + "-dialog");
                }
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            config.stop();
            System.clearProperty(RemoteConfigFetcher.URL_PROPERTY);
        }
    }

    /**
     * Prints the text of every shown, non-empty TextView, depth-first. A hidden view prints
     * nothing, and neither does its subtree, since isShown is false for all of its children too.
     */
    static void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Skips views that were never laid out, because Bitmap.createBitmap rejects a zero width or
     * height.
     */
    static void save(View view, String name) throws Exception {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Fills with white first so transparent areas come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use; if the directory already exists, mkdirs returns
        // false and that result is ignored.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  screen: " + out.getPath());
    }
}
