/*
 * Abstract fragment base that requires subclasses to provide a public submit.
 */
package com.belreria.android.login;

import android.support.v4.app.Fragment;

public abstract class LoginFragment extends Fragment {
    public abstract void submit();
}
