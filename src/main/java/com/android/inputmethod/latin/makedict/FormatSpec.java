package com.android.inputmethod.latin.makedict;

/**
 * The dictionary file format, written by {@link DictEncoder} and read by {@link DictDecoder}. All
 * numbers are big-endian, strings are modified UTF-8 with a two-byte length (DataOutput.writeUTF):
 * <pre>
 * int magic, short version, short flags (1 = supports dynamic update)
 * int attribute count, then per attribute: key, value
 * int word count, then per word: word, int frequency, boolean not-a-word,
 *     short shortcut count, per shortcut: target, int frequency,
 *     short bigram count, per bigram: next word, int frequency
 * </pre>
 */
public final class FormatSpec {
    public static final int MAGIC_NUMBER = 0x9BC13AFE;
    public static final int MINIMUM_SUPPORTED_VERSION = 2;
    public static final int MAXIMUM_SUPPORTED_VERSION = 3;

    private FormatSpec() {
    }

    public static final class FormatOptions {
        public final int mVersion;
        public final boolean mSupportsDynamicUpdate;

        public FormatOptions(int version, boolean supportsDynamicUpdate) {
            mVersion = version;
            mSupportsDynamicUpdate = supportsDynamicUpdate;
        }
    }
}
