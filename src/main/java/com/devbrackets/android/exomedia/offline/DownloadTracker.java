/*
 * Mirrors the download manager's downloads in a map keyed by request id. The constructor seeds the
 * map from the manager's download index and registers an inner listener. On each change or
 * removal, that listener updates the map and then notifies every registered Listener. Listeners
 * receive no arguments and must re-read downloads to see the new state.
 */
package com.devbrackets.android.exomedia.offline;

import android.content.Context;
import android.util.Log;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadCursor;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadIndex;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownloadTracker implements DownloadManager.Listener {

    /** Listens for changes in the tracked downloads. */
    public interface Listener {

        /**
         * Carries no data; implementations read the tracker's downloads map to see what changed.
         */
        void onDownloadsChanged();
    }

    public DataSource.Factory dataSourceFactory;
    /**
     * Copy-on-write, so listeners may be added or removed while a notification loop is running
     * without a ConcurrentModificationException.
     */
    public final CopyOnWriteArraySet<Listener> listeners;
    /**
     * Holds only the latest snapshot per id, since each change replaces the previous entry.
     */
    public final HashMap<String, Download> downloads;
    public final DownloadIndex downloadIndex;

    public DownloadTracker(
              Context context,
              CacheDataSource.Factory dataSourceFactory,
              DownloadManager downloadManager,
              Class<? extends DownloadService> serviceClass) {
        context.getApplicationContext();
        this.dataSourceFactory = dataSourceFactory;
        listeners = new CopyOnWriteArraySet<>();
        downloads = new HashMap<>();
        downloadIndex = downloadManager.getDownloadIndex();
        // The inner listener, not this object, is what keeps downloads current.
        downloadManager.addListener(new DownloadManagerListener());
        // Try-with-resources closes the cursor. On an IOException the warning is logged, and the
        // map keeps whatever rows were read before the failure.
        try (DownloadCursor loadedDownloads = downloadIndex.getDownloads()) {
            while (loadedDownloads.moveToNext()) {
                Download download = loadedDownloads.getDownload();
                downloads.put(download.request.id, download);
            }
        } catch (IOException e) {
            Log.w("DownloadTracker", "Failed to query downloads", e);
        }
    }

    public class DownloadManagerListener implements DownloadManager.Listener {

        @Override
        public final void onDownloadChanged(DownloadManager downloadManager, Download download, Exception finalException) {
            // Put replaces the earlier snapshot for the same id; for example, a queued entry
            // becomes its downloading state and later its completed state.
            downloads.put(download.request.id, download);
            for (Listener l : listeners) {
                l.onDownloadsChanged();
            }
        }

        @Override
        public final void onDownloadRemoved(DownloadManager downloadManager, Download download) {
            // A removed id disappears from the map, so later lookups by that id find nothing.
            downloads.remove(download.request.id);
            for (Listener l : listeners) {
                l.onDownloadsChanged();
            }
        }
    }

    public final class StartDownloadDialogHelper implements DownloadHelper.Callback {

        @Override
        public final void onPrepared(DownloadHelper helper) {
            // A prepared helper with zero periods is logged as a download of the whole stream.
            if (helper.getPeriodCount() == 0) {
                Log.d("DownloadTracker", "No periods found. Downloading entire stream.");
                Util.getUtf8Bytes(null);
                throw null;
            }
            throw null;
        }

        @Override
        public final void onPrepareError(DownloadHelper helper, IOException e) {
            throw null;
        }
    }
}
