package com.belreria.android.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentActivity;
import com.dorviren.core.object.UMSTeam;
import com.dorviren.core.util.UMSStringUtils;

/**
 * Shows the current team's domain, member count and name, read once from BelreriaSdk when the
 * activity is created. The layout comes from getLayoutResource, and nothing is shown if there is
 * no current team.
 */
public class TeamInfoActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.profile_team_info_content;
    }

    private void initUI() {
        TextView domain = (TextView) findViewById(R.id.domain);
        View nameLayout = findViewById(R.id.nameLayout);
        TextView name = (TextView) findViewById(R.id.name);
        TextView members = (TextView) findViewById(R.id.members);
        UMSTeam umsTeam = BelreriaSdk.getInstance().currentTeam();
        if (umsTeam != null) {
            domain.setText(umsTeam.getDomain());
            // The count is converted to a String because TextView.setText(int) would treat the
            // number as a resource id.
            members.setText(String.valueOf(umsTeam.getMembers()));
            // The name row is made visible only for a non-blank name; otherwise it keeps the
            // layout's own visibility.
            if (UMSStringUtils.isNotBlank(umsTeam.getName())) {
                name.setText(umsTeam.getName());
                nameLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
