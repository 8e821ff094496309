/*
 * Robolectric tests for small classes in this package that plug into Glide
 * (ByteBufferBitmapDecoder, ResourceModelLoader), ExoPlayer (DashDownloader), androidx
 * IntentSanitizer (SanitizerPredicate) and a page transformer. Each test builds the library
 * objects by hand, gives the class a known input and checks its output.
 */
package com.chartboost.heliumsdk.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.IntentSanitizer;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidLibraryPiecesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void byteBufferDecoderDecodesAnEncodedImage() throws Exception {
        // An 8 by 6 bitmap filled with red, compressed to PNG bytes for the decoder.
        Bitmap source = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        ByteBuffer buffer = ByteBuffer.wrap(png.toByteArray());
        // The Downsampler needs a header parser to recognise the PNG, plus display metrics, a
        // bitmap pool and an array pool.
        Downsampler downsampler = new Downsampler(Collections.singletonList(new DefaultImageHeaderParser()),
                context.getResources().getDisplayMetrics(), new BitmapPoolAdapter(), new LruArrayPool());
        ByteBufferBitmapDecoder decoder = new ByteBufferBitmapDecoder(downsampler);
        assertTrue(decoder.handles(buffer, new Options()));
        // The requested size equals the source size, so the image is decoded at 8 by 6 and a pixel
        // in the middle is still red.
        Bitmap decoded = decoder.decode(buffer, 8, 6, new Options()).get();
        assertEquals(8, decoded.getWidth());
        assertEquals(Color.RED, decoded.getPixel(3, 3));
    }

    @Test
    public void resourceModelLoaderStreamsTheResource() {
        // build gets null as its factory argument; the test only needs the loader it returns.
        ResourceModelLoader loader = (ResourceModelLoader) new ResourceModelLoader.ResourceModelLoaderFactory().build(null);
        ResourceModelLoader.ResourceModel model = new ResourceModelLoader.ResourceModel(context.getResources(), android.R.drawable.ic_delete);
        byte[] head = new byte[4];
        // head is checked right after loadData returns, so the test relies on onDataReady having
        // run before that.
        loader.buildLoadData(model, 10, 10, new Options()).fetcher.loadData(Priority.NORMAL, new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                try {
                    assertEquals(4, data.read(head));
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onLoadFailed(@NonNull Exception e) {
                throw new AssertionError(e);
            }
        });
        // These are the first four bytes of the PNG signature, which shows ic_delete was streamed
        // as raw PNG data.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    @Test
    public void dashDownloaderFetchesEverySegmentOfTheManifest() throws Exception {
        File media = folder.newFolder("media");
        // The static manifest lasts 6 seconds and uses 2-second segments (duration 2, timescale
        // 1), so 6 / 2 = 3 segments, numbered from 1 as seg1 to seg3, plus init.mp4.
        Files.write(new File(media, "a.mpd").toPath(), ("<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\""
                + " mediaPresentationDuration=\"PT6S\"><Period><AdaptationSet mimeType=\"audio/mp4\">"
                + "<Representation id=\"a\" bandwidth=\"64000\"><SegmentTemplate timescale=\"1\" duration=\"2\""
                + " startNumber=\"1\" initialization=\"init.mp4\" media=\"seg$Number$.m4s\"/></Representation>"
                + "</AdaptationSet></Period></MPD>").getBytes(StandardCharsets.UTF_8));
        for (String name : Arrays.asList("init.mp4", "seg1.m4s", "seg2.m4s", "seg3.m4s")) {
            // Each file holds its own name as content, which is enough for it to be cached.
            Files.write(new File(media, name).toPath(), name.getBytes(StandardCharsets.UTF_8));
        }
        // NoOpCacheEvictor never evicts, so every downloaded file stays in the cache for the key
        // check.
        SimpleCache cache = new SimpleCache(folder.newFolder("cache"), new NoOpCacheEvictor());
        new DashDownloader(MediaItem.fromUri(Uri.fromFile(new File(media, "a.mpd"))),
                new CacheDataSource.Factory().setCache(cache).setUpstreamDataSourceFactory(new FileDataSource.Factory()),
                Runnable::run).download(null);
        HashSet<String> expected = new HashSet<>();
        for (String name : Arrays.asList("a.mpd", "init.mp4", "seg1.m4s", "seg2.m4s", "seg3.m4s")) {
            expected.add(Uri.fromFile(new File(media, name)).toString());
        }
        // The cache keys are file URIs: the manifest, the init file and three segments, five in
        // all.
        assertEquals(expected, cache.getKeys());
        // Releasing the cache frees its folder before the temporary folder is deleted.
        cache.release();
    }

    @Test
    public void sanitizerPredicateLetsNoValueThrough() {
        Intent intent = new Intent("go").putExtra("drop", "x").putExtra("keep", "y");
        Intent clean = new IntentSanitizer.Builder().allowAnyComponent().allowAction("go")
                .allowExtra("drop", SanitizerPredicate.instance).allowExtra("keep", String.class)
                .build().sanitizeByFiltering(intent);
        assertFalse(clean.hasExtra("drop"));
        assertEquals("y", clean.getStringExtra("keep"));
    }

    @Test
    public void scalePageTransformerShrinksAndShiftsPagesOnTheRight() {
        View page = new View(context);
        page.layout(0, 0, 100, 100);
        ScalePageTransformer transformer = new ScalePageTransformer();
        // A page at a positive position, to the right, is shrunk and shifted; the checks use a
        // width of 100.
        transformer.transformPage(page, 0.4f);
        assertEquals(0.6f, page.getScaleX(), 1e-4f);
        assertEquals(-10f, page.getTranslationX(), 1e-4f);
        // A page at a negative position keeps full scale, and only its shift changes.
        transformer.transformPage(page, -0.5f);
        assertEquals(1f, page.getScaleY(), 1e-4f);
        assertEquals(-50f, page.getTranslationX(), 1e-4f);
    }
}
