/*
 * Settings screen for a direct chat. It shows the other participant's name and avatar and has an
 * add button that opens ChatInviteActivity for this conversation, where picking contacts leads to
 * a new group chat. onCreate parses the "convID" extra and derives the other party's uid from it
 * before the UI is built.
 */
package com.belreria.android.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.util.ChatUtils;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.ConvIdUtils;

public class DirectChatSettingActivity extends ParentToolBarActivity {

    ConvId convId;

    private ImageView avatar;
    private TextView name;

    private ImageView addBtn;

    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String convIdStr = intent.getStringExtra("convID");
        convId =  ConvIdUtils.parse(convIdStr);
        // Passing the current uid to getTo yields the other participant of the direct chat, which
        // the name and avatar are loaded for.
        uid = convId.getTo(BelreriaSdk.getInstance().currentUid());

        initialUI();
    }
    @Override
    protected int getLayoutResource(){
        return R.layout.direct_chat_setting;
    }

    /**
     * initial UI
     */
    private void initialUI(){

        avatar=(ImageView) findViewById(R.id.imgAvatar);
        name = (TextView) findViewById(R.id.txtName);
        addBtn = (ImageView)findViewById(R.id.imgAdd);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // invite() sets FOR_RESULT false, so the invite screen opens the resulting chat
                // itself instead of returning a result here.
                ChatInviteActivity.invite(DirectChatSettingActivity.this, convId);
            }
        });

        ChatUtils.setUserDisplayName(name, uid);

        ChatUtils.setUserDisplayAvatar(uid,avatar);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with request code 10037 and RESULT_OK are handled. Missing data, or an
        // action of "finish", closes this screen.
        if (requestCode == 10037 && resultCode == RESULT_OK) {
            if (data == null || data.getStringExtra("action").equals("finish")) {
                finish();
            } else {
                if (data.getStringExtra("action").equals("fresh")) {

                }
            }
        }
    }

}
