package com.belreria.android.core.fileloader;

import com.c.a.a.a.b_2;
import com.c.a.b.a.g;
import com.c.a.b.d.c_2;
import com.c.a.c.d;
import com.c.a.c.e;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.locks.ReentrantLock;

import org.a.a.b.a_2;

/**
 * Loads one URI. It tries the disk cache first; otherwise it downloads into the cache. It then
 * reads the cached file and reports to the listener.
 */
final class LoadFileTask implements d, Runnable {


    private final b_2 diskCache;
    final String uri;
    final FileLoadingListener listener;
    private final c_2 downloader;
    final FileLoadingProgressListener progressListener;
    private g loadedFrom = g.NETWORK;

    LoadFileTask(c_2 downloader,
                 b_2 diskCache, String uri, FileLoadingListener listener,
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
            // A missing or deleted cache file forces a new download.
            if (file == null || !file.exists()) {
                loadedFrom = g.NETWORK;
                inputStream = downloader.getStream(uri, null);

                // Passing this lets onBytesCopied report download progress. The file is then
                // fetched again from the cache.
                diskCache.save(uri, inputStream,this);
                file  = diskCache.get(uri);
            }else{
                loadedFrom = g.DISC_CACHE;
            }

            byte[] data=null;
            if(file!=null&&file.exists()){
                data = a_2.e(file);
                // An empty result is reported as DECODING_ERROR, not as completion.
                if (data != null && data.length > 0) {
                    String uri = com.c.a.b.d.d.FILE.b(file.getAbsolutePath());
                    listener.onLoadingComplete(this.uri, uri,data);
                } else {
                    fireFailEvent(com.c.a.b.a.c_2.DECODING_ERROR, null);
                }

            }
        } catch (IllegalStateException ex) {
            // Any IllegalStateException raised during the load is reported as NETWORK_DENIED.
            fireFailEvent(com.c.a.b.a.c_2.NETWORK_DENIED, null);
        } catch (IOException ex) {
            e.a(ex);
            fireFailEvent(com.c.a.b.a.c_2.IO_ERROR, ex);
        } catch (OutOfMemoryError ex) {
            e.a(ex);
            fireFailEvent(com.c.a.b.a.c_2.OUT_OF_MEMORY, ex);
        } catch (Throwable ex) {
            e.a(ex);
            fireFailEvent(com.c.a.b.a.c_2.UNKNOWN, ex);
        } finally {
            loadFromUriLock.unlock();
        }
    }

    @Override
    public boolean onBytesCopied(int current, int total) {
        if (progressListener != null) {
            progressListener.onProgressUpdate(uri, current, total);
        }
        return true;
    }

    private void fireFailEvent(final com.c.a.b.a.c_2 failType, final Throwable failCause) {
        listener.onLoadingFailed(uri, new com.c.a.b.a.b_2(failType, failCause));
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
