/*
 * Checks that DictionaryBuilder output survives a write and a read through DictDecoder. Words,
 * frequencies, bigrams, shortcuts, the not-a-word flag and header attributes come back as added,
 * and after clear a rewrite holds no words. A second test checks that a file not in the binary
 * format is refused.
 */
package com.android.inputmethod.core.dictionary.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.inputmethod.latin.makedict.DictDecoder;
import com.android.inputmethod.latin.makedict.FusionDictionary;
import com.android.inputmethod.latin.makedict.UnsupportedFormatException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

public class DictionaryBuilderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void buildsWritesAndReadsBackADictionary() throws Exception {
        DictionaryBuilder builder = new DictionaryBuilder(null, AbstractDictionary.TYPE_USER);
        // The assertions below show the argument order: word, shortcut target, frequency, shortcut
        // frequency, not-a-word flag.
        builder.addUnigramWord("hello", null, 120, 0, false);
        builder.addUnigramWord("brb", "be right back", 80, 200, false);
        builder.addUnigramWord("damn", null, 10, 0, true);
        builder.addBigramWords("hello", "world", 90, true, 0L);
        builder.addBigramWords("hello", "there", 40, true, 0L);
        File file = folder.newFile("user.dict");
        builder.write(file, Collections.singletonMap("locale", "en_US"));

        FusionDictionary dict = DictDecoder.readDictionary(file);
        assertEquals("en_US", dict.mOptions.mAttributes.get("locale"));
        // There are three words because the bigram targets world and there are stored only as
        // links from hello, not as words.
        assertEquals(3, dict.getWords().size());
        assertEquals(120, dict.findWord("hello").mFrequency);
        assertEquals(2, dict.findWord("hello").mBigrams.size());
        // world was added first and has the larger frequency, 90 against 40, and is expected at
        // index 0.
        assertEquals("world", dict.findWord("hello").mBigrams.get(0).mWord);
        assertEquals(90, dict.findWord("hello").mBigrams.get(0).mFrequency);
        FusionDictionary.PtNode brb = dict.findWord("brb");
        assertEquals(80, brb.mFrequency);
        assertEquals("be right back", brb.mShortcutTargets.get(0).mWord);
        assertEquals(200, brb.mShortcutTargets.get(0).mFrequency);
        assertTrue(dict.findWord("damn").mIsNotAWord);
        assertFalse(builder.isValidWord("hello"));

        // d() starts over: a later write holds no word.
        builder.clear();
        // The same file is rewritten with no attributes. Reading it back gives an empty word list,
        // and findWord returns null.
        builder.write(file, Collections.emptyMap());
        assertTrue(DictDecoder.readDictionary(file).getWords().isEmpty());
        assertNull(DictDecoder.readDictionary(file).findWord("hello"));
    }

    @Test
    public void refusesFilesOfAnotherFormat() throws Exception {
        File file = folder.newFile("main.dict");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds plain tab-separated text, not the binary format, so readDictionary
            // must throw UnsupportedFormatException. fail runs only if the call returns.
            out.write("hello\t120\n".getBytes("UTF-8"));
        }
        try {
            DictDecoder.readDictionary(file);
            fail();
        } catch (UnsupportedFormatException expected) {
        }
    }
}
