/*
 * Collects the user's email, remembers it in login preferences, and asks the SDK which login type
 * the account uses. The field is prefilled from the last stored email, and both the keyboard
 * action and the next-step button lead into submit. While the lookup runs, the disabled field and
 * unclickable button block repeat requests. On success the hosting LoginActivity shows the
 * password or code step; on failure the error appears under the field.
 */
package com.belreria.android.login;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.model.LoginType;
import com.belreria.android.util.SharedPreferencesUtils;
import com.belreria.android.util.format.TextFormatUtil;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;

public class LoginEmailFragment extends Fragment {
    EditText emailEdit;
    TextInputLayout emailInputLayout;
    private Button loginBtn;

    public static Fragment newInstance() {
        LoginEmailFragment fragment = new LoginEmailFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email, container, false);
        emailInputLayout = (TextInputLayout) view.findViewById(R.id.email_input_layout);
        emailEdit = emailInputLayout.getEditText();

        // Prefill with the email saved by the last submit, so a returning user need not retype it.
        String lastLoginEmail = SharedPreferencesUtils.getInstance()
                .getStringPreferences(SharedPreferencesUtils.PreferencesType.login, R.string.pref_last_login_email);
        emailEdit.setText(lastLoginEmail);
        emailEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Done, Next and a hardware Enter key-down all submit; matching only ACTION_DOWN
                // keeps one Enter press from submitting twice, once on key down and once on key
                // up.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submit();
                    handled = true;
                }
                return handled;
            }
        });

        loginBtn = (Button) view.findViewById(R.id.fragment_login_next_step);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Start in the idle state: next-step label, button clickable.
        setButtonText(R.string.login_button_next, true);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void submit() {
        String email = emailEdit.getText().toString().trim();
        // The trimmed value is stored before the empty check, so even an empty entry replaces the
        // remembered email.
        SharedPreferencesUtils.getInstance().add(SharedPreferencesUtils.PreferencesType.login, R.string.pref_last_login_email, email);

        if (!TextUtils.isEmpty(email)) {
            // The host activity must be a LoginActivity; any other host makes this cast throw.
            final LoginActivity loginActivity = (LoginActivity) getActivity();

            // A disabled field marks a lookup in flight, so a second submit while waiting does
            // nothing.
            if (!TextUtils.isEmpty(email) && emailEdit.isEnabled()) {
                emailEdit.setEnabled(false);
                // Clear any earlier error before the new lookup starts.
                emailInputLayout.setError("");
                setButtonText(R.string.login_button_checking_email, false);
                BelreriaSdk.getInstance().getLoginType(email).done(new UMSDoneCallback<LoginType>() {
                    @Override
                    public void onDone(LoginType loginType) {
                        // View changes are posted with runOnUiThread so they run on the main
                        // thread, whichever thread delivers the SDK callback.
                        loginActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emailEdit.setEnabled(true);
                                setButtonText(R.string.login_button_next, true);
                            }
                        });

                        // Only LoginType.password leads to the password step; every other value,
                        // including null, goes to the code step.
                        if (loginType == LoginType.password) {
                            loginActivity.switchToPasswordFragment();
                        } else {
                            loginActivity.switchToCodeFragment();
                        }
                    }
                }).fail(new UMSFailCallback() {
                    @Override
                    public void onFail(final Throwable e) {
                        loginActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emailEdit.setEnabled(true);
                                setButtonText(R.string.login_button_next, true);
                                // The failure message is passed through TextFormatUtil before it
                                // is shown as the field's error.
                                CharSequence error = TextFormatUtil.formatText(e.getMessage(), false);
                                emailInputLayout.setError(error);
                            }
                        });

                    }
                });
            }
        } else {
            // Empty input skips the SDK call and only shows a fixed error message under the field.
            emailInputLayout.setError("邮箱格式错误");
        }

    }


    /**
     * Label and clickability change together, so the button's clickable state matches whether the
     * step is idle or busy.
     */
    final void setButtonText(int buttonText, boolean clickable) {
        loginBtn.setText(buttonText);
        loginBtn.setClickable(clickable);
    }
}
