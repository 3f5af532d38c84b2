/*
 * Holds the widgets of an audio attachment row: the icon, the duration text and the bar whose
 * width shows the length. The border is drawn in colorString, falling back to the red app colour
 * when that string does not parse.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;

class AudioAttachmentHolder extends AttachmentHolder {
    final AudioAttachmentViewer viewer;
    ImageView icon;
    TextView during;
    View duringLine;

    public AudioAttachmentHolder(AudioAttachmentViewer viewer,
                                 Context context, int layoutId, String colorString) {
        super(context, layoutId, colorString, R.color.app_color_red);
        this.viewer = viewer;
        icon = (ImageView) baseView.findViewById(R.id.audio_icon);
        during = (TextView) baseView.findViewById(R.id.audio_during_tv);
        duringLine = baseView.findViewById(R.id.audio_during_line);
    }
}
