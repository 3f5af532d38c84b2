package com.belreria.android.core.fileloader;

/**
 * LoadFileTask forwards each onBytesCopied call here, along with its URI.
 */
public interface FileLoadingProgressListener {
    /**
     * Is called when file loading progress changed.
     *
     * @param current Loaded bytes size
     * @param total   Total bytes size
     */
    void onProgressUpdate(String imageUri,int current, int total);
}
