/*
 * Runs the keyboard through a harness with the window-provider shadow and works the fun panel as a
 * user would: find a shown view by class and text, click it, idle, then read the edited field. The
 * text helper waits for a match and ignores cells on off-screen pager pages, so taps land on the
 * page in view. Tests that flip the static emoji-style switch reset it in finally.
 */
package com.bralerix.inputmethod.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.KeyboardHarness;
import com.android.inputmethod.latin.ShadowWindowProviderService;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunBottomView;
import com.chartboost.heliumsdk.impl.AnimationDispatcher;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.BuildSwitches;
import com.chartboost.heliumsdk.impl.EmojiCellView;
import com.chartboost.heliumsdk.impl.KaomojiType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Predicate;

/**
 * The fun panel inside the running keyboard: opened as the fun entry opens it, its types
 * switched on the bottom bar, its emoji and texts tapped into the field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWindowProviderService.class)
public class FunPanelTest {

    /** The keyboard isn't hidden between tests: its popups are dismissed as hiding would. */
    @After
    public void dismissPopups() {
        // Dismisses every popup the dispatcher holds, so the skin-tone picker and similar popups
        // do not carry over into the next test.
        AnimationDispatcher.getInstance().dismissAll();
    }

    /**
     * Depth-first search that returns the first shown view passing the test, checking a parent
     * before its children, or null if none matches.
     */
    static View find(View root, Predicate<View> test) {
        if (root.isShown() && test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view of this class with the text, on the current page of a pager. */
    static View text(Class<?> type, String text) {
        View board = KeyboardUiUtils.getModule(MenuPanel.BOARD_EMOJI).getView();
        // Matches the class and exact text, but rejects a view whose RecyclerView parent is not
        // lined up with its own parent's scroll, meaning a page off screen. For example, a page at
        // left 720 under a scrollX of 0 is skipped.
        Predicate<View> test = v -> type.isInstance(v) && text.equals(((TextView) v).getText().toString())
                && !(v.getParent() instanceof RecyclerView && ((View) v.getParent()).getLeft()
                != ((View) v.getParent().getParent()).getScrollX());
        // Gives the panel time to show a match before the search runs once more; if it never
        // appears, the assertion message names the missing text.
        KeyboardHarness.await(() -> find(board, test) != null);
        View view = find(board, test);
        assertNotNull("shown: " + text, view);
        return view;
    }

    static KeyboardHarness openFunPanel() {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        // Opens the emoji board the same way the fun entry does; idling lets the panel lay out
        // before tests look for views.
        KeyboardUiUtils.showPanel(MenuPanel.BOARD_EMOJI);
        KeyboardHarness.idle();
        return keyboard;
    }

    @Test
    public void tappedEmojiGoIntoTheFieldAndTheRecentTab() {
        KeyboardHarness keyboard = openFunPanel();
        text(EmojiCellView.class, "😀").performClick();
        text(EmojiCellView.class, "😂").performClick();
        KeyboardHarness.idle();
        assertEquals("😀😂", keyboard.field.getText().toString());
        // The clock tab lists recently sent emoji, so both emoji just sent must appear there.
        text(TextView.class, "🕘").performClick();
        KeyboardHarness.idle();
        assertTrue(text(EmojiCellView.class, "😂").isShown());
        assertTrue(text(EmojiCellView.class, "😀").isShown());
    }

    @Test
    public void styleTipShowsBeforeTheEmojiWithoutAnEmojiStyleApp() {
        // The switch is static, so it is reset in finally to keep other tests unaffected.
        BuildSwitches.emojiStyleTip = true;
        try {
            openFunPanel();
            assertTrue(text(EmojiCellView.class, "Tap to change the emoji style").isShown());
            assertTrue(text(EmojiCellView.class, "😀").isShown());
        } finally {
            BuildSwitches.emojiStyleTip = false;
        }
    }

    @Test
    public void bottomBarSwitchesTypesWhoseTextsAreSent() {
        KeyboardHarness keyboard = openFunPanel();
        // Each type tab is tapped before its text, so the field receives the kaomoji and then the
        // tag: (＾▽＾)#love.
        text(TextView.class, "^_^").performClick();
        text(TextView.class, "(＾▽＾)").performClick();
        text(TextView.class, "#").performClick();
        text(TextView.class, "#love").performClick();
        KeyboardHarness.idle();
        assertEquals("(＾▽＾)#love", keyboard.field.getText().toString());

        // other types given to the bar replace its tabs
        FunBottomView bottom = (FunBottomView) find(KeyboardUiUtils.getModule(MenuPanel.BOARD_EMOJI).getView(),
                v -> v instanceof FunBottomView);
        bottom.setModels(List.of(new FunModel(FunModel.FunType.FUN_TYPE_QUOTE)));
        assertEquals(1, bottom.getChildCount());
    }

    @Test
    public void openingWithAQuoteRequestShowsTheQuotes() {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        // The extra carries the quote type's value, so the panel opens straight on quotes without
        // a bottom-bar tap.
        KeyboardUiUtils.showPanel(MenuPanel.BOARD_EMOJI,
                new Intent().putExtra("extra_kaomoji_type", KaomojiType.QUOTE.getValue()));
        KeyboardHarness.idle();
        text(TextView.class, "The best way out is always through.").performClick();
        assertEquals("The best way out is always through.", keyboard.field.getText().toString());
    }

    @Test
    public void sendingTheSameEmojiAgainCountsTheCombo() {
        openFunPanel();
        // Three sends in a row show x 3; a different emoji then restarts the count at x 1.
        for (int i = 0; i < 3; i++) {
            text(EmojiCellView.class, "😍").performClick();
        }
        KeyboardHarness.idle();
        assertTrue(text(TextView.class, "x 3").isShown());
        text(EmojiCellView.class, "😉").performClick();
        KeyboardHarness.idle();
        assertTrue(text(TextView.class, "x 1").isShown());

        // the panel hidden and shown again, a new combo shows its count again
        KeyboardUiUtils.hidePanel(MenuPanel.BOARD_EMOJI);
        KeyboardUiUtils.showPanel(MenuPanel.BOARD_EMOJI);
        KeyboardHarness.idle();
        // The same emoji sent last before the hide shows x 1 again rather than x 2, so hiding the
        // panel ends the combo.
        text(EmojiCellView.class, "😉").performClick();
        KeyboardHarness.idle();
        assertTrue(text(TextView.class, "x 1").isShown());
    }

    @Test
    public void skinToneIsPickedOnceThenSentDirectly() {
        KeyboardHarness keyboard = openFunPanel();
        text(TextView.class, "👍").performClick();
        // On the first tap the emoji opens a tone picker in a popup and sends nothing, which the
        // empty-field assertion checks.
        text(EmojiCellView.class, "👍").performClick();
        KeyboardHarness.idle();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("", keyboard.field.getText().toString());
        find(picker, v -> v instanceof TextView && "👍🏽".equals(((TextView) v).getText().toString())).performClick();
        // Once a tone is picked, the cell shows the toned emoji, and tapping it sends it directly
        // without opening the picker.
        text(EmojiCellView.class, "👍🏽").performClick();
        assertEquals("👍🏽👍🏽", keyboard.field.getText().toString());
    }
}
