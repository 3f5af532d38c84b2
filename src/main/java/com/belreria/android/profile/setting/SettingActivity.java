/*
 * Shows the general settings fragment in the content frame and, only in debug mode, reveals a
 * button that opens DebugSettingActivity.
 */
package com.belreria.android.profile.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belreria.android.R;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.util.DebugUtils;

public class SettingActivity extends ParentToolBarActivity {

	private Button debugBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getFragmentManager()
				.beginTransaction()
				.replace(R.id.fLayout_content, new GeneralSettingFragment())
				.commit();


		// Outside debug mode the button's lookup, listener and visibility change are all skipped.
		if (DebugUtils.isDebug()) {
			debugBtn = (Button) findViewById(R.id.btn_navigate_debug);
			debugBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SettingActivity.this, DebugSettingActivity.class);
					startActivity(intent);
				}
			});
			debugBtn.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected int getLayoutResource() {
		// This layout must contain both fLayout_content and btn_navigate_debug.
		return R.layout.activity_setting;
	}

}
