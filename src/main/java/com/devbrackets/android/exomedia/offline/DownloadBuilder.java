/*
 * Assembles the offline download stack around one download directory. getCache opens a SimpleCache
 * in its content subfolder and shares it through a static map keyed by path.
 * createDataSourceFactory wraps that cache for reading, with network fallback. getStreamKeys
 * builds the DownloadManager and DownloadTracker under a lock on its first call, and both the
 * download index and the cache reuse one lazily created database provider. Stream keys are then
 * answered from the tracker's in-memory map, so they come back only for downloads the tracker has
 * recorded.
 */
package com.devbrackets.android.exomedia.offline;

import android.content.Context;
import android.util.Log;

import androidx.arch.core.executor.a_2;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.offline.StreamKey;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DownloadBuilder {

    /**
     * Marker interface with no methods; it is a separate type from DrmManager.DrmLicenseListener
     * despite the shared name.
     */
    public interface DrmLicenseListener {
    }

    /**
     * Keyed by the absolute path of the content folder, and static so every builder on the same
     * directory gets the same SimpleCache. SimpleCache locks its folder, so opening a second
     * instance on that folder would fail.
     */
    public static final HashMap<String, SimpleCache> cacheInstances = new HashMap<>();

    /**
     * Held weakly so the builder does not keep the context alive; each get() may return null once
     * the context has been collected.
     */
    public final WeakReference<Context> contextRef;
    public final File downloadDirectory;

    public final Class<? extends DownloadService> serviceClass;
    public DownloadManager downloadManager;
    public DownloadTracker downloadTracker;
    public StandaloneDatabaseProvider databaseProvider;

    public DownloadBuilder(Context context, File downloadDirectory) {
        Log.d("DownloadBuilder", "DownloadBuilder() called with: " + " downloadDirectory = [" + downloadDirectory + "]");
        this.contextRef = new WeakReference<>(context);
        this.downloadDirectory = downloadDirectory;
        // Always the base DownloadService class; it is only handed on to the DownloadTracker.
        this.serviceClass = DownloadService.class;
    }

    /**
     * Playback factory: cache hits are read through FileDataSource and misses go to the upstream
     * factory. With no write sink, nothing fetched through it is stored in the cache.
     */
    public final CacheDataSource.Factory createDataSourceFactory() {
        Context context = contextRef.get();
        String userAgent = Util.getUserAgent(contextRef.get(), "ExampleMediaPlayer");

        DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent);

        // DefaultDataSource serves local and content URIs itself and hands http(s) URIs to
        // httpFactory.
        DefaultDataSource.Factory upstream = new DefaultDataSource.Factory(context, httpFactory);

        SimpleCache cache = getCache();

        // FLAG_BLOCK_ON_CACHE makes a read wait while another reader or writer holds the cached
        // span, instead of bypassing the cache and going upstream.
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstream)
                .setCacheReadDataSourceFactory(new FileDataSource.Factory())
                .setCacheWriteDataSinkFactory(null) // read-only
                .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE)
                .setEventListener(null);
    }

    /**
     * Returns the cache for the content subfolder, building it once per path. For example, two
     * builders on the same directory both get the single instance stored under that content path.
     */
    public final SimpleCache getCache() {
        File contentDirectory = new File(downloadDirectory, "content");
        if (cacheInstances.containsKey(contentDirectory.getAbsolutePath())) {
            return cacheInstances.get(contentDirectory.getAbsolutePath());
        }

        contentDirectory.mkdirs();

        // Never evicts, so downloaded media stays until it is removed explicitly.
        NoOpCacheEvictor cacheEvictor = new NoOpCacheEvictor();

        // The same provider backs the download index built in getStreamKeys; whichever method runs
        // first creates it.
        if (databaseProvider == null) {
            Context context = contextRef.get();
            databaseProvider = new StandaloneDatabaseProvider(context);
        }

        SimpleCache cache = new SimpleCache(contentDirectory, cacheEvictor, databaseProvider);
        cacheInstances.put(contentDirectory.getAbsolutePath(), cache);

        return cache;
    }

    public final List<StreamKey> getStreamKeys(String mediaListUrl) {
        // Locking the one-time setup means concurrent first calls on this builder create only one
        // DownloadManager and one tracker.
        synchronized (this) {
            if (downloadManager == null) {
                if (databaseProvider == null) {
                    Context context = contextRef.get();
                    databaseProvider = new StandaloneDatabaseProvider(context);
                }
                DefaultDownloadIndex downloadsIndex = new DefaultDownloadIndex(databaseProvider);
                // Downloads write into the same getCache() instance that createDataSourceFactory
                // reads for playback. No write-sink override is set here, so CacheDataSource's
                // default sink stays in place.
                DefaultDownloaderFactory downloaderFactory = new DefaultDownloaderFactory(
                        new CacheDataSource.Factory()
                                .setCache(getCache())
                                .setUpstreamDataSourceFactory(
                                        new DefaultHttpDataSource.Factory()
                                                .setUserAgent(Util.getUserAgent(contextRef.get(), "ExampleMediaPlayer"))
                                ),
                        new a_2(20)
                );
                downloadManager = new DownloadManager(
                        /* context= */ contextRef.get(),
                        /* downloadIndex= */ downloadsIndex,
                        /* downloaderFactory= */ downloaderFactory);
                // Downloads run one at a time, and the rest wait in the manager's queue.
                downloadManager.setMaxParallelDownloads(1);

                // The tracker seeds its map from the manager's download index, so existing
                // downloads are visible before any callback fires.
                downloadTracker = new DownloadTracker(
                        contextRef.get(),
                        createDataSourceFactory(),
                        downloadManager,
                        serviceClass);

                downloadManager.addListener(downloadTracker);
            }
        }

        Download download;
        // Looks up by download request id, so mediaListUrl must equal the id used when the
        // download was added. A missing entry or a STATE_FAILED entry yields the empty list; any
        // other state, even queued, returns the stored keys.
        if ((download = downloadTracker.downloads.get(mediaListUrl)) != null && download.state != Download.STATE_FAILED) {
            return download.request.streamKeys;
        }
        return Collections.emptyList();
    }


}
