/*
 * Writes a FusionDictionary to one file in the layout FormatSpec describes, which DictDecoder
 * reads back. The version is checked before the file is opened, so a rejected version leaves an
 * existing file untouched; otherwise opening the stream replaces the file's content.
 */
package com.android.inputmethod.latin.makedict;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/** Writes a dictionary to a file in the format of {@link FormatSpec}. */
public class DictEncoder {
    private final File mFile;

    public DictEncoder(File file) {
        mFile = file;
    }

    public void writeDictionary(FusionDictionary dict, FormatSpec.FormatOptions formatOptions)
            throws IOException, UnsupportedFormatException {
        if (formatOptions.mVersion < FormatSpec.MINIMUM_SUPPORTED_VERSION
                || formatOptions.mVersion > FormatSpec.MAXIMUM_SUPPORTED_VERSION) {
            throw new UnsupportedFormatException("Version " + formatOptions.mVersion + " not supported");
        }
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(mFile)))) {
            out.writeInt(FormatSpec.MAGIC_NUMBER);
            out.writeShort(formatOptions.mVersion);
            // Only the dynamic-update flag is stored, as 1 or 0 in a short.
            out.writeShort(formatOptions.mSupportsDynamicUpdate ? 1 : 0);
            out.writeInt(dict.mOptions.mAttributes.size());
            for (Map.Entry<String, String> attribute : dict.mOptions.mAttributes.entrySet()) {
                out.writeUTF(attribute.getKey());
                out.writeUTF(attribute.getValue());
            }
            // getWords is a TreeMap, so words are written in sorted order, for example "cat"
            // before "dog".
            out.writeInt(dict.getWords().size());
            for (FusionDictionary.PtNode node : dict.getWords().values()) {
                out.writeUTF(node.mWord);
                out.writeInt(node.mFrequency);
                out.writeBoolean(node.mIsNotAWord);
                // Shortcuts and then bigrams, each as a short count followed by word and frequency
                // pairs; an empty list writes only a zero count.
                writeWeightedStrings(out, node.mShortcutTargets);
                writeWeightedStrings(out, node.mBigrams);
            }
        }
    }

    private static void writeWeightedStrings(DataOutputStream out, List<FusionDictionary.WeightedString> strings)
            throws IOException {
        out.writeShort(strings.size());
        for (FusionDictionary.WeightedString string : strings) {
            out.writeUTF(string.mWord);
            out.writeInt(string.mFrequency);
        }
    }
}
