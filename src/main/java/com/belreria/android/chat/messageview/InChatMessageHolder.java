/*
 * Adds the sender name view that incoming message rows carry.
 */
package com.belreria.android.chat.messageview;

import android.widget.TextView;

public class InChatMessageHolder extends ChatMessageHolder {
    TextView name;
}
