/*
 * Defines the base type for word dictionaries that feed suggestions. Each instance carries a fixed
 * type string, and subclasses must supply the two suggestion lookups and a word check. The base
 * class gives fallbacks that report no frequency, do nothing on close or save, report the
 * dictionary as available and never auto-commit a candidate. It also holds shared type-name
 * constants and four empty dictionaries built from a private subclass. Those four return null
 * suggestions and reject every word.
 */
package com.android.inputmethod.core.dictionary.internal;

import com.android.inputmethod.keyboard.ProximityInfo;
import com.chartboost.heliumsdk.impl.NgramContext;
import com.chartboost.heliumsdk.impl.WordComposer;
import com.chartboost.heliumsdk.impl.SuggestedWords;
import com.chartboost.heliumsdk.impl.ComposedData;
import com.chartboost.heliumsdk.impl.FrequencyLookup;
import com.chartboost.heliumsdk.impl.SettingsValuesForSuggestion;

import java.util.ArrayList;

public abstract class AbstractDictionary implements FrequencyLookup {

    public static final int DICT_SEARCH_TYPE = 6;

    /**
     * Returned by the default frequency methods below to mean no frequency is known; subclasses
     * that track frequencies override them.
     */
    public static final int NOT_A_PROBABILITY = -1;
    public static final float NOT_A_WEIGHT_OF_LANG_MODEL_VS_SPATIAL_MODEL = -1.0f;
    public static final int DICT_HOT_TYPE = 14;
    public static final int DICT_OFFENSIVE_TYPE = 15;
    public static final String TYPE_MAIN = "main";
    public static final String TYPE_MAIN_EMOJI = "main_emoji";
    public static final String TYPE_MAIN_EMOJI_BIGRAM = "main_emoji_bigram";
    public static final String TYPE_PLACE = "place";
    public static final String TYPE_USER = "user";
    public static final String TYPE_NAME = "name";
    public static final String TYPE_CONTACTS = "contacts";
    public static final String TYPE_NAVIGATION = "navigation";
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_OFFENSIVE = "offensive";
    public static final String TYPE_MAIL = "mail";
    public static final String TYPE_HOT = "hot";
    public static final String TYPE_UNKNOWN = "unknown";
    public static final String TYPE_SEARCH = "app_search";
    public static final String TYPE_KAPPI = "kappi";
    public static final String TYPE_HARDCODED = "hardcoded";
    public static final String TYPE_APPLICATION_DEFINED = "application_defined";
    public static final String TYPE_RESUMED = "resumed";
    public static final String TYPE_USER_TYPED = "user_typed";
    public static final String TYPE_RNN_MODEL = "rnn_model";

    /**
     * A dictionary that does not contain anything.
     */
    public static final AbstractDictionary DICTIONARY_USER_TYPED = new NullDictionary(TYPE_USER_TYPED /* dictType */);
    /**
     * Each of these four shares one private implementation and differs only in mDictType, so a
     * caller can tell the sources apart by type while getting no suggestions or valid words from
     * any of them.
     */
    public static final AbstractDictionary DICTIONARY_APPLICATION_DEFINED = new NullDictionary(TYPE_APPLICATION_DEFINED /* dictType */);
    public static final AbstractDictionary DICTIONARY_HARDCODED = new NullDictionary(TYPE_HARDCODED /* dictType */);
    public static final AbstractDictionary DICTIONARY_RESUMED = new NullDictionary(TYPE_RESUMED /* dictType */);

    public static final String TYPE_USER_BLOCKING = "blocking";
    public static final String TYPE_USER_HISTORY = "history";
    public static final int DICT_MAIN_TYPE = 0;
    /**
     * Final and set only by the constructor, so a dictionary's type never changes after creation.
     */
    public final String mDictType;

    public AbstractDictionary(final String dictType) {
        mDictType = dictType;
    }

    /**
     * The implementations in this document return null here rather than an empty list, so callers
     * must accept a null result.
     */
    public abstract ArrayList<SuggestedWords.SuggestedWordInfo> getSuggestions(
            SettingsValuesForSuggestion settingsVal, ComposedData composedData, long sessionId,
            NgramContext ngramContext, int sessionType,
            float secondWordFirstInputInOneSuggestionProbability, float[] inOutLanguageWeight);

    @Deprecated
    public abstract ArrayList<SuggestedWords.SuggestedWordInfo> getSuggestions(
            WordComposer codes, String prevWordForBigram, ProximityInfo proximityInfo,
            boolean blockOffensiveWords, int[] additionalFeaturesOptions);

    /**
     * The sessionId is dropped: the call forwards the other five arguments unchanged to the
     * deprecated getSuggestions, so results cannot vary with the session.
     */
    @Deprecated
    public ArrayList<SuggestedWords.SuggestedWordInfo> getSuggestionsWithSessionId(
            WordComposer codes, String prevWordForBigram, ProximityInfo proximityInfo,
            boolean blockOffensiveWords, int[] additionalFeaturesOptions, int sessionId) {
        return getSuggestions(codes, prevWordForBigram, proximityInfo, blockOffensiveWords,
                additionalFeaturesOptions);
    }

    /**
     * Whether the word passed as an argument exists in the dictionary.
     *
     * @param word the word to search for.
     * @return true if it's a word, false otherwise.
     */
    public abstract boolean isValidWord(String word);

    /**
     * Fallback reporting no known frequency; it does not look at word.
     */
    public int getMaxFrequencyOfExactMatches(String word) {
        return NOT_A_PROBABILITY;
    }

    @Override
    public int getFrequency(String word) {
        return NOT_A_PROBABILITY;
    }

    /**
     * No-op fallback, so callers may call close() and save() on any dictionary, including those
     * that hold nothing to release or persist.
     */
    public void close() {
    }

    public void save() {}

    /**
     * Always true here, so only subclasses that override it can report themselves unavailable.
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * No candidate is ever auto-committed unless a subclass overrides this.
     */
    public boolean shouldAutoCommit(final SuggestedWords.SuggestedWordInfo candidate) {
        return false;
    }

    /**
     * Compares the first length chars of word with comp, checking lengths first. For example, word
     * {'c','a','t','s'} with length 3 matches "cat", but not "cats", because 4 differs from 3 and
     * the loop is never reached. comp must be non-null, and word must hold at least length chars
     * when the lengths match, or indexing fails.
     */
    protected boolean same(final char[] word, final int length, final String comp) {
        if (comp.length() != length) return false;
        for (int i = 0; i < length; ++i) {
            if (word[i] != comp.charAt(i)) return false;
        }
        return true;
    }

    /**
     * Private, so it is reachable only through the four DICTIONARY_ constants above.
     */
    private static class NullDictionary extends AbstractDictionary {

        private NullDictionary(final String dictType) {
            super(dictType);
        }

        @Override
        public ArrayList<SuggestedWords.SuggestedWordInfo> getSuggestions(
                SettingsValuesForSuggestion settingsVal, ComposedData composedData,
                long sessionId, NgramContext ngramContext,
                int sessionType, float secondWordFirstInputInOneSuggestionProbability,
                float[] inOutLanguageWeight) {
            return null;
        }

        @Override
        public ArrayList<SuggestedWords.SuggestedWordInfo> getSuggestions(WordComposer codes, String prevWordForBigram, ProximityInfo proximityInfo, boolean blockOffensiveWords, int[] additionalFeaturesOptions) {
            return null;
        }

        @Override
        public boolean isValidWord(final String word) {
            return false;
        }
    }

}
