package com.belreria.android.chat.sender;

import android.view.View;

/**
 * One entry of the chat '+' panel: its label, its icon (a drawable resource) and what a tap on it
 * does.
 */
public class ChatAdditionOperateOption {
    private final String name;
    private final int icon;
    private final View.OnClickListener onClickListener;

    public ChatAdditionOperateOption(String name, int icon, View.OnClickListener onClickListener) {
        this.name = name;
        this.icon = icon;
        this.onClickListener = onClickListener;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
