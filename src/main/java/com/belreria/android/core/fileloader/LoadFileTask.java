/*
 * Fetches one URI into a byte array: it reads the disk cache first, downloads into the cache on a
 * miss, then reports the result to a FileLoadingListener. run does all the work on whatever thread
 * executes it, and the listener callbacks run on that same thread. Download progress arrives
 * through onBytesCopied, which the disk cache calls while saving and which forwards to the
 * optional progress listener.
 */
package com.belreria.android.core.fileloader;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.FileUtils;

final class LoadFileTask implements IoUtils.CopyListener, Runnable {


    private final DiskCache diskCache;
    final String uri;
    final FileLoadingListener listener;
    private final ImageDownloader downloader;
    final FileLoadingProgressListener progressListener;
    private LoadedFrom loadedFrom = LoadedFrom.NETWORK;

    LoadFileTask(ImageDownloader downloader,
                 DiskCache diskCache, String uri, FileLoadingListener listener,
                 FileLoadingProgressListener progressListener) {
        this.downloader = downloader;
        this.diskCache = diskCache;
        this.uri = uri;
        this.listener = listener;
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        final ReentrantLock loadFromUriLock = new ReentrantLock();
        loadFromUriLock.lock();

        InputStream inputStream =null;
        try {
            File file = diskCache.get(uri);
            // A cache entry whose file was deleted counts as a miss and is downloaded again.
            if (file == null || !file.exists()) {
                loadedFrom = LoadedFrom.NETWORK;
                inputStream = downloader.getStream(uri, null);

                // Saving with this task as the CopyListener drives progress updates. The file is
                // then re-read from the cache, so the data comes from disk either way.
                diskCache.save(uri, inputStream,this);
                file  = diskCache.get(uri);
            }else{
                loadedFrom = LoadedFrom.DISC_CACHE;
            }

            byte[] data=null;
            if(file!=null&&file.exists()){
                data = FileUtils.readFileToByteArray(file);
                // An empty file is reported as DECODING_ERROR, and a missing one as IO_ERROR.
                if (data != null && data.length > 0) {
                    // This local uri shadows the field: it holds the cached file's path with the
                    // file scheme, while this.uri stays the requested URI.
                    String uri = ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath());
                    listener.onLoadingComplete(this.uri, uri,data);
                } else {
                    fireFailEvent(FailReason.FailType.DECODING_ERROR, null);
                }

            } else {
                fireFailEvent(FailReason.FailType.IO_ERROR, null);
            }
        } catch (IllegalStateException ex) {
            fireFailEvent(FailReason.FailType.NETWORK_DENIED, null);
        } catch (IOException ex) {
            L.e(ex);
            fireFailEvent(FailReason.FailType.IO_ERROR, ex);
        } catch (OutOfMemoryError ex) {
            L.e(ex);
            fireFailEvent(FailReason.FailType.OUT_OF_MEMORY, ex);
        } catch (Throwable ex) {
            L.e(ex);
            // Anything else, including an exception thrown from onLoadingComplete, is reported as
            // UNKNOWN.
            fireFailEvent(FailReason.FailType.UNKNOWN, ex);
        } finally {
            // inputStream stays null on a cache hit; after a download it is closed here once the
            // save has read it.
            IoUtils.closeSilently(inputStream);
            loadFromUriLock.unlock();
        }
    }

    @Override
    public boolean onBytesCopied(int current, int total) {
        if (progressListener != null) {
            progressListener.onProgressUpdate(uri, current, total);
        }
        // Returning true tells the copier to keep going.
        return true;
    }

    private void fireFailEvent(final FailReason.FailType failType, final Throwable failCause) {
        listener.onLoadingFailed(uri, new FailReason(failType, failCause));
    }

    private void fireCancelEvent() {
        listener.onLoadingCancelled(uri);
    }

    private void checkTaskInterrupted() throws TaskCancelledException {
        if (Thread.interrupted()) {
            throw new TaskCancelledException(this);
        }
    }
}
