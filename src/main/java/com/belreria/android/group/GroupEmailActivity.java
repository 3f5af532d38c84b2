/*
 * Displays a group's email address both as text and as a QR code. The group arrives as a JSON
 * string in the "group" extra written by show, and is rebuilt into a UMSGroup before the address
 * is formed.
 */
package com.belreria.android.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.view.QRCodeView;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.util.UMSEmailUtils;

public class GroupEmailActivity extends ParentToolBarActivity{

    /**
     * Stays null when the extra is missing or is not a JSON object, in which case both views are
     * left empty.
     */
    private UMSGroup group;
    private QRCodeView qrCodeView;
    private TextView emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrCodeView = (QRCodeView)findViewById(R.id.group_email_qr_code);
        emailView = (TextView)findViewById(R.id.group_email);
        String str = getIntent().getStringExtra("group");
        // Only a string that is a JSON object is parsed, so other input leaves group null.
        if(str != null && UMSJSONObject.isJSONObject(str)){
            group = new UMSGroup();
            group.initWithJSON(UMSJSONObject.fromString(str));
        }
        if(group != null){
            int width = DeviceUtil.getScreenWidth(this);
            // The address is built from the current team's domain plus the Belreria mail domain, so
            // it changes with the active team.
            String email = group.getBelreriaEmailString(BelreriaSdk.getInstance().currentTeam().getDomain(), UMSEmailUtils.getBelreriaDomain());
            // The QR code side is half the screen width, for example 540 on a 1080-wide screen.
            qrCodeView.show(width/2,email);
            emailView.setText(email);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.group_email_layout;
    }

    /**
     * Calls toJSONString on the group, so the group must not be null. onCreate parses the string
     * back.
     */
    public static void show(Context context,UMSGroup group){
        Intent intent = new Intent(context,GroupEmailActivity.class);
        intent.putExtra("group",group.toJSONString());
        context.startActivity(intent);
    }
}
