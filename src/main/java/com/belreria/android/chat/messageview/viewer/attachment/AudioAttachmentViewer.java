/*
 * Shows audio attachments as a bar whose width grows with the clip's duration, plus a duration
 * label, and plays the clip when tapped. A single static instance is exposed through getInstance,
 * and each holder keeps a reference back to it.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belreria.android.R;
import com.belreria.android.core.model.Constants;
import com.belreria.android.file.AudioPlayUtils;
import com.belreria.android.util.DeviceUtil;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AudioAttachmentBody;
import com.dorviren.core.message.UMSMessage;

public class AudioAttachmentViewer extends AbstractAttachmentViewer<AudioAttachmentHolder> {

    private static AudioAttachmentViewer INSTANCE = new AudioAttachmentViewer();

    public static AudioAttachmentViewer getInstance() {
        return INSTANCE;
    }

    public void onAttachmentClick(Activity activity,
                                  AttachmentView view, UMSMessage message, Attachment attachment) {
        if (attachment != null) {
            AudioAttachmentBody audioBody = (AudioAttachmentBody)attachment.getBody();
            if (audioBody != null) {
                // The holder is cast to the audio holder, so the tapped view must have been built
                // by this viewer; its icon goes to the player with the URL and duration.
                AudioAttachmentHolder holder = (AudioAttachmentHolder)view.getHolder();
                AudioPlayUtils.playAudio(activity, audioBody.getUrl(), audioBody.getDuring(), holder.icon, true);
            }
        }
    }

    @Override
    public boolean support(AttachmentView.ViewType type) {
        return type == AttachmentView.ViewType.audio;
    }

    @Override
    public void onBindViewHolder(Activity activity, AudioAttachmentHolder holder, Attachment attachment) {

        AudioAttachmentBody audioBody = (AudioAttachmentBody)attachment.getBody();
        if (audioBody != null) {
            int during = audioBody.getDuring();
            int displayWidth = getAudioDisplayLength(activity, during);
            ViewGroup.LayoutParams lp = holder.duringLine.getLayoutParams();
            // A bar without layout parameters gets fresh LinearLayout parameters so its width can
            // still be set.
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(activity, null);
            }

            lp.width = displayWidth;
            holder.duringLine.setLayoutParams(lp);

            // The label is the duration followed by 's, so a duration of 7 shows as 7's.
            holder.during.setText(during + "\'s");
            holder.during.setTag(during);
            holder.icon.setTag(audioBody.getUrl()); // tag the icon
        }
    }

    /**
     * Maps seconds to a bar width in pixels, between a quarter and two thirds of the screen width.
     * Clips of 4 s or less get the minimum; longer ones add a whole-pixel step per second over 4.
     * The step is the span divided by the configured maximum minus 4. With a 1080 px screen and a
     * 60 s maximum, the span from 270 to 720 gives a step of 450/56 = 8, so 10 s gives 270 + 8 × 6
     * = 318.
     */
    private int getAudioDisplayLength(Activity activity, int audioLength) {
        int length = 0;
        int minLength = DeviceUtil.getScreenWidth(activity) / 4;
        int maxLength = DeviceUtil.getScreenWidth(activity) / 3 * 2;
        if (audioLength <= 4) { // 不超过4秒时显示最小长度, 超过后按比例增长
            length = minLength;
        } else {
            length = minLength + ((maxLength - minLength) / (Constants.getConfigMaxAudioRecordSec() - 4)) * (audioLength - 4);
        }

        return length;
    }

    @Override
    public AudioAttachmentHolder createViewHolder(Activity activity, Attachment attachment) {
        return new AudioAttachmentHolder(this, activity,
                R.layout.chat_item_audio_attachment, attachment.getColor());
    }
}
