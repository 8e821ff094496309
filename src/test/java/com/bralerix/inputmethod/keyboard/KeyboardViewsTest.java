/*
 * Robolectric tests drive the running keyboard with synthetic touch events, then check which panel
 * is shown, the current subtype, what the preview layer draws and the float-mode size. touch sends
 * one MotionEvent through the view's normal dispatch and then idles the harness, so work posted by
 * the keyboard has run before the next step or assertion. centerX and centerY turn a key's layout
 * coordinates into view coordinates. Tests share process-wide state through DefaultPrefs,
 * SubtypeManager and FloatKeyboardState, so the enabled subtypes or float mode are set before
 * show() builds the keyboard.
 */
package com.bralerix.inputmethod.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.inputmethod.latin.KeyboardHarness;
import com.android.inputmethod.latin.ShadowWindowProviderService;
import com.bralerix.inputmethod.keyboard.internal.PreviewPlacerView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.KeyboardView;
import com.bralerix.inputmethod.keyboard.ui.view.keyboard.LanguageView;
import com.bralerix.subtype.SubtypeManager;
import com.bralerix.ui.LanguageChooserActivity;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.KeyCodes;
import com.chartboost.heliumsdk.impl.DefaultPrefs;
import com.chartboost.heliumsdk.impl.FloatKeyboardState;
import com.chartboost.heliumsdk.impl.Key;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/** The keyboard's views over its keys, in the running keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWindowProviderService.class)
public class KeyboardViewsTest {

    /**
     * Down time and event time are the same instant, so a stream of these calls looks like one
     * gesture whose events arrive with no delay between them.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The final 0 is the meta state; the event is recycled after dispatch because obtain takes
        // it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        KeyboardHarness.idle();
    }

    /**
     * Key positions are relative to the keyboard's drawing area, so the view's left padding is
     * added: a key at x 100, width 40, with padding 8 gives 100 + 20 + 8 = 128.
     */
    private static float centerX(KeyboardView view, Key key) {
        return key.getX() + key.getWidth() / 2f + view.getPaddingLeft();
    }

    /**
     * Same as centerX on the vertical axis, using the top padding.
     */
    private static float centerY(KeyboardView view, Key key) {
        return key.getY() + key.getHeight() / 2f + view.getPaddingTop();
    }

    /**
     * Presses the centre of the space key and drags left in six steps of a tenth of its width. For
     * a 500-pixel space the moves land 50, 100, … 300 pixels left of centre, and the release is at
     * the last of these. The tests below treat this horizontal drag on space as the
     * language-switch gesture.
     */
    private static void swipeOnSpace(KeyboardView view) {
        Key space = view.getKeyboard().getKey(KeyCodes.CODE_SPACE);
        float x = centerX(view, space);
        float y = centerY(view, space);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The moves are separate dispatches, each followed by an idle, so the keyboard sees a
        // gradual slide rather than one jump.
        for (int i = 1; i <= 6; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x - i * space.getWidth() / 10f, y);
        }
        touch(view, MotionEvent.ACTION_UP, x - 6 * space.getWidth() / 10f, y);
    }

    @Test
    public void withOneLanguageTheSwipeOffersToAddMore() {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        swipeOnSpace(keyboard.keyboardView());
        // With only one enabled language there is nothing to switch to, so the swipe opens the
        // language board instead.
        View board = KeyboardUiUtils.getModule(MenuPanel.BOARD_LANGUAGE).getView();
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_LANGUAGE));
        // Tapping the more-languages guide must start the language chooser and return the keyboard
        // to the input board.
        board.findViewById(R.id.moreLanguageGuideContentBgIV).performClick();
        KeyboardHarness.idle();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LanguageChooserActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_INPUT));
        // The field stays empty, so the swipe was not also committed as a typed space.
        assertEquals("", keyboard.field.getText().toString());
    }

    @Test
    public void swipeOnSpaceSwitchesToTheNextLanguage() {
        // Two enabled subtypes give the swipe a language to move to; the preference is written
        // before show(), when the keyboard is built.
        DefaultPrefs.putString(AppContextHolder.getInstance().getContext(), "enabled_subtypes", "en_US,es_ES");
        KeyboardHarness keyboard = new KeyboardHarness().show();
        KeyboardView view = keyboard.keyboardView();
        // The English layout has no ñ key, so finding one after the swipe shows that the Spanish
        // layout was loaded and not only that the subtype changed.
        assertNull(view.getKeyboard().getKey('ñ'));
        swipeOnSpace(view);

        assertEquals("es_ES", SubtypeManager.getInstance().getCurrentSubtype().getLocale());
        assertNotNull(keyboard.keyboardView().getKeyboard().getKey('ñ'));
        assertEquals("", keyboard.field.getText().toString());
    }

    @Test
    public void aNewTouchOnTheLanguageStripStartsWhereItIsMade() {
        DefaultPrefs.putString(AppContextHolder.getInstance().getContext(), "enabled_subtypes", "en_US,es_ES");
        new KeyboardHarness().show();
        KeyboardUiUtils.showPanel(MenuPanel.BOARD_LANGUAGE);
        KeyboardHarness.idle();
        // The language strip is the first child of the board's view.
        LanguageView view = (LanguageView) ((ViewGroup) KeyboardUiUtils.getModule(MenuPanel.BOARD_LANGUAGE).getView()).getChildAt(0);
        // Two separate taps, at x 300 and then at x 250, both at y 10. Each down starts a new
        // gesture, so the 50-pixel gap between the taps must not be read as a drag; the locale
        // staying en_US shows that neither tap switched languages.
        int[][] touches = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_UP, 300},
                {MotionEvent.ACTION_DOWN, 250}, {MotionEvent.ACTION_UP, 250}};
        for (int[] touch : touches) {
            // Events go straight to onTouchEvent with time 0, skipping dispatch and the idle in
            // touch().
            view.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 10, 0));
        }
        assertEquals("en_US", SubtypeManager.getInstance().getCurrentSubtype().getLocale());
    }

    @Test
    public void heldKeyDrawsItsPreviewAndTrail() {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        KeyboardView view = keyboard.keyboardView();
        Key key = view.getKeyboard().getKey('g');
        // A down followed by a 5-pixel move keeps the finger on g, so its preview stays up while
        // the placer is drawn.
        touch(view, MotionEvent.ACTION_DOWN, centerX(view, key), centerY(view, key));
        touch(view, MotionEvent.ACTION_MOVE, centerX(view, key) + 5, centerY(view, key));

        PreviewPlacerView placer = KeyboardUiUtils.getMainKeyboardFrame().findViewById(R.id.preview_placer);
        // The preview placer is drawn into an offscreen bitmap; ShadowCanvas records the calls, so
        // drawn paths and text can be counted.
        Canvas canvas = new Canvas(Bitmap.createBitmap(placer.getWidth(), placer.getHeight(), Bitmap.Config.ARGB_8888));
        placer.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Exactly one path, the trail, and one text, the g label of the preview.
        assertEquals(1, drawn.getPathPaintHistoryCount());
        assertEquals(1, drawn.getTextHistoryCount());
        assertEquals("g", drawn.getDrawnTextEvent(0).text);
        // The label sits about one key height above the key centre, with a tolerance of half a key
        // height either way.
        assertEquals(centerY(view, key) - key.getHeight(), drawn.getDrawnTextEvent(0).y, key.getHeight() / 2f);

        touch(view, MotionEvent.ACTION_UP, centerX(view, key) + 5, centerY(view, key));
        // A fresh canvas is used so that text recorded before the release does not count.
        canvas = new Canvas(Bitmap.createBitmap(placer.getWidth(), placer.getHeight(), Bitmap.Config.ARGB_8888));
        placer.draw(canvas);
        // Nothing is drawn once the finger lifts, and the release commits g to the field.
        assertEquals(0, shadowOf(canvas).getTextHistoryCount());
        assertEquals("g", keyboard.field.getText().toString());
    }

    @Test
    public void resizingTheFloatingKeyboardKeepsItsSizeAndPlace() {
        // Float mode is set before show(), so the keyboard is built floating.
        FloatKeyboardState.getInstance().setFloatMode(true);
        KeyboardHarness keyboard = new KeyboardHarness().show();
        int height = KeyboardUiUtils.getKeyboardHeight();
        int width = KeyboardUiUtils.getKeyboardWidth();
        // The size button opens a popup window asynchronously; await polls until Robolectric has
        // recorded it.
        KeyboardUiUtils.getBottomContainer().findViewById(R.id.float_mode_size).performClick();
        KeyboardHarness.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        KeyboardHarness.idle();

        // The top handle is dragged from y 300 to y 260, 40 pixels up, and the left handle from x
        // 0 to x 30, 30 pixels right.
        View top = popup.findViewById(R.id.dragview_top);
        touch(top, MotionEvent.ACTION_DOWN, 10, 300);
        touch(top, MotionEvent.ACTION_MOVE, 10, 260);
        touch(top, MotionEvent.ACTION_UP, 10, 260);
        View left = popup.findViewById(R.id.dragview_left);
        touch(left, MotionEvent.ACTION_DOWN, 0, 300);
        touch(left, MotionEvent.ACTION_MOVE, 30, 300);
        touch(left, MotionEvent.ACTION_UP, 30, 300);
        popup.findViewById(R.id.finish_resize).performClick();
        KeyboardHarness.idle();

        // These follow from the drags: the height grows by 40 and the width shrinks by 30.
        assertEquals(height + 40, KeyboardUiUtils.getKeyboardHeight());
        assertEquals(width - 30, KeyboardUiUtils.getKeyboardWidth());
        View container = KeyboardUiUtils.getBodyContainer();
        // The body container's layout params must carry the new height too, not only the stored
        // size.
        assertEquals(height + 40, container.getLayoutParams().height);
        int leftMargin = ((ViewGroup.MarginLayoutParams) container.getLayoutParams()).leftMargin;
        // The margin is at least 30 because the left edge moved 30 pixels right from a margin that
        // may already be above zero. The same value must be saved under float_margin_left so the
        // position persists.
        assertTrue(leftMargin >= 30);
        assertEquals(leftMargin, DefaultPrefs.getLong(container.getContext(), "float_margin_left", 0));
        // Float mode is a process-wide singleton, so it is turned back off for the tests that
        // follow.
        FloatKeyboardState.getInstance().setFloatMode(false);
    }
}
