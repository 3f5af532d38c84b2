/*
 * Hands a resolved group name to the main thread: onDone builds a Handler on the viewer context's
 * main looper and posts a GroupNameRunnable, whatever thread the promise completes on.
 */
package com.belreria.android.search.viewer;

import android.os.Handler;

import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.message.ConvId;

class GroupNameCallback implements UMSDoneCallback<String> {

    final FileSearchResultViewer viewer;

    final FileViewHolder fileViewHolder;

    /**
     * The conversation the lookup was started for, checked against the holder's current one.
     */
    final ConvId convId;

    GroupNameCallback(FileSearchResultViewer viewer, FileViewHolder fileViewHolder, ConvId convId) {
        this.viewer = viewer;
        this.fileViewHolder = fileViewHolder;
        this.convId = convId;
    }

    @Override
    public void onDone(String groupName) {
        Handler mainH = new Handler(viewer.context.getMainLooper());
        mainH.post(new GroupNameRunnable(this, groupName));
    }
}
