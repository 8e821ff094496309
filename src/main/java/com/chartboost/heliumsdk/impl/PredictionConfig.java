package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.android.inputmethod.core.dictionary.internal.AbstractDictionary;
import com.android.inputmethod.latin.LatinIME;

/**
 * Configuration of the prediction engine: which engine predicts, the switches the remote config
 * sets, and the neural (RNN) language model.
 */
public final class PredictionConfig {
    /** The engines. */
    public static final int ENGINE_GOOGLE = 0;
    public static final int ENGINE_OWN = 1;
    public static final int ENGINE_OWN_RNN = 2;

    private static int engine = ENGINE_GOOGLE;
    private static boolean languageDetection;
    private static boolean hotDictionary;
    private static boolean operationEnhance;
    private static boolean rnnModelLoaded;

    private PredictionConfig() {
    }

    public static int getEngine() {
        return engine;
    }

    /** Predicts with the Google engine. */
    public static void useGoogleEngine(Context context) {
        engine = ENGINE_GOOGLE;
    }

    /** Predicts with the keyboard's own engine. */
    public static void useOwnEngine(Context context) {
        engine = ENGINE_OWN;
    }

    /** Predicts with the keyboard's own engine and its RNN model. */
    public static void useOwnRnnEngine(Context context) {
        engine = ENGINE_OWN_RNN;
    }

    /** The engine predicts for this service; it keeps no state of it. */
    public static void init(LatinIME service) {
    }

    /** Detects the language typed in (for Spanish). */
    public static void setLanguageDetection(boolean on) {
        languageDetection = on;
    }

    /** Uses the hot-words dictionary. */
    public static void setHotDictionary(boolean on) {
        hotDictionary = on;
    }

    /** Learns from the user's corrections. */
    public static void setOperationEnhance(boolean on) {
        operationEnhance = on;
    }

    public static boolean isLanguageDetection() {
        return languageDetection;
    }

    public static boolean isHotDictionary() {
        return hotDictionary;
    }

    public static boolean isOperationEnhance() {
        return operationEnhance;
    }

    /** The dictionary type of the language's prediction model. */
    public static int getModelDictType(String locale) {
        return DictionaryFiles.DICT_RNN_MODEL_TYPE;
    }

    /** Whether the RNN model is loaded. */
    public static boolean isRnnModelLoaded() {
        return rnnModelLoaded;
    }

    /** Loads the RNN model when the current language has one installed. */
    public static void loadRnnModel() {
        DictionaryGroup dictionaries = InputEngine.getInstance().getDictionaries();
        if (dictionaries != null && dictionaries.getLocale() != null) {
            dictionaries.reload(AbstractDictionary.TYPE_RNN_MODEL);
            rnnModelLoaded = dictionaries.getLoaded().containsKey(AbstractDictionary.TYPE_RNN_MODEL);
        }
    }
}
