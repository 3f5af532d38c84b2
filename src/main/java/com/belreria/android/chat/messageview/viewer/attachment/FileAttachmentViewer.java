/*
 * Binds file attachments into their row, showing the description, size, name and a type icon.
 * While the file URL is in the cache scheme, it also shows a sending overlay with optional upload
 * progress. Tapping a file opens it in AttachmentDisplayActivity. A single static instance is
 * exposed through getInstance.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.belreria.android.R;
import com.belreria.android.core.fileloader.Scheme;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.file.AttachmentDisplayActivity;
import com.belreria.android.util.FileUtil;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.util.UMSStringUtils;

public class FileAttachmentViewer extends AbstractAttachmentViewer<FileAttachmentHolder> {

    private static FileAttachmentViewer INSTANCE = new FileAttachmentViewer();

    public static FileAttachmentViewer getInstance() {
        return INSTANCE;
    }

    @Override
    public void onAttachmentClick(Activity activity,
                                  AttachmentView view, UMSMessage message, Attachment attachment) {
        if (attachment != null) {
            AttachmentDisplayActivity.display(activity, message, attachment);
        }
    }

    @Override
    public boolean support(AttachmentView.ViewType type) {
        return type == AttachmentView.ViewType.file;
    }

    @Override
    public void onBindViewHolder(Activity activity, FileAttachmentHolder holder, Attachment attachment) {

        // A blank description hides the text view, so a recycled row does not show a previous
        // attachment's text.
        if (UMSStringUtils.isNotBlank(attachment.getText())) {
            holder.fileDesc.setFormatText(attachment.getText());
            holder.fileDesc.setVisibility(View.VISIBLE);
        } else {
            holder.fileDesc.setVisibility(View.GONE);
        }

        FileAttachmentBody fileAttachBody = (FileAttachmentBody) attachment.getBody();
        if (fileAttachBody != null) {
            holder.fileSize.setText(FileUtil.getBriefFileSize(fileAttachBody.getFileSize()));

            String uri = fileAttachBody.getUrl();
            Scheme scheme = Scheme.ofUri(uri);
            // A URL in the CACHE scheme shows the sending overlay; any other scheme hides both the
            // overlay and the progress bar.
            if (scheme == Scheme.CACHE) {
                holder.sending.setVisibility(View.VISIBLE);

                // Progress comes from the attachment's _progress attribute. A missing attribute
                // set or value leaves -1, which hides the progress bar while the overlay stays
                // visible.
                int progress = -1;
                if (attachment.getAttributes() != null) {
                    progress = attachment.getAttributes().getValueAsInt("_progress", -1);
                }

                if (progress >= 0) {
                    holder.uploadProgressLayout.setVisibility(View.VISIBLE);
                    holder.uploadProgress.setProgress(progress);
                } else {
                    holder.uploadProgressLayout.setVisibility(View.GONE);
                }
            } else {
                holder.sending.setVisibility(View.GONE);
                holder.uploadProgressLayout.setVisibility(View.GONE);
            }

            // The thumbnail's tag holds the URL the icon was last loaded for, so the icon reloads
            // only when the URL differs, as on a recycled row that showed another file.
            String tagUrl = (String) holder.fileThumb.getTag();
            // will refresh tagUrl when tagUrl earned from view is weird...
            if (tagUrl == null || !tagUrl.equals(fileAttachBody.getUrl())) {
                ImageUtil.displayFileIcon(holder.fileThumb, fileAttachBody);
                holder.fileThumb.setTag(fileAttachBody.getUrl()); // to avoid thumb was changed by reusing of View
            }

            // An empty or null file name shows the unknown string instead.
            if(TextUtils.isEmpty(fileAttachBody.getFilename())){
                holder.fileName.setText(R.string.unknown);
            }else{
                holder.fileName.setText(fileAttachBody.getFilename());
            }
        }
    }

    @Override
    public FileAttachmentHolder createViewHolder(Activity activity, Attachment attachment) {
        return new FileAttachmentHolder(this, activity,
                R.layout.chat_item_file_attachment, attachment.getColor());
    }
}
