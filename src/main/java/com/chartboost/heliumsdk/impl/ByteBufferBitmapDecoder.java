/*
 * Glide resource decoder that turns an in-memory byte buffer into a Bitmap by wrapping the buffer
 * as an InputStream and passing it to a Downsampler, which does the sizing and decoding.
 */
package com.chartboost.heliumsdk.impl;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    private final Downsampler downsampler;

    public ByteBufferBitmapDecoder(Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ByteBuffer source,
                                          int width,
                                          int height,
                                          @NonNull Options options)
            throws IOException {
        // ByteBufferUtil.toStream reads from the buffer, so the Downsampler's stream decode path
        // can be used with the requested width, height and options.
        final InputStream is = ByteBufferUtil.toStream(source);
        return downsampler.decode(is, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) {
        // Accepts a buffer only when the Downsampler says it can decode it; the options are not
        // consulted.
        return downsampler.handles(source);
    }
}
