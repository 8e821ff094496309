/*
 * Robolectric tests of the function strip above the keys: suggestions and the more-suggestions
 * keyboard, adding a word to the dictionary, emoji prediction switched on by remote config, entry
 * buttons, rows for email and number fields, quick paste from the clipboard, the sticker hint and
 * the tint of theme icons. Package-visible static helpers look up the strip and collect shown
 * views by a recursive walk, returning them in layout order so that tests can pick one by index.
 * Each test shows a new KeyboardHarness, types or taps, idles, and checks the field text or what
 * is visible. The emoji test writes a dictionary file and points RemoteConfigFetcher at a local
 * config server, undoing the property and the config in finally.
 */
package com.bralerix.inputmethod.keyboard.ui.view.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.inputmethod.core.dictionary.internal.DictionaryBuilder;
import com.android.inputmethod.latin.KeyboardHarness;
import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.ShadowWindowProviderService;
import com.android.inputmethod.latin.suggestions.MoreSuggestionsView;
import com.bralerix.inputmethod.keyboard.ui.view.common.ThemeButton;
import com.bralerix.model.Sticker2;
import com.chartboost.heliumsdk.impl.FeatureConfigManagerTest;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.MenuPanel;
import com.chartboost.heliumsdk.impl.RemoteConfigFetcher;
import com.chartboost.heliumsdk.impl.StickerHintView;
import com.chartboost.heliumsdk.impl.EmailSuffixView;
import com.chartboost.heliumsdk.impl.Key;
import com.chartboost.heliumsdk.impl.NumberRowView;
import com.chartboost.heliumsdk.impl.DictionaryFiles;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.RemoteConfigServer;

