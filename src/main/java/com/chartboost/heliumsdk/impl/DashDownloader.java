package com.chartboost.heliumsdk.impl;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.offline.SegmentDownloader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Lists every chunk to download for a DASH manifest: periods in order, then adaptation sets, then
 * representations, each giving its initialization range, index range and media segments.
 */
public final class DashDownloader extends SegmentDownloader<DashManifestModel> {

    public DashDownloader(
            DownloadMediaItem cacheDirectory, CachingDataSource.Factory cache, Executor executor) {
        // Defaults to DashManifestReader as the parser and 20000 for timeoutMillis.
        this(cacheDirectory, new DashManifestReader(), cache, executor, 20000L);
    }

    public DashDownloader(
            DownloadMediaItem cacheDirectory,
            ManifestLoadable.Parser<DashManifestModel> manifestParser,
            CachingDataSource.Factory cache,
            Executor executor,
            long timeoutMillis) {
        super(cacheDirectory, manifestParser, cache, executor, timeoutMillis);
    }

    /**
     * One selector is shared by all representations handled by this downloader.
     */
    private final BaseUrlSelector representationIds = new BaseUrlSelector();

    @Override
    protected List<SegmentDownloader.Segment> getSegments(
            MediaDataSource xmlDataSource, DashManifestModel manifest, boolean allowIncompleteIndex)
            throws IOException, InterruptedException {
        ArrayList<SegmentDownloader.Segment> chunks = new ArrayList<>();

        for (int periodIndex = 0; periodIndex < manifest.getPeriodCount(); periodIndex++) {
            ManifestPeriod period = manifest.getPeriod(periodIndex);
            // Segment times from the index are relative to the period, so the period start is kept
            // in microseconds to be added to them.
            long periodStartUs = MediaUtil.msToUs(period.startMs);
            long periodDurationUs = manifest.getPeriodDurationUs(periodIndex);
            List<AdaptationGroup> adaptationSets = period.adaptationSets;
            for (int adaptationIndex = 0; adaptationIndex < adaptationSets.size(); adaptationIndex++) {
                AdaptationGroup adaptationSet = adaptationSets.get(adaptationIndex);
                addRepresentationChunks(xmlDataSource, adaptationSet, periodStartUs, periodDurationUs, allowIncompleteIndex, chunks);
            }
        }
        return chunks;
    }

    private void addRepresentationChunks(
            MediaDataSource dataSource,
            AdaptationGroup adaptationSet,
            long periodStartUs,
            long periodDurationUs,
            boolean allowIncompleteIndex,
            ArrayList<SegmentDownloader.Segment> out)
            throws IOException, InterruptedException {
        for (int i = 0; i < adaptationSet.representations.size(); i++) {
            MediaRepresentation representation = adaptationSet.representations.get(i);
            SegmentIndex index;
            try {
                index =
                        loadSegmentIndex(dataSource, adaptationSet.type, representation, allowIncompleteIndex);
                if (index == null) {
                    // Loading succeeded but there was no index. This is always a failure.
                    throw new SegmentDownloadException("Missing segment index");
                }
            } catch (IOException e) {
                // The whole representation is skipped, including its initialization and index
                // ranges.
                if (allowIncompleteIndex) {
                    // It's fine for segment index loads to fail in this case.
                    continue;
                } else {
                    throw e;
                }
            }
            // A count of -1 marks an index without an end, which has no finite list of segments to
            // download.
            long firstAvailableSegmentNum = index.getSegmentCount(periodDurationUs);
            if (firstAvailableSegmentNum == -1) {
                throw new SegmentDownloadException("Unbounded segment index");
            }

            final String baseUrl = MediaUtil.castNonNull(representationIds.select(representation.baseUrls)).url;

            UriRange initializationUri = representation.getInitializationUri();
            if (initializationUri != null) {
                // Initialization and index ranges come before the media segments and carry the
                // period start as their time.
                out.add(buildChunk(representation, baseUrl, periodStartUs, initializationUri));
            }
            UriRange indexUri = representation.getIndexUri();
            if (indexUri != null) {
                out.add(buildChunk(representation, baseUrl, periodStartUs, indexUri));
            }
            long firstSegmentNum = index.getFirstSegmentNum();
            // Inclusive bound; e.g. first 5 with count 3 covers 5, 6 and 7. A count of 0 gives
            // last = first - 1, so no media segment is added.
            long lastSegmentNum = firstSegmentNum + firstAvailableSegmentNum - 1;
            for (long j = firstSegmentNum; j <= lastSegmentNum; j++) {
                // Example: a period start of 10,000,000 us plus an index time of 2,000,000 us
                // gives 12,000,000 us.
                long segmentTimeUs = periodStartUs + index.getTimeUs(j);
                UriRange segmentUri = index.getSegmentUrl(j);
                out.add(buildChunk(representation, baseUrl, segmentTimeUs, segmentUri));
            }
        }
    }

    private SegmentDownloader.Segment buildChunk(
            MediaRepresentation representation, String baseUrl, long startTimeUs, UriRange range) {
        DataRequestSpec dataSpec =
                DashHelper.buildDataSpec(representation, baseUrl, range, 0);
        return new SegmentDownloader.Segment(startTimeUs, dataSpec);
    }

    @Nullable
    private SegmentIndex loadSegmentIndex(
            final MediaDataSource dataSource, final int periodIndex,
            final MediaRepresentation representation, final boolean allowIncompleteIndex)
            throws IOException, InterruptedException {
        // An index carried by the representation is returned without any load.
        SegmentIndex index = representation.getIndex();
        if (index != null) {
            return index;
        }

        ChunkIndexTable seekMap =
                execute(
                        new RunnableTask<ChunkIndexTable, IOException>() {
                            @Override
                            protected ChunkIndexTable doWork()
                                    throws IOException {
                                return DashHelper.loadChunkIndex(dataSource, periodIndex, representation);
                            }
                        },
                        allowIncompleteIndex);
        // The loaded chunk index is wrapped with the representation's presentationTimeOffsetUs; a
        // null result stays null.
        return seekMap == null ? null : new WrappingSegmentIndex(seekMap, representation.presentationTimeOffsetUs);
    }

}
