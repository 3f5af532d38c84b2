/*
 * Row view references shared by incoming and outgoing chat rows, kept as the row's tag.
 */
package com.belreria.android.chat.messageview;

import android.widget.ImageView;
import android.widget.TextView;

public abstract class ChatMessageHolder {
    ImageView avatar;
    TextView time;
    MessageContentLayout bodyLayout;
    TextView discuss;
    TextView hashTags;
}
