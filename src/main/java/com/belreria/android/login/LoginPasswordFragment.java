/*
 * Takes the password for the login flow and hands the actual sign-in to the hosting LoginActivity
 * as a LoginTask. The login button's clickable state serves as the busy flag: submit makes it
 * unclickable, a failure restores it, and a success leaves it disabled. The forgotten-password
 * link and the keyboard action check that flag before acting.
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
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.util.ApplicationUtil;
import com.belreria.android.util.format.TextFormatUtil;
import com.dorviren.core.concurrent.UMSPromise;

public class LoginPasswordFragment extends Fragment {
    TextInputLayout passwordInputLayout;
    private EditText passwordEdit;
    Button loginBtn;
    private View forgetPasswd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_password, container, false);
        passwordInputLayout = (TextInputLayout) view.findViewById(R.id.fragment_password_input_layout);
        passwordEdit = passwordInputLayout.getEditText();
        passwordEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Unlike the email step, Next is not handled here; only Done or an Enter key-down
                // count, and they are consumed even while a login is already running.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (loginBtn.isClickable()) {
                        submit();
                    }
                    handled = true;
                }
                return handled;
            }
        });
        forgetPasswd = view.findViewById(R.id.fragment_password_forget_passwd);
        forgetPasswd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to code login is allowed only when no password login is in progress;
                // otherwise a short toast is shown instead.
                if (loginBtn.isClickable()) {
                    // Ask the SDK for a login code, then show the code entry step.
                    BelreriaSdk.getInstance().getLoginCode();
                    LoginActivity loginActivity = (LoginActivity) getActivity();
                    loginActivity.switchToCodeFragment();
                } else {
                    Toast.makeText(getActivity(), R.string.toast_logining, Toast.LENGTH_SHORT).show();
                }
            }
        });


        loginBtn = (Button) view.findViewById(R.id.fragment_login_next_step);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Start in the idle state: login label, button clickable.
        setButtonText(R.string.login_button_login, true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has set passwordEdit, so the keyboard opens on the password
        // field as soon as the step appears.
        ApplicationUtil.showSoftKeyboard(passwordEdit);
    }

    public static Fragment newInstance() {
        return new LoginPasswordFragment();

    }

    final void submit() {
        LoginActivity loginActivity = (LoginActivity) getActivity();
        // Trimming drops surrounding spaces, so an entry of only spaces counts as empty.
        final String password = passwordEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(password)) {
            // The button shows the in-progress text and stops accepting clicks until the task
            // reports back.
            setButtonText(R.string.toast_logining, false);
            passwordInputLayout.setError("");
            // LoginActivity runs the task: execute supplies the SDK promise, and the two callbacks
            // update this fragment with the outcome.
            loginActivity.login(new LoginActivity.LoginTask() {
                @Override
                public UMSPromise<Boolean> execute() {
                    return BelreriaSdk.getInstance().loginWithPassword(password);
                }

                @Override
                public void loginSuccess() {
                    // After success the button stays unclickable, so no second login can start
                    // while the flow moves on.
                    setButtonText(R.string.login_button_login, false);
                }

                @Override
                public void loginFail(String message) {
                    // Failure restores the clickable button and shows the formatted message under
                    // the field.
                    setButtonText(R.string.login_button_login, true);
                    CharSequence error = TextFormatUtil.formatText(message, false);
                    passwordInputLayout.setError(error);
                }
            });
        } else {
            // Empty input never reaches the SDK; the invalid-password message is shown instead.
            passwordInputLayout.setError(getActivity().getString(R.string.invalid_password));
        }
    }

    /**
     * Label and clickability change together; the keyboard handler and forgotten-password link
     * read clickability as "no login running".
     */
    final void setButtonText(int buttonText, boolean clickable) {
        loginBtn.setText(buttonText);
        loginBtn.setClickable(clickable);
    }
}
