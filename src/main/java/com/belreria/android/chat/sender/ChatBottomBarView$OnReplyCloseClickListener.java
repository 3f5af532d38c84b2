package com.belreria.android.chat.sender;
