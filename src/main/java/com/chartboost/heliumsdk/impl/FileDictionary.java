package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.AbstractDictionary;
import com.android.inputmethod.core.dictionary.internal.DictionaryBuilder;
import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.makedict.DictDecoder;
import com.android.inputmethod.latin.makedict.FusionDictionary;
import com.android.inputmethod.latin.makedict.UnsupportedFormatException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A dictionary read from a dictionary file ({@link DictDecoder}): completions of the typed word,
 * words {@link #isClose close} to it, its shortcuts (such as an emoji for a word), and the words
 * predicted after the last one. Words added to it are written back to its file through
 * {@link DictionaryBuilder}.
 */
public class FileDictionary extends AbstractDictionary {
    private static final Map<String, FileDictionary> LOADED = new HashMap<>();
    private final File file;
    private long readAt;
    private FusionDictionary dictionary = new FusionDictionary(new FusionDictionary.PtNodeArray(),
            new FusionDictionary.DictionaryOptions(new HashMap<>(), false, false));

    private FileDictionary(String type, File file) {
        super(type);
        this.file = file;
    }

    /** The dictionary of a file, read again when the file changed. */
    public static synchronized FileDictionary get(String type, File file) {
        FileDictionary loaded = LOADED.get(file.getPath());
        if (loaded == null || loaded.readAt != file.lastModified()) {
            loaded = new FileDictionary(type, file);
            if (file.isFile()) {
                try {
                    loaded.dictionary = DictDecoder.readDictionary(file);
                } catch (IOException | UnsupportedFormatException e) {
                    DebugFlags.logException(e, 1);
                }
                loaded.readAt = file.lastModified();
            }
            LOADED.put(file.getPath(), loaded);
        }
        return loaded;
    }

    /**
     * The main dictionary the app holds for a language, or null: the raw resource
     * main_&lt;language&gt;, lines "word&lt;TAB&gt;frequency" and "word next&lt;TAB&gt;frequency" (a bigram).
     */
    public static synchronized FileDictionary builtIn(Context context, Locale locale) {
        String name = "main_" + locale.getLanguage();
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        FileDictionary loaded = LOADED.get(name);
        if (loaded == null) {
            loaded = new FileDictionary(TYPE_MAIN, null);
            try (InputStream in = context.getResources().openRawResource(id)) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String[] parts = line.split("\t");
                    String[] words = parts[0].split(" ");
                    if (words.length == 1) {
                        loaded.dictionary.add(words[0], Integer.parseInt(parts[1]), null, false);
                    } else {
                        loaded.dictionary.setBigram(words[0], words[1], Integer.parseInt(parts[1]));
                    }
                }
            } catch (IOException e) {
                DebugFlags.logException(e, 1);
            }
            LOADED.put(name, loaded);
        }
        return loaded;
    }

    private FusionDictionary.PtNode node(String word) {
        FusionDictionary.PtNode node = dictionary.findWord(word);
        return node != null ? node : dictionary.findWord(word.toLowerCase(Locale.ROOT));
    }

    /**
     * Words starting with the typed word, in its case, and the typed word's shortcuts; with
     * nothing typed, the words that follow the previous one.
     */
    @Override
    public ArrayList<SuggestedWords.SuggestedWordInfo> getSuggestions(WordComposer codes, String prevWordForBigram, ProximityInfo proximityInfo,
                                           boolean blockOffensiveWords, int[] additionalFeaturesOptions) {
        String typed = codes.getTypedWord();
        ArrayList<SuggestedWords.SuggestedWordInfo> words = new ArrayList<>();
        if (typed.isEmpty()) {
            FusionDictionary.PtNode previous = prevWordForBigram == null ? null : node(prevWordForBigram);
            if (previous != null) {
                for (FusionDictionary.WeightedString next : previous.mBigrams) {
                    words.add(new SuggestedWords.SuggestedWordInfo(next.mWord, next.mFrequency, this));
                }
            }
            return words;
        }
        for (FusionDictionary.PtNode node : dictionary.getWords().values()) {
            if (!node.mIsNotAWord && (node.mWord.regionMatches(true, 0, typed, 0, typed.length())
                    || isClose(typed, node.mWord))) {
                words.add(new SuggestedWords.SuggestedWordInfo(inCaseOf(node.mWord, typed), node.mFrequency, this));
            }
        }
        FusionDictionary.PtNode exact = node(typed);
        if (exact != null) {
            for (FusionDictionary.WeightedString shortcut : exact.mShortcutTargets) {
                words.add(new SuggestedWords.SuggestedWordInfo(shortcut.mWord, shortcut.mFrequency, this));
            }
        }
        return words;
    }

    /**
     * The auto-correction rule: a typed word of three letters or more is close to a word one edit
     * away, case aside: a letter added, left out or changed, or two neighbouring letters swapped.
     */
    public static boolean isClose(String typed, String word) {
        String a = typed.toLowerCase(Locale.ROOT);
        String b = word.toLowerCase(Locale.ROOT);
        if (a.length() < 3 || Math.abs(a.length() - b.length()) > 1) {
            return false;
        }
        int start = 0;
        while (start < a.length() && start < b.length() && a.charAt(start) == b.charAt(start)) {
            start++;
        }
        int endA = a.length();
        int endB = b.length();
        while (endA > start && endB > start && a.charAt(endA - 1) == b.charAt(endB - 1)) {
            endA--;
            endB--;
        }
        // What differs between the common start and end: at most one letter on each side, or a swapped pair.
        return endA - start <= 1 && endB - start <= 1 || endA - start == 2 && endB - start == 2
                && a.charAt(start) == b.charAt(start + 1) && a.charAt(start + 1) == b.charAt(start);
    }

    private static String inCaseOf(String word, String typed) {
        if (typed.length() > 1 && typed.equals(typed.toUpperCase(Locale.ROOT))) {
            return word.toUpperCase(Locale.ROOT);
        }
        if (Character.isUpperCase(typed.charAt(0))) {
            return Character.toUpperCase(word.charAt(0)) + word.substring(1);
        }
        return word;
    }

    /** Lookups by composed data are not made with these dictionaries. */
    @Override
    public ArrayList<SuggestedWords.SuggestedWordInfo> getSuggestions(SettingsValuesForSuggestion settingsVal, ComposedData composedData, long sessionId, NgramContext ngramContext,
                                           int sessionType, float secondWordFirstInputInOneSuggestionProbability,
                                           float[] inOutLanguageWeight) {
        return null;
    }

    @Override
    public boolean isValidWord(String word) {
        FusionDictionary.PtNode node = node(word);
        return node != null && !node.mIsNotAWord;
    }

    @Override
    public int getFrequency(String word) {
        FusionDictionary.PtNode node = node(word);
        return node == null ? NOT_A_PROBABILITY : node.mFrequency;
    }

    /** Adds a word and writes the dictionary to its file. */
    public synchronized void addWord(Context context, String word, int frequency)
            throws IOException, UnsupportedFormatException {
        DictionaryBuilder builder = new DictionaryBuilder(context, mDictType);
        for (FusionDictionary.PtNode node : dictionary.getWords().values()) {
            builder.addUnigramWord(node.mWord, null, node.mFrequency, 0, node.mIsNotAWord);
        }
        builder.addUnigramWord(word, null, frequency, 0, false);
        file.getParentFile().mkdirs();
        builder.write(file, new HashMap<>());
        dictionary = DictDecoder.readDictionary(file);
        readAt = file.lastModified();
    }
}
