/*
 * Contract for row renderers: supported says whether a renderer handles a message, and getView
 * builds or reuses its row view.
 */
package com.belreria.android.chat.messageview;

import android.view.View;
import android.view.ViewGroup;

import com.dorviren.core.message.UMSMessage;

public interface MessageConvertViewer {
    int VIEW_TYPE_UNKNOWN   = 0;
    int VIEW_TYPE_TEXT      = 1;
    int VIEW_TYPE_TEXT_SELF = VIEW_TYPE_TEXT + 1;

    boolean supported(UMSMessage message);
    View getView(int position, UMSMessage message, View convertView, ViewGroup parent, boolean noAvatar);
}
