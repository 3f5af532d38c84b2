/*
 * Hosts the login steps as fragments in one container, starting with the email step. Later steps
 * are stacked on top by switchToCodeFragment and switchToPasswordFragment, each with a back-stack
 * entry. A step hands login a LoginTask: its promise runs, the task hears success or failure on
 * the UI thread, and success opens the main screen as a fresh task. In debug builds a button opens
 * the debug settings.
 */
package com.belreria.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.core.activity.ParentActivity;
import com.belreria.android.profile.setting.DebugSettingActivity;
import com.belreria.android.util.DebugUtils;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;

public class LoginActivity extends ParentActivity {
    /**
     * Tag of the newest step fragment; it is not reset when Back pops a step.
     */
    String currentFragment = LoginEmailFragment.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// After recreation the email fragment is restored under its tag, so checking first avoids
	// adding a second one.
	if (getSupportFragmentManager().findFragmentByTag(currentFragment) == null) {
	    // replace with no back-stack entry makes the email step the root.
	    commitFragmentChanged(getSupportFragmentManager().beginTransaction().replace(R.id.login_content_container, LoginEmailFragment.newInstance(), currentFragment));
	}

	// The layout must contain this view, since it is used without a null check.
	View debugSettingBtn = findViewById(R.id.debug_setting);
        if (DebugUtils.isDebug()) {
            debugSettingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, DebugSettingActivity.class);
                    startActivity(intent);
                }
            });
            debugSettingBtn.setVisibility(View.VISIBLE);
        } else {
            debugSettingBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResource() {
	return R.layout.login_main_layout;
    }

    public void login(final LoginTask loginTask) {
	UMSPromise<Boolean> loginResultPromise = loginTask.execute();
	loginResultPromise.done(new UMSDoneCallback<Boolean>() {
	    @Override
	    public void onDone(Boolean loginResult) {
		// Promise callbacks may arrive off the main thread, so UI work is posted with
		// runOnUiThread.
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
			loginTask.loginSuccess();
		    }
		});
		setNotifyTime();
		setPushNickName();
		redirectToMain();
	    }
	}).fail(new UMSFailCallback() {
	    @Override
	    public void onFail(final Throwable throwable) {
		runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
			Toast.makeText(LoginActivity.this, "login failed", Toast.LENGTH_SHORT).show();
			loginTask.loginFail(throwable.getMessage());
		    }
		});
	    }
	});
    }

    final void setNotifyTime() {
    }

    final void setPushNickName() {
    }

    final void redirectToMain() {
	Intent intent = new Intent(this, MainActivity.class);
	// CLEAR_TASK together with NEW_TASK empties the task, so Back from the main screen cannot
	// return to login.
	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	startActivity(intent);
	finish();
    }

    public void switchToCodeFragment() {
	// Posted to the UI thread so a step can call this from any thread.
	runOnUiThread(new Runnable() {
	    @Override
	    public void run() {
		currentFragment = LoginCodeFragment.class.getName();
		// add keeps the previous step underneath, and addToBackStack lets Back return to it.
		commitFragmentChanged(getSupportFragmentManager().beginTransaction().add(R.id.login_content_container, LoginCodeFragment.newInstance(), currentFragment)
			.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(currentFragment));
	    }
	});
    }

    public void switchToPasswordFragment() {
	runOnUiThread(new Runnable() {
	    @Override
	    public void run() {
		currentFragment = LoginPasswordFragment.class.getName();
		commitFragmentChanged(getSupportFragmentManager().beginTransaction()
			.add(R.id.login_content_container, LoginPasswordFragment.newInstance(), currentFragment)
			.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(currentFragment));
	    }
	});
    }

    /**
     * login calls execute at once, then loginSuccess or loginFail on the UI thread.
     */
    public interface LoginTask {
	public UMSPromise<Boolean> execute();

	public void loginSuccess();

	public void loginFail(String message);
    }
}
