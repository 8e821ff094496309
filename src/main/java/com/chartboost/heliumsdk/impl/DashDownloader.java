/*
 * Lists every piece of a DASH presentation that must be fetched to download it, for the
 * SegmentDownloader base class to cache. getSegments walks each period and its adaptation sets,
 * and addRepresentationChunks handles each representation in turn. It obtains a segment index
 * through loadSegmentIndex, either from the manifest or by loading it from the media. It then
 * emits the initialization range, the index range and each media segment as a Segment with a start
 * time in microseconds. buildChunk turns each ranged URI into a request against the base URL
 * chosen for that representation.
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ChunkIndex;
import com.google.android.exoplayer2.offline.DownloadException;
import com.google.android.exoplayer2.offline.SegmentDownloader;
import com.google.android.exoplayer2.source.dash.BaseUrlExclusionList;
import com.google.android.exoplayer2.source.dash.DashSegmentIndex;
import com.google.android.exoplayer2.source.dash.DashUtil;
import com.google.android.exoplayer2.source.dash.DashWrappingSegmentIndex;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.RangedUri;
import com.google.android.exoplayer2.source.dash.manifest.Representation;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.RunnableFutureTask;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class DashDownloader extends SegmentDownloader<DashManifest> {

    public DashDownloader(
            MediaItem mediaItem, CacheDataSource.Factory cacheDataSourceFactory, Executor executor) {
        // Defaults to DashManifestParser as the parser and 20000 for maxMergedSegmentStartTimeDiffMs.
        this(mediaItem, new DashManifestParser(), cacheDataSourceFactory, executor, DEFAULT_MAX_MERGED_SEGMENT_START_TIME_DIFF_MS);
    }

    public DashDownloader(
            MediaItem mediaItem,
            ParsingLoadable.Parser<DashManifest> manifestParser,
            CacheDataSource.Factory cacheDataSourceFactory,
            Executor executor,
            long maxMergedSegmentStartTimeDiffMs) {
        super(mediaItem, manifestParser, cacheDataSourceFactory, executor, maxMergedSegmentStartTimeDiffMs);
    }

    /**
     * One exclusion list per downloader, consulted for the base URL of every representation whose
     * index loaded.
     */
    private final BaseUrlExclusionList baseUrlExclusionList = new BaseUrlExclusionList();

    /**
     * Period start is converted from milliseconds to microseconds because segment times are added
     * to it in microseconds, e.g. 90,000 ms becomes 90,000,000 us. The period duration bounds how
     * many segments each index reports. Output order follows the manifest: period, then adaptation
     * set, then representation.
     */
    @Override
    protected List<SegmentDownloader.Segment> getSegments(
            DataSource dataSource, DashManifest manifest, boolean allowIncompleteIndex)
            throws IOException, InterruptedException {
        ArrayList<SegmentDownloader.Segment> chunks = new ArrayList<>();

        for (int periodIndex = 0; periodIndex < manifest.getPeriodCount(); periodIndex++) {
            Period period = manifest.getPeriod(periodIndex);
            long periodStartUs = Util.msToUs(period.startMs);
            long periodDurationUs = manifest.getPeriodDurationUs(periodIndex);
            List<AdaptationSet> adaptationSets = period.adaptationSets;
            for (int adaptationIndex = 0; adaptationIndex < adaptationSets.size(); adaptationIndex++) {
                AdaptationSet adaptationSet = adaptationSets.get(adaptationIndex);
                addRepresentationChunks(dataSource, adaptationSet, periodStartUs, periodDurationUs, allowIncompleteIndex, chunks);
            }
        }
        return chunks;
    }

    private void addRepresentationChunks(
            DataSource dataSource,
            AdaptationSet adaptationSet,
            long periodStartUs,
            long periodDurationUs,
            boolean allowIncompleteIndex,
            ArrayList<SegmentDownloader.Segment> out)
            throws IOException, InterruptedException {
        for (int i = 0; i < adaptationSet.representations.size(); i++) {
            Representation representation = adaptationSet.representations.get(i);
            DashSegmentIndex index;
            // DownloadException is an IOException, so the missing-index failure thrown inside this
            // try is also caught below and skipped when allowIncompleteIndex is set.
            try {
                index =
                        loadSegmentIndex(dataSource, adaptationSet.type, representation, allowIncompleteIndex);
                if (index == null) {
                    // Loading succeeded but there was no index. This is always a failure.
                    throw new DownloadException("Missing segment index");
                }
            } catch (IOException e) {
                // A skipped representation contributes nothing, not even its initialization range,
                // because the continue comes before anything is added to out.
                if (allowIncompleteIndex) {
                    // It's fine for segment index loads to fail in this case.
                    continue;
                } else {
                    throw e;
                }
            }
            // -1 means the index cannot bound the segments in this period, so the loop below would
            // have no end. This check sits outside the try, so allowIncompleteIndex does not
            // suppress it.
            long segmentCount = index.getSegmentCount(periodDurationUs);
            if (segmentCount == -1) {
                throw new DownloadException("Unbounded segment index");
            }

            final String baseUrl = Util.castNonNull(baseUrlExclusionList.selectBaseUrl(representation.baseUrls)).url;

            // Initialization and index ranges carry the period start as their time and come before
            // the media segments in out.
            RangedUri initializationUri = representation.getInitializationUri();
            if (initializationUri != null) {
                out.add(buildChunk(representation, baseUrl, periodStartUs, initializationUri));
            }
            RangedUri indexUri = representation.getIndexUri();
            if (indexUri != null) {
                out.add(buildChunk(representation, baseUrl, periodStartUs, indexUri));
            }
            // Segment numbers are inclusive: with firstSegmentNum 5 and segmentCount 3,
            // lastSegmentNum is 7 and segments 5, 6 and 7 are added.
            long firstSegmentNum = index.getFirstSegmentNum();
            long lastSegmentNum = firstSegmentNum + segmentCount - 1;
            for (long j = firstSegmentNum; j <= lastSegmentNum; j++) {
                // Index times are relative to the period, so a segment at 4,000,000 us in a period
                // starting at 60,000,000 us gets 64,000,000 us.
                long segmentTimeUs = periodStartUs + index.getTimeUs(j);
                RangedUri segmentUri = index.getSegmentUrl(j);
                out.add(buildChunk(representation, baseUrl, segmentTimeUs, segmentUri));
            }
        }
    }

    /**
     * Pairs the request for one ranged URI, built with baseUrl by DashUtil.buildDataSpec, with its
     * start time.
     */
    private SegmentDownloader.Segment buildChunk(
            Representation representation, String baseUrl, long startTimeUs, RangedUri range) {
        DataSpec dataSpec =
                DashUtil.buildDataSpec(representation, baseUrl, range, 0);
        return new SegmentDownloader.Segment(startTimeUs, dataSpec);
    }

    /**
     * Uses the index carried in the manifest when present, so no request is made. Otherwise it
     * loads a chunk index from the media through SegmentDownloader.execute, passing
     * allowIncompleteIndex along. It wraps the result with the representation's presentation time
     * offset. A null chunk index yields null, which the caller turns into a DownloadException.
     */
    @Nullable
    private DashSegmentIndex loadSegmentIndex(
            final DataSource dataSource, final int trackType,
            final Representation representation, final boolean allowIncompleteIndex)
            throws IOException, InterruptedException {
        DashSegmentIndex index = representation.getIndex();
        if (index != null) {
            return index;
        }

        ChunkIndex chunkIndex =
                execute(
                        new RunnableFutureTask<ChunkIndex, IOException>() {
                            @Override
                            protected ChunkIndex doWork()
                                    throws IOException {
                                return DashUtil.loadChunkIndex(dataSource, trackType, representation);
                            }
                        },
                        allowIncompleteIndex);
        return chunkIndex == null ? null : new DashWrappingSegmentIndex(chunkIndex, representation.presentationTimeOffsetUs);
    }

}
