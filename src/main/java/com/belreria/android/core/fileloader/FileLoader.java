package com.belreria.android.core.fileloader;

import android.content.Context;

import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.core.session.storage.ExtFileNameGenerator;
import com.belreria.android.file.FileInfo;
import com.belreria.android.sdk.Logger;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.IOUtils;

/**
 * Loads files through the disk cache that the image loader also uses, so a file fetched here is
 * found by the image loader and the other way round. init is called for each session storage.
 * URIs without a scheme are paths on the file host; they are keyed and loaded as
 * ImageUtil.checkUri makes them, as the image loader does.
 */
public class FileLoader {

    private static FileLoader instance = new FileLoader();

    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private ImageDownloader downloader;
    private DiskCache diskCache;

    private FileLoader() {
    }

    public static FileLoader getInstance() {
        return instance;
    }

    public void init(Context context, ImageDownloader downloader, DiskCache diskCache) {
        this.downloader = downloader;
        this.diskCache = diskCache;
    }

    /**
     * onLoadingStarted is called on the calling thread; the other callbacks come from a loader
     * thread.
     */
    public void load(String uri, FileLoadingListener listener, FileLoadingProgressListener progressListener) {
        uri = ImageUtil.checkUri(uri);
        listener.onLoadingStarted(uri);
        executor.execute(new LoadFileTask(downloader, diskCache, uri, listener, progressListener));
    }

    /**
     * Returns null when nothing is cached for the URI.
     */
    public File getFromDiskCache(String uri) {
        File file = diskCache.get(ImageUtil.checkUri(uri));
        return file != null && file.exists() ? file : null;
    }

    /**
     * An entry already cached is kept as it is: DiskCacheSliceIndexReaderWriter writes its index
     * file in place and then calls this for the same key.
     */
    public void saveToDiskCache(String uri, byte[] data) {
        save(uri, new ByteArrayInputStream(data));
    }

    /**
     * Copies a local file into the cache and returns its cache URI (Scheme.CACHE), which stands
     * for the file until it is uploaded. The same path always gives the same cache URI.
     */
    public String saveToDiskCache(FileInfo fileInfo) {
        String cacheUri = ExtFileNameGenerator.generateCacheUri(fileInfo);
        try {
            save(cacheUri, new FileInputStream(fileInfo.getPath()));
        } catch (IOException e) {
            Logger.error("can not read file : %s", fileInfo.getPath(), e);
        }
        return cacheUri;
    }

    /**
     * Moves the cached file of oldUri to newUri, e.g. from its cache URI to the URL it got on
     * upload.
     */
    public void updateKey(String oldUri, String newUri) {
        File file = getFromDiskCache(oldUri);
        if (file != null && !file.renameTo(diskCache.get(ImageUtil.checkUri(newUri)))) {
            Logger.warn("can not move cached file %s to %s", oldUri, newUri);
        }
    }

    public void delete(String uri) {
        diskCache.remove(ImageUtil.checkUri(uri));
    }

    private void save(String uri, InputStream in) {
        try {
            if (getFromDiskCache(uri) == null) {
                diskCache.save(ImageUtil.checkUri(uri), in, null);
            }
        } catch (IOException e) {
            Logger.error("save to disk cache error : %s", uri, e);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
