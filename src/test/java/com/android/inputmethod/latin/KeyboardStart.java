package com.android.inputmethod.latin;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.chartboost.heliumsdk.impl.DefaultPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The keyboard's start: LatinIME shows its input view for a text field, the text of the system
 * property keyboard.text (default "hi there") is typed on its keys by touch, and the field's text
 * is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWindowProviderService.class)
public class KeyboardStart {
    @Test
    public void typesOnTheKeys() {
        String text = System.getProperty("keyboard.text", "hi there");
        // The user agreed to the privacy policy in the app, so no prompt covers the keys.
        DefaultPrefs.putBoolean(ApplicationProvider.getApplicationContext(), "privacy_has_show", true);
        KeyboardHarness keyboard = new KeyboardHarness().show();
        keyboard.type(text);
        System.out.println("Field text: " + keyboard.field.getText());
        assertEquals(text, keyboard.field.getText().toString());
    }
}
