package com.android.inputmethod.latin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.KeyCodes;
import com.chartboost.heliumsdk.impl.Key;

import org.robolectric.Robolectric;

/**
 * Runs LatinIME as the system would: creates the service, attaches its window token, binds it to
 * a text field of an activity, starts the input and asks it to show, then types by touching keys.
 */
public final class KeyboardHarness {
    public final LatinIME ime;
    public final InputMethodService.InputMethodImpl impl;
    public final EditText field;

    public KeyboardHarness() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        ime = Robolectric.buildService(LatinIME.class).create().get();
        impl = (InputMethodService.InputMethodImpl) ime.onCreateInputMethodInterface();
        impl.attachToken(new Binder());
    }

    private InputConnection connect(EditorInfo editorInfo) {
        InputConnection ic = field.onCreateInputConnection(editorInfo);
        editorInfo.packageName = field.getContext().getPackageName();
        return ic;
    }

    /** Binds the field, starts its input and shows the keyboard. */
    public KeyboardHarness show() {
        EditorInfo editorInfo = new EditorInfo();
        InputConnection ic = connect(editorInfo);
        impl.bindInput(new InputBinding(ic, new Binder(), 0, 0));
        impl.startInput(ic, editorInfo);
        impl.showSoftInputWithToken(0, null, new Binder(), null);
        idle();
        return this;
    }

    /** The field restarts its input, as after its text was set by the app. */
    public void restart() {
        EditorInfo editorInfo = new EditorInfo();
        impl.restartInput(connect(editorInfo), editorInfo);
        idle();
    }

    public void hide() {
        impl.hideSoftInputWithToken(0, null, new Binder(), null);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** FileProvider keeps the roots of the first test's data folder; each test has its own. */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        for (java.lang.reflect.Field field : androidx.core.content.FileProvider.class.getDeclaredFields()) {
            if (java.util.Map.class.isAssignableFrom(field.getType()) && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                ((java.util.Map<?, ?>) field.get(null)).clear();
            }
        }
    }

    /** Runs the main looper until the condition holds or 5 s pass (work on other threads). */
    public static boolean await(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return condition.getAsBoolean();
    }

    public KeyboardView keyboardView() {
        return KeyboardUiUtils.getKeyboardView();
    }

    /** Touches the key with the code: down and up at its centre. */
    public void tapKey(int code) {
        KeyboardView view = keyboardView();
        Key key = view.getKeyboard().getKey(code);
        if (key == null) {
            throw new AssertionError("no key " + code + " on " + view.getKeyboard().id.layout);
        }
        float x = key.getX() + key.getWidth() / 2f + view.getPaddingLeft();
        float y = key.getY() + key.getHeight() / 2f + view.getPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private boolean has(int code) {
        return keyboardView().getKeyboard().getKey(code) != null;
    }

    /** Types text on the keys, with shift for capitals and the symbols keyboard where needed. */
    public void type(String text) {
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i);
            if (!has(c) && !(Character.isLetter(c) && has(KeyCodes.CODE_SHIFT))) {
                tapKey(has(KeyCodes.CODE_SYMBOLS) ? KeyCodes.CODE_SYMBOLS : KeyCodes.CODE_ALPHABET);
            }
            if (!has(c)) {
                tapKey(KeyCodes.CODE_SHIFT);
            }
            tapKey(c);
        }
    }
}
