package com.belreria.android.chat.messageview.viewer.attachment;
