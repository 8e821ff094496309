package com.android.inputmethod.latin.makedict;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * A dictionary in memory: its words in order, each with its frequency, shortcuts and the words
 * that may follow it (bigrams), and the dictionary's attributes.
 */
public class FusionDictionary {
    public final PtNodeArray mRootNodeArray;
    public final DictionaryOptions mOptions;

    public FusionDictionary(PtNodeArray rootNodeArray, DictionaryOptions options) {
        mRootNodeArray = rootNodeArray;
        mOptions = options;
    }

    public void addOptionAttribute(String key, String value) {
        mOptions.mAttributes.put(key, value);
    }

    /** Adds a word, or replaces the frequency, shortcuts and flag of a word already there. */
    public void add(String word, int frequency, ArrayList<WeightedString> shortcutTargets, boolean isNotAWord) {
        PtNode node = mRootNodeArray.mNodes.computeIfAbsent(word, w -> new PtNode(w));
        node.mFrequency = frequency;
        node.mShortcutTargets = shortcutTargets == null ? new ArrayList<>() : shortcutTargets;
        node.mIsNotAWord = isNotAWord;
    }

    /** Sets how often word1 follows word0; word0 must have been added (word1 need not be). */
    public void setBigram(String word0, String word1, int frequency) {
        PtNode node = mRootNodeArray.mNodes.get(word0);
        if (node == null) {
            throw new RuntimeException("First word of bigram not found: " + word0);
        }
        for (WeightedString bigram : node.mBigrams) {
            if (bigram.mWord.equals(word1)) {
                bigram.mFrequency = frequency;
                return;
            }
        }
        node.mBigrams.add(new WeightedString(word1, frequency));
    }

    /** The words in their order; subMap(prefix, prefix + Character.MAX_VALUE) gives completions. */
    public TreeMap<String, PtNode> getWords() {
        return mRootNodeArray.mNodes;
    }

    /** The word's node, or null. */
    public PtNode findWord(String word) {
        return mRootNodeArray.mNodes.get(word);
    }

    public static final class PtNodeArray {
        final TreeMap<String, PtNode> mNodes = new TreeMap<>();
    }

    public static final class PtNode {
        public final String mWord;
        public int mFrequency;
        public ArrayList<WeightedString> mShortcutTargets = new ArrayList<>();
        public final ArrayList<WeightedString> mBigrams = new ArrayList<>();
        public boolean mIsNotAWord;

        PtNode(String word) {
            mWord = word;
        }
    }

    public static final class WeightedString {
        public final String mWord;
        public int mFrequency;

        public WeightedString(String word, int frequency) {
            mWord = word;
            mFrequency = frequency;
        }
    }

    public static final class DictionaryOptions {
        public final HashMap<String, String> mAttributes;

        /** No letter processing is done, so the two flags are taken and not kept. */
        public DictionaryOptions(HashMap<String, String> attributes, boolean germanUmlautProcessing,
                boolean frenchLigatureProcessing) {
            mAttributes = attributes;
        }
    }
}
