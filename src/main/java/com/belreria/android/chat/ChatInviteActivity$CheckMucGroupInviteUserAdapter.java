package com.belreria.android.chat;
