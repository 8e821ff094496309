package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdValue (the SDK is not served here): what one impression earned. */
public final class AdValue {
    public static final int PRECISION_ESTIMATED = 1;

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
