/*
 * Builds the per-user storage for an account and wires the global services that depend on it.
 * createSessionStorage makes a folder under the app cache named for the environment and email, and
 * opens an ActiveAndroid database named after the same pair. When a disk cache can be built in
 * that folder, it re-initializes the shared ImageLoader and FileLoader to use it, then returns a
 * ClientClientStorage for the folder. clear deletes the cache root and then the application's user
 * data. The instance is a lazily created singleton bound to the first context passed in.
 */
package com.belreria.android.core.session.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.core.image.OkHttpImageDownloader;
import com.belreria.android.sdk.Logger;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class DefaultClientStorageFactory implements ClientStorageFactory {

    private static DefaultClientStorageFactory INSTANCE = null;


    /**
     * Holds the context from the first getInstance call; later contexts are ignored.
     */
    private Context context;

    private File storageFolder;

    private DefaultClientStorageFactory(Context context) {
        this.context = context;
        storageFolder = StorageUtils.getCacheDirectory(context);
    }

    /**
     * Only the first context is used; later calls return the existing instance whatever their
     * argument.
     */
    public static DefaultClientStorageFactory getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DefaultClientStorageFactory(context);
        }
        return INSTANCE;
    }

    @Override
    public ClientClientStorage createSessionStorage(String email) {
        // The folder name is the environment value, an underscore, then the email, so the same
        // user gets a separate folder in each environment.
        File file = new File(storageFolder, BelreriaSdk.getInstance().currentEnv().getValue() + "_" + email);
        // Returns null when the folder is missing and cannot be created, so callers must handle a
        // null storage.
        if (!file.exists() && !file.mkdirs()) {
            Logger.error("can not create storage folder:" + file.getAbsolutePath());
            return null;
        }
        Configuration configuration = new Configuration.Builder(context)
                .setDatabaseName(String.format("belreria_%s_%s.db", BelreriaSdk.getInstance().currentEnv().getValue(), email))
                .setScanPackage("com.belreria.android")
                .setDatabaseVersion(9)
                .create();
        // Runs before the storage is built, so the database that ClientClientStorage.clear
        // disposes is the one opened here.
        ActiveAndroid.initialize(configuration, false); //init db
        OkHttpImageDownloader networkImageDownloader = new OkHttpImageDownloader(context);
        DiskCache diskCache = FileStorageFactory.createDiskCache(context, file);
        // If no disk cache can be made, the image and file loaders keep their earlier
        // configuration, but the storage is still returned.
        if (diskCache != null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.default_image)
                    .showImageOnFail(R.drawable.default_image)
                    .cacheInMemory(false)
                    .build();
            // The memory cache gets one eighth of the heap limit in bytes; for example, a 256 MB
            // limit gives a 32 MB LRU cache.
            ImageLoaderConfiguration configurationImageLoader = new ImageLoaderConfiguration.Builder(context)
                    .imageDownloader(networkImageDownloader)
                    .diskCache(diskCache)
                    .memoryCache(new LruMemoryCache((int) (Runtime.getRuntime().maxMemory() / 8L)))
                    .defaultDisplayImageOptions(options)
                    .build();
            // ImageLoader is a process-wide singleton that ignores a second init, so the previous
            // configuration is destroyed before the new per-user cache is applied.
            if (ImageLoader.getInstance().isInited())
                ImageLoader.getInstance().destroy();
            // FileLoader is then given the same downloader and disk cache, so images and files
            // share one per-user cache.
            ImageLoader.getInstance().init(configurationImageLoader);

            //init file loader
            FileLoader.getInstance().init(context, networkImageDownloader, diskCache);
        }

        return new ClientClientStorage(file, email);
    }

    @Override
    public void clear() {
        // Deletes the whole cache root, which holds the folders of every user and environment, not
        // just the current one.
        FileUtils.deleteQuietly(storageFolder);
        clearApplicationData();
    }

    /**
     * Delete application cache data
     */
    public void clearApplicationData() {
        // From KitKat on, the system wipes all app data in one call, which also kills the app
        // process. On older versions, every entry beside the cache directory except lib is deleted
        // by hand.
        if( Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT ){
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            am.clearApplicationUserData();
        } else {
            File cache = context.getCacheDir();
            // The parent of the cache directory is the app's data directory; each of its entries
            // except lib is removed.
            File appDir = new File(cache.getParent());
            if (appDir.exists()) {
                String[] children = appDir.list();
                for (String s : children) {
                    if (!s.equals("lib")) {
                        deleteDir(new File(appDir, s));
                        Logger.info("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                    }
                }
            }
        }
    }

    /**
     * delete dir
     * @param dir
     */
    public static boolean deleteDir(File dir) {

        // Deletes depth-first, removing children before their directory. The first failure stops
        // the walk and returns false, leaving the remaining entries in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                boolean success = deleteDir(new File(dir, aChildren));
                if (!success) {
                    return false;
                }
            }
        }
        // A null dir counts as success; a plain file or an emptied directory is deleted directly.
        return dir == null || dir.delete();
    }
}
