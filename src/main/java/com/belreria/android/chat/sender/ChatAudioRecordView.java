/*
 * Holds the voice-recording overlay views found in the activity: a recording panel with two
 * alternative states and a separate "too short" tip. The constructor gives both the same bottom
 * margin and hides them. showRecording and showCancel then switch which state of the panel is
 * visible, and hide hides only the panel. Callers update the public time text, volume image and
 * tip directly. talkSecond is never read or written here.
 */
package com.belreria.android.chat.sender;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.util.DeviceUtil;

public class ChatAudioRecordView {
    View chatAudioRecord;
    View chatAudioRecordStat1;
    View chatAudioRecordStat2;
    public View audioTooShort;
    public TextView talkTimeText;
    public ImageView volImg;
    public int talkSecond;

    public ChatAudioRecordView(Activity act){
        chatAudioRecord = act.findViewById(R.id.chat_audio_record_row);
        // Half the screen width less the value of DeviceUtil.dip2px(act,100f). On a 1080-pixel
        // screen where that call returns 300, the margin is 240.
        int margin=DeviceUtil.getScreenWidth(act)/2- DeviceUtil.dip2px(act,100f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatAudioRecord.getLayoutParams();
        // Only the bottom margin is set, on the panel's existing RelativeLayout params. The cast
        // fails if the panel's parent is not a RelativeLayout.
        params.setMargins(0,0,0,margin);
        chatAudioRecord.setVisibility(View.GONE);
        volImg = (ImageView) chatAudioRecord.findViewById(R.id.chat_audio_img);
        talkTimeText = (TextView) chatAudioRecord.findViewById(R.id.chat_talking_text);
        chatAudioRecordStat1 = chatAudioRecord.findViewById(R.id.chat_audio_stat_1);
        chatAudioRecordStat2 = chatAudioRecord.findViewById(R.id.chat_audio_stat_2);

        // The tip gets the same bottom margin, and no method here shows it again; its visibility
        // is left to callers through the public field.
        audioTooShort = act.findViewById(R.id.chat_audio_time_short_tip1);
        RelativeLayout.LayoutParams shortLayoutParams = (RelativeLayout.LayoutParams) audioTooShort.getLayoutParams();
        shortLayoutParams.setMargins(0,0,0,margin);
        audioTooShort.setVisibility(View.GONE);
    }


    public void hide(){
        chatAudioRecord.setVisibility(View.GONE);
    }

    /**
     * Shows the panel in its recording state: the first state view visible and the second gone.
     * Each view is changed only when its visibility differs from the target.
     */
    public void showRecording(){
        chatAudioRecord.setVisibility(View.VISIBLE);
        if(chatAudioRecordStat1.getVisibility()!=View.VISIBLE){
            chatAudioRecordStat1.setVisibility(View.VISIBLE);
        }
        if(chatAudioRecordStat2.getVisibility()!=View.GONE){
            chatAudioRecordStat2.setVisibility(View.GONE);
        }
    }

    /**
     * The reverse of showRecording: the second state view is shown and the first is removed, with
     * the same check-before-set pattern.
     */
    public void showCancel(){
        chatAudioRecord.setVisibility(View.VISIBLE);
        if(chatAudioRecordStat1.getVisibility()!=View.GONE){
            chatAudioRecordStat1.setVisibility(View.GONE);
        }
        if(chatAudioRecordStat2.getVisibility()!=View.VISIBLE){
            chatAudioRecordStat2.setVisibility(View.VISIBLE);
        }
    }
}
