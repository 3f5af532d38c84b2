package com.belreria.android.search.viewer;

import android.os.Handler;

import com.dorviren.core.concurrent.UMSDoneCallback;

class GroupNameCallback implements UMSDoneCallback<String> {

    final FileSearchResultViewer viewer;

    final FileViewHolder fileViewHolder;

    GroupNameCallback(FileSearchResultViewer viewer, FileViewHolder fileViewHolder) {
        this.viewer = viewer;
        this.fileViewHolder = fileViewHolder;
    }

    @Override
    public void onDone(String groupName) {
        Handler mainH = new Handler(viewer.context.getMainLooper());
        mainH.post(new GroupNameRunnable(this, groupName));
    }
}
