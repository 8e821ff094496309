/*
 * Reads a dictionary file back into a FusionDictionary: it checks the magic number and the version
 * range, skips the flags, then reads the attributes and each word with its shortcuts and bigrams.
 * The stream is closed whether reading ends normally or throws.
 */
package com.android.inputmethod.latin.makedict;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/** Reads a dictionary file written by {@link DictEncoder}. */
public final class DictDecoder {
    private DictDecoder() {
    }

    public static FusionDictionary readDictionary(File file) throws IOException, UnsupportedFormatException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (in.readInt() != FormatSpec.MAGIC_NUMBER) {
                throw new UnsupportedFormatException("Not a dictionary file: " + file);
            }
            int version = in.readShort();
            if (version < FormatSpec.MINIMUM_SUPPORTED_VERSION || version > FormatSpec.MAXIMUM_SUPPORTED_VERSION) {
                throw new UnsupportedFormatException("Version " + version + " not supported: " + file);
            }
            // The flags short is read only to move past it, so the dynamic-update setting is not
            // kept.
            in.readShort();
            HashMap<String, String> attributes = new HashMap<>();
            // Each list starts with its count, so a count of zero reads no entries; a file that
            // ends early makes a read throw EOFException.
            for (int i = in.readInt(); i > 0; i--) {
                attributes.put(in.readUTF(), in.readUTF());
            }
            FusionDictionary dict = new FusionDictionary(new FusionDictionary.PtNodeArray(),
                    new FusionDictionary.DictionaryOptions(attributes, false, false));
            for (int i = in.readInt(); i > 0; i--) {
                String word = in.readUTF();
                int frequency = in.readInt();
                boolean isNotAWord = in.readBoolean();
                // Shortcuts come before bigrams, the order DictEncoder writes them. If a word
                // appears twice, add replaces its frequency, shortcuts and flag, but the bigrams
                // of both entries are kept, since add leaves mBigrams alone.
                dict.add(word, frequency, readWeightedStrings(in), isNotAWord);
                dict.findWord(word).mBigrams.addAll(readWeightedStrings(in));
            }
            return dict;
        }
    }

    private static ArrayList<FusionDictionary.WeightedString> readWeightedStrings(DataInputStream in)
            throws IOException {
        ArrayList<FusionDictionary.WeightedString> strings = new ArrayList<>();
        for (int i = in.readShort(); i > 0; i--) {
            strings.add(new FusionDictionary.WeightedString(in.readUTF(), in.readInt()));
        }
        return strings;
    }
}
