/*
 * Login step where the user types a code. Submitting by button or by keyboard Done/Enter trims the
 * text, ignores it when empty, and hands LoginActivity a task that logs in with the code. The
 * button is disabled with a waiting label during the attempt and restored afterwards, and a
 * failure shows its message as the input's error. A separate link calls getLoginCode and shows a
 * prompt.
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

public class LoginCodeFragment extends LoginFragment {
    private EditText codeEdit;
    private Button loginBtn;
    TextInputLayout codeInputLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.login_code_layout, container, false);
	codeInputLayout = (TextInputLayout) rootView.findViewById(R.id.active_code_input_layout);
	codeEdit = codeInputLayout.getEditText();
	codeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		// Accepts the IME Done action or an Enter key-down; event can be null, so it is checked
		// first.
		if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
		    // The button's clickable state doubles as a busy flag, so a keyboard submit during a
		    // pending login is ignored.
		    if (loginBtn.isClickable()) {
			submit();
		    }
		    // The key is consumed even while busy, so the editor's default action does not run.
		    handled = true;
		}
		return handled;
	    }
	});
	loginBtn = (Button) rootView.findViewById(R.id.btn_login_code_start);
	loginBtn.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		submit();
	    }
	});
	setButtonText(R.string.login_password_login_title, true);
	rootView.findViewById(R.id.be_code_call_me).setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// The prompt toast is shown at once and does not wait for the request's result.
		BelreriaSdk.getInstance().getLoginCode();
		Toast.makeText(LoginCodeFragment.this.getActivity(), R.string.login_code_be_code_call_me_prompt, Toast.LENGTH_SHORT).show();
	    }
	});
	return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// codeEdit was set in onCreateView, which has already run.
	ApplicationUtil.showSoftKeyboard(codeEdit);
    }

    public static Fragment newInstance() {
	return new LoginCodeFragment();
    }

    @Override
    public void submit() {
	// Trimming makes whitespace-only input count as empty.
	final String code = codeEdit.getText().toString().trim();
	if (TextUtils.isEmpty(code)) {
	    return;
	}
	// The host must be a LoginActivity.
	LoginActivity loginActivity = (LoginActivity) getActivity();
	if (!TextUtils.isEmpty(code)) {
	    setButtonText(R.string.login_password_login_hit, false);
	    // Clears the previous attempt's error before the new one starts.
	    codeInputLayout.setError("");
	    loginActivity.login(new LoginActivity.LoginTask() {
		@Override
		public UMSPromise<Boolean> execute() {
		    return BelreriaSdk.getInstance().loginWithCode(code);
		}

		@Override
		public void loginSuccess() {
		    setButtonText(R.string.login_password_login_title, true);
		}

		@Override
		public void loginFail(String message) {
		    setButtonText(R.string.login_password_login_title, true);
		    codeInputLayout.setError(TextFormatUtil.formatText(message, false));
		}
	    });
	} else {
	    codeInputLayout.setError(getActivity().getString(R.string.modify_password_stage_one_action_code_hit));
	}
    }

    /**
     * Label and clickable change together; clickable false marks a login in progress.
     */
    final void setButtonText(int buttonText, boolean clickable) {
	loginBtn.setText(buttonText);
	loginBtn.setClickable(clickable);
    }

}
