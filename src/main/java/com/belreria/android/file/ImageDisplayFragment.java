/*
 * Shows one image attachment full screen, with its optional text description in an overlay panel.
 * getInstance stores the message and attachment through the setters before the view exists, and
 * onCreateView reads the attachment's text and file body. Tapping the description indicator or the
 * image slides the panel down, leaving only the indicator visible, or back up; tapping the image
 * also toggles the activity's top bar. The image loads a 200-size thumbnail first, then the full
 * file, fetched at once only when it is at most 307200 bytes. The host activity must be an
 * AttachmentDisplayActivity, since it is cast to one.
 */
package com.belreria.android.file;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.belreria.android.R;
import com.belreria.android.util.format.FormatTextView;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

public class ImageDisplayFragment extends Fragment {

    private UMSMessage message;

    private Attachment attachment;

    private PhotoView photoView;

    private FormatTextView desc;

    FrameLayout descLayout;

    View descIndicator;

    /**
     * Whether the description panel is in its raised, fully visible position; each toggle
     * animation flips it after starting.
     */
    boolean isDescShow = true;

    public static ImageDisplayFragment getInstance(UMSMessage message, Attachment attachment) {
        ImageDisplayFragment fragment = new ImageDisplayFragment();
        fragment.setMessage(message);
        fragment.setAttachment(attachment);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_display, container, false);

        // A null attachment gives no text, so the description panel is hidden and no toggle
        // listener is set.
        String descStr = attachment != null ? attachment.getText() : null;

        // description
        descLayout = (FrameLayout) view.findViewById(R.id.image_note);
        descIndicator = view.findViewById(R.id.image_desc_icon);
        desc = (FormatTextView) view.findViewById(R.id.image_desc_text);

        if (TextUtils.isEmpty(descStr)) {
            descLayout.setVisibility(View.GONE);
        } else {
            desc.setFormatText(descStr);
            descLayout.setVisibility(View.VISIBLE);
            // The panel starts in the same state as the activity's action bar, so an image tap
            // that toggles both moves them together.
            isDescShow = ((AttachmentDisplayActivity)getActivity()).getSupportActionBar().isShowing();
            descIndicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDescShow) {
                        // Slides the panel down by its height minus the indicator's height, so
                        // only the indicator stays on screen; e.g. a 120px panel with a 24px
                        // indicator moves 96px. setFillAfter keeps it at the end position once the
                        // animation finishes.
                        TranslateAnimation animation = new TranslateAnimation(0,0,0, descLayout.getHeight()-descIndicator.getHeight());
                        animation.setDuration(300);
                        animation.setFillAfter(true);
                        descLayout.startAnimation(animation);
                    }else {
                        // The reverse move, from the lowered offset back to 0.
                        TranslateAnimation animation = new TranslateAnimation(0,0,descLayout.getHeight()-descIndicator.getHeight(), 0);
                        animation.setDuration(300);
                        animation.setFillAfter(true);
                        descLayout.startAnimation(animation);
                    }
                    isDescShow = isDescShow ? false : true;
                }
            });
        }

        // image
        photoView = (PhotoView) view.findViewById(R.id.image_view);
        // Same panel toggle as the indicator click, but this path also toggles the activity's top
        // bar.
        photoView.img.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (isDescShow) {
                    TranslateAnimation animation = new TranslateAnimation(0,0,0, descLayout.getHeight()-descIndicator.getHeight());
                    animation.setDuration(300);
                    animation.setFillAfter(true);
                    descLayout.startAnimation(animation);
                }else {
                    TranslateAnimation animation = new TranslateAnimation(0,0,descLayout.getHeight()-descIndicator.getHeight(), 0);
                    animation.setDuration(300);
                    animation.setFillAfter(true);
                    descLayout.startAnimation(animation);
                }
                isDescShow = isDescShow ? false : true;
                ((AttachmentDisplayActivity)getActivity()).toggleTopBar();
            }
        });
        if (attachment != null) {
            // The cast requires the body to be a FileAttachmentBody; any other body type throws
            // ClassCastException here.
            FileAttachmentBody body = (FileAttachmentBody) attachment.getBody();

            // The thumbnail request goes first so something appears while the full image loads;
            // PhotoView drops it once the full image is shown.
            photoView.loadThumbImage(body.getUrl(), 200);

            // 307200 bytes is 300 KiB. Larger files get load(url, false), which shows a cached
            // copy if one exists and otherwise a button that starts the download.
            if (body.getFileSize() > 307200L) {
                photoView.load(body.getUrl(), false);
            } else {
                photoView.load(body.getUrl(), true);
            }
        }
        return view;
    }

    public void setMessage(UMSMessage message) {
        this.message = message;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

}
