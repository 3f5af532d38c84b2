package com.belreria.android.profile;

import android.os.Bundle;

import com.belreria.android.core.activity.ParentActivity;

public class ChangeAvatarActivity extends ParentActivity {

    /**
     * Activity whose only setup is the parent's onCreate; getLayoutResource returns 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }
}
