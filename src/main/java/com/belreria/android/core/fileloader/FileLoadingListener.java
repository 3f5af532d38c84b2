package com.belreria.android.core.fileloader;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Callbacks for one load, keyed by the requested URI. LoadFileTask calls them on the thread that
 * runs the task.
 */
public interface FileLoadingListener{

    /**
     * Is called when loading task is started
     */
    void onLoadingStarted(String imageUri);

    /**
     * Is called when loading failed.
     */
    void onLoadingFailed(String imageUri,FailReason failReason);

    /**
     * Is called after the file is loaded. File may be loaded from disk cache or from network.
     *
     * @param imageUri      Requested URI
     * @param uri           URI of the cached file
     * @param data           data
     */
    void onLoadingComplete(String imageUri,String uri, byte[] data);

    /**
     * Is called when loading was cancelled.
     */
    void onLoadingCancelled(String imageUri);
}