/** The function strip over the keys, in the running keyboard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWindowProviderService.class)
public class FunctionStripTest {

    /**
     * Looked up again on each call, so it always returns the strip of the keyboard now shown.
     */
    static FunctionStripView strip() {
        return KeyboardUiUtils.getMainKeyboardFrame().findViewById(R.id.function_strip);
    }

    /**
     * Depth-first walk in which a parent comes before its children and children are visited in
     * index order. isShown requires every ancestor to be visible, so views under a hidden group
     * are visited but never added. The resulting order is what makes get(n) in the tests mean the
     * nth visible match on screen.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The words the strip shows. */
    static List<String> shownWords() {
        List<String> words = new ArrayList<>();
        for (TextView view : find(strip().findViewById(R.id.words_container), TextView.class)) {
            words.add(view.getText().toString());
        }
        return words;
    }

    /**
     * Returns the first visible word with exactly this text; on a miss the error lists every shown
     * word to help diagnose the failure.
     */
    static TextView shownWord(String word) {
        for (TextView view : find(strip().findViewById(R.id.words_container), TextView.class)) {
            if (view.getText().toString().equals(word)) {
                return view;
            }
        }
        throw new AssertionError(word + " not in " + shownWords());
    }

    /**
     * Entries are matched by content description, since the buttons show icons rather than text.
     */
    static ThemeButton entry(String name) {
        for (ThemeButton entry : find(strip(), ThemeButton.class)) {
            if (entry.getContentDescription().equals(name)) {
                return entry;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void typedLettersGiveSuggestionsAndATapCommitsOne() {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        keyboard.type("hell");
        // The list is also the failure message; containsAll ignores order and any extra
        // suggestions.
        assertTrue(shownWords().toString(), shownWords().containsAll(List.of("hell", "hello")));

        shownWord("hello").performClick();
        KeyboardHarness.idle();
        assertEquals("hello", keyboard.field.getText().toString());

        // after a word and a space, the words that follow it are predicted
        keyboard.type(" thank ");
        // you is predicted from the previous word, thank, after the space, not from typed letters.
        shownWord("you").performClick();
        KeyboardHarness.idle();
        assertEquals("hello thank you", keyboard.field.getText().toString());
    }

    @Test
    public void moreSuggestionsOpenOnLongPress() {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        keyboard.type("h");
        // Long-pressing the typed word opens the more-suggestions keyboard, whose first key must
        // be a word that the strip does not already show.
        shownWord("h").performLongClick();
        KeyboardHarness.idle();
        MoreSuggestionsView more = find(KeyboardUiUtils.getBodyContainer().getRootView(), MoreSuggestionsView.class).get(0);
        assertTrue(more.isShowing());
        Key key = more.getKeyboard().getKeys().get(0);
        String word = key.getLabel();
        assertFalse(shownWords().contains(word));
        long now = SystemClock.uptimeMillis();
        // The key centre is found as in the keyboard tests, from layout coordinates plus padding.
        float x = key.getX() + key.getWidth() / 2f + more.getPaddingLeft();
        float y = key.getY() + key.getHeight() / 2f + more.getPaddingTop();
        // A down and an up at the same point and time form a tap, which must commit the key's
        // label and close the view.
        more.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        KeyboardHarness.idle();
        assertFalse(more.isShowing());
        assertEquals(word, keyboard.field.getText().toString());
    }

    @Test
    public void aTypedWordNotInTheDictionaryCanBeAddedToIt() {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        keyboard.type("zorbix");
        // An unknown word gets no alternatives, so the strip shows only the word itself.
        assertEquals(List.of("zorbix"), shownWords());
        shownWord("zorbix").performClick();
        KeyboardHarness.idle();
        assertEquals("zorbix", keyboard.field.getText().toString());
        // Committing the unknown word makes the strip offer the add-to-dictionary hint as a
        // tappable word.
        shownWord(keyboard.field.getContext().getString(R.string.hint_add_to_dictionary)).performClick();
        KeyboardHarness.idle();

        keyboard.type(" zor");
        // zor now completes to zorbix, which shows the tap stored the word.
        assertTrue(shownWords().toString(), shownWords().contains("zorbix"));
    }

    @Test
    public void emojiArePredictedForTypedWordsWhenTheConfigSaysSo() throws Exception {
        // A main_emoji dictionary for US English is built holding one unigram that maps love to
        // the emoji string; mkdirs lets the write succeed when the dictionary directory does not
        // exist yet.
        File emoji = DictionaryFiles.get(RuntimeEnvironment.getApplication()).getFile(Locale.US, "main_emoji");
        emoji.getParentFile().mkdirs();
        DictionaryBuilder builder = new DictionaryBuilder(RuntimeEnvironment.getApplication(), "main_emoji");
        builder.addUnigramWord("love", "\u2764\ufe0f", 200, 200, true);
        builder.write(emoji, new HashMap<>());
        // The config server serves both flags as "1"; the fetch runs before show(), so the
        // keyboard starts with them.
        RemoteConfigServer server = new RemoteConfigServer(Map.of("n_t_g", "1", "emoji_predication_unigram_bigram", "1")).start();
        System.setProperty(RemoteConfigFetcher.URL_PROPERTY, server.configUrl());
        try {
            FeatureConfigManagerTest.fetch(0);
            KeyboardHarness keyboard = new KeyboardHarness().show();
            keyboard.type("love");
            // The emoji appears next to ordinary completions such as loved, and tapping it commits
            // it in place of the typed word.
            assertTrue(shownWords().toString(), shownWords().containsAll(List.of("love", "\u2764\ufe0f", "loved")));
            shownWord("\u2764\ufe0f").performClick();
            KeyboardHarness.idle();
            assertEquals("\u2764\ufe0f", keyboard.field.getText().toString());
        } finally {
            // Cleanup runs even when an assertion fails, so later tests do not see the server URL
            // or the fetched flags.
            server.stop();
            System.clearProperty(RemoteConfigFetcher.URL_PROPERTY);
            FeatureConfigManagerTest.reset();
        }
    }

    @Test
    public void entriesOpenTheFunPanelAndTheSearchBar() {
        new KeyboardHarness().show();
        entry("Emoji").performClick();
        KeyboardHarness.idle();
        // The Emoji entry opens the fun panel, which is hidden again before the Search entry is
        // tried.
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.BOARD_EMOJI));
        KeyboardUiUtils.hidePanel(MenuPanel.BOARD_EMOJI);
        KeyboardHarness.idle();

        entry("Search").performClick();
        KeyboardHarness.idle();
        assertTrue(strip().isSearchVisible());
        strip().findViewById(R.id.search_close).performClick();
        KeyboardHarness.await(() -> !strip().isSearchVisible());
        // Once the search bar has closed, the strip shows exactly one fun entry again.
        assertEquals(1, find(strip(), FunEntryView.class).size());
    }

    @Test
    public void emailAndNumberFieldsGetTheirRows() {
        KeyboardHarness keyboard = new KeyboardHarness();
        // The input type is set before show(), so the strip is built for an email field.
        keyboard.field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        keyboard.show();
        // The email row's third text view is a domain suffix; tapping it puts the whole suffix
        // into the empty field.
        TextView gmail = find(find(strip(), EmailSuffixView.class).get(0), TextView.class).get(2);
        gmail.performClick();
        assertEquals("@gmail.com", keyboard.field.getText().toString());

        // A second harness with a number field; the row's seventh text view types 7, so its digits
        // begin at 1.
        keyboard = new KeyboardHarness();
        keyboard.field.setInputType(InputType.TYPE_CLASS_NUMBER);
        keyboard.show();
        find(find(strip(), NumberRowView.class).get(0), TextView.class).get(6).performClick();
        assertEquals("7", keyboard.field.getText().toString());
    }

    @Test
    public void copiedTextIsOfferedForQuickPaste() {
        KeyboardHarness keyboard = new KeyboardHarness().show();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting a clip while the keyboard is shown opens the clipboard extra panel, whose first
        // text view offers the clip text.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "see you at 5"));
        KeyboardHarness.idle();
        assertTrue(KeyboardUiUtils.isPanelShown(MenuPanel.EXTRA_CLIPBOARD));
        View extra = LatinIME.getInstance().getInputViewManager().getInputView().getExtraContainer();
        TextView offer = find(extra, TextView.class).get(0);
        assertEquals("see you at 5", offer.getText().toString());
        offer.performClick();
        KeyboardHarness.idle();
        assertEquals("see you at 5", keyboard.field.getText().toString());
        // Pasting the offer inserts its text and closes the panel.
        assertFalse(KeyboardUiUtils.isPanelShown(MenuPanel.EXTRA_CLIPBOARD));
    }

    @Test
    public void stickerHintShowsUntilClosed() {
        new KeyboardHarness().show();
        // The event is posted on the default EventBus with an empty Sticker2, which is enough to
        // start the hint.
        EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUNCTION_SWITCH_STICKER, new Sticker2()));
        KeyboardHarness.idle();
        StickerHintView hint = find(strip(), StickerHintView.class).get(0);
        assertTrue(hint.isHinting());
        // The first theme button inside the hint closes it; afterwards the strip is back to a
        // single fun entry.
        find(hint, ThemeButton.class).get(0).performClick();
        KeyboardHarness.idle();
        assertFalse(hint.isShown());
        assertEquals(1, find(strip(), FunEntryView.class).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void themeButtonsShowTheirIconsInTheThemeColour() {
        new KeyboardHarness().show();
        int themeColour = RuntimeEnvironment.getApplication().getColor(R.color.colorSuggested);
        List<ThemeButton> entries = find(strip(), ThemeButton.class);
        // The strip shows three theme buttons.
        assertEquals(3, entries.size());
        // a button with a colour key in its layout takes that colour
        ThemeButton keyed = new ThemeButton(strip().getContext(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.colorKey, "accent_color").addAttribute(R.attr.buttonImage, "@drawable/entry_menu").build());
        entries.add(keyed);
        for (ThemeButton entry : entries) {
            // The button built with the accent_color key must take that colour; the strip's own
            // buttons take colorSuggested.
            int colour = entry == keyed ? RuntimeEnvironment.getApplication().getColor(R.color.accent_color) : themeColour;
            Bitmap icon = ((BitmapDrawable) entry.getDrawable()).getBitmap();
            int shown = 0;
            for (int x = 0; x < icon.getWidth(); x++) {
                for (int y = 0; y < icon.getHeight(); y++) {
                    int pixel = icon.getPixel(x, y);
                    // Each pixel that is not fully transparent must match the expected colour in
                    // its red, green and blue bytes. Masking with 0xFFFFFF ignores alpha, so a
                    // soft edge 0x80FF0000 still matches a colour of 0xFFFF0000.
                    if (pixel != 0) {
                        shown++;
                        assertEquals(colour & 0xFFFFFF, pixel & 0xFFFFFF);
                    }
                }
            }
            // At least one pixel is coloured, and the corner stays transparent, so the tint
            // follows the icon's shape rather than filling the whole bitmap.
            assertTrue(shown > 0);
            assertEquals(0, icon.getPixel(0, 0));
        }
    }
}
