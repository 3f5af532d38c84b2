/*
 * Shows a text file attachment. onCreateView asks the shared FileLoader for the attachment body's
 * URL and places the returned bytes, decoded as a string, in a FormatTextView. A ProgressDialog is
 * shown when loading starts and dismissed on failure, completion or cancellation. The toast and
 * the text update are posted to the UI thread through runOnUiThread, and only while the fragment
 * still has an activity. getInstance sets the message and attachment before the view is created.
 */
package com.belreria.android.file;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.belreria.android.R;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.core.fileloader.FileLoadingListener;
import com.belreria.android.util.format.FormatTextView;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;

public class TextDisplayFragment extends Fragment {

    private UMSMessage message;

    private Attachment attachment;

    FormatTextView textView;

    /**
     * A new dialog is created on each onCreateView, bound to the current activity.
     */
    ProgressDialog progressDialog;

    public static TextDisplayFragment getInstance(UMSMessage message, Attachment attachment) {
        TextDisplayFragment fragment = new TextDisplayFragment();
        fragment.setMessage(message);
        fragment.setAttachment(attachment);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_display, container, false);

        textView = (FormatTextView) view.findViewById(R.id.text);

        progressDialog = new ProgressDialog(getActivity());

        // With no attachment nothing is requested, the dialog never shows and the text view stays
        // empty.
        if (attachment != null) {
            // The cast requires a FileAttachmentBody; any other body type throws
            // ClassCastException.
            FileAttachmentBody body = (FileAttachmentBody) attachment.getBody();
            FileLoader.getInstance().load(body.getUrl(), new FileLoadingListener() {
                @Override
                public void onLoadingStarted(String key) {
                    progressDialog.show();
                }

                @Override
                public void onLoadingFailed(String key, FailReason failReason) {
                    progressDialog.dismiss();

                    final Activity activity = getActivity();
                    // The callback can arrive after the fragment has left its activity, when
                    // getActivity returns null; the failure toast is then skipped.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, R.string.file_load_failed, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onLoadingComplete(String key, String path, final byte[] data) {
                    progressDialog.dismiss();
                    final Activity activity = getActivity();
                    // Null or empty data, or a detached fragment, leaves the text view unchanged
                    // with no message shown.
                    if (activity != null && data != null && data.length > 0) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // new String(data) decodes the bytes with the platform's default
                                // charset.
                                textView.setFormatText(new String(data));
                            }
                        });
                    }
                }

                @Override
                public void onLoadingCancelled(String key) {
                    progressDialog.dismiss();
                }
            }, null);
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
