package com.chartboost.heliumsdk.impl;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    private final Downsampler downsampler;

    public ByteBufferBitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    /**
     * Decoding is delegated entirely to the downsampler, with the same target width, height and
     * options.
     */
    @Override
    public DecodedResource<Bitmap> decode(@NonNull ByteBuffer source,
                                          int width,
                                          int height,
                                          @NonNull DecodeOptions options)
            throws IOException {
        // The buffer is exposed as a stream because the downsampler takes an InputStream.
        final InputStream is = StreamUtils.toStream(source);
        return downsampler.f(is, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull DecodeOptions options) {
        // Whether this decoder applies is decided solely by the downsampler.
        return downsampler.q(source);
    }
}
