/*
 * Adds the failure icon and sending indicator used by outgoing message rows.
 */
package com.belreria.android.chat.messageview;

import android.view.View;
import android.widget.ImageView;

public class OutChatMessageHolder extends ChatMessageHolder {
    ImageView failIcon;
    View sending;
}
