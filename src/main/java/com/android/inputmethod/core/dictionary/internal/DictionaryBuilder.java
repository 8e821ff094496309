/*
 * Collects unigrams, with optional shortcuts, and bigrams into an in-memory FusionDictionary, then
 * serializes it through a DictEncoder. The constructor calls clear() to create the empty
 * dictionary that the add methods change. writeDictionary copies the given attributes onto that
 * dictionary and encodes it with formatOptions, or with the default options when that is null. The
 * builder answers no lookups: the word check is false and both suggestion methods return null.
 */
package com.android.inputmethod.core.dictionary.internal;

import android.content.Context;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.android.inputmethod.latin.makedict.DictEncoder;
import com.android.inputmethod.latin.makedict.FormatSpec;
import com.android.inputmethod.latin.makedict.FusionDictionary;
import com.android.inputmethod.latin.makedict.UnsupportedFormatException;
import com.chartboost.heliumsdk.impl.NgramContext;
import com.chartboost.heliumsdk.impl.WordComposer;
import com.chartboost.heliumsdk.impl.SuggestedWords;
import com.chartboost.heliumsdk.impl.AbstractDictionaryWriter;
import com.chartboost.heliumsdk.impl.ComposedData;
import com.chartboost.heliumsdk.impl.SettingsValuesForSuggestion;
import com.chartboost.heliumsdk.impl.CollectionUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DictionaryBuilder extends AbstractDictionaryWriter {
    /**
     * Used by writeDictionary whenever formatOptions is null.
     */
    private static final FormatSpec.FormatOptions DEFAULT_FORMAT_OPTIONS =
            new FormatSpec.FormatOptions(3, true);
    /**
     * Replaced, not emptied, by clear(); the add methods and writeDictionary all act on whichever
     * instance is current.
     */
    private FusionDictionary dictionary;
    private FormatSpec.FormatOptions formatOptions;

    public DictionaryBuilder(Context context, String dictType) {
        super(context, dictType);
        // Creates the empty dictionary that addBigramWords and addUnigramWord add to. Calling clear()
        // again discards every entry.
        clear();
    }

    @Override
    public void addBigramWords(String word0, String word1, int frequency, boolean isValid, long lastModifiedTime) {
        // Only the two words and the frequency are stored; isValid and lastModifiedTime are ignored.
        dictionary.setBigram(word0, word1, frequency);
    }

    @Override
    public void addUnigramWord(String word, String shortcutTarget, int frequency, int shortcutFreq, boolean isBlacklisted) {
        // Without a shortcut target the word gets no shortcuts. Otherwise it gets exactly one,
        // weighted by shortcutFreq.
        if (shortcutTarget == null) {
            dictionary.add(word, frequency, null, isBlacklisted);
        } else {
            // A one-element list, since this method accepts only a single shortcut target per
            // word.
            ArrayList<FusionDictionary.WeightedString> shortcuts = CollectionUtils.newArrayList();
            shortcuts.add(new FusionDictionary.WeightedString(shortcutTarget, shortcutFreq));
            dictionary.add(word, frequency, shortcuts, isBlacklisted);
        }
    }

    @Override
    public void clear(){
        HashMap<String,String> attributeMap = CollectionUtils.newHashMap();
        dictionary = new FusionDictionary(new FusionDictionary.PtNodeArray(),new FusionDictionary.DictionaryOptions(attributeMap,false,false));
    }

    @Override
    protected void writeDictionary(DictEncoder dictEncoder, Map<String, String> attributeMap ) throws IOException, UnsupportedFormatException {
        // Attributes are added to the dictionary itself, so they stay on it for later writes until
        // clear() replaces it.
        for (Map.Entry<String, String> entry : attributeMap.entrySet()) {
            dictionary.addOptionAttribute(entry.getKey(), entry.getValue());
        }
        // formatOptions is checked first, so the default is used only while it is null.
        dictEncoder.writeDictionary(dictionary, formatOptions != null ? formatOptions : DEFAULT_FORMAT_OPTIONS);
    }

    /**
     * Nothing is read back from the collected words: the check is always false, and both
     * suggestion methods return null.
     */
    @Override
    public boolean isValidWord(String word) {
        return false;
    }

    @Override
    public ArrayList<SuggestedWords.SuggestedWordInfo> getSuggestions(WordComposer codes, String prevWordForBigram, ProximityInfo proximityInfo, boolean blockOffensiveWords, int[] additionalFeaturesOptions) {
        return null;
    }

    @Override
    public ArrayList<SuggestedWords.SuggestedWordInfo> getSuggestions(SettingsValuesForSuggestion settingsVal, ComposedData composedData, long sessionId, NgramContext ngramContext, int sessionType, float secondWordFirstInputInOneSuggestionProbability, float[] inOutLanguageWeight) {
        return null;
    }
}
