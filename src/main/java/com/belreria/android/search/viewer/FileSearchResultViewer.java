/*
 * Builds the list row for a file search result, reusing a recycled row through the FileViewHolder
 * stored in its tag. Message data fills in the sender and the time. For group conversations it
 * also fills in a name that arrives later through GroupNameCallback. Attachment data fills in the
 * file name, size, description and icon. The holder records the row's conversation before the name
 * lookup starts, so GroupNameRunnable can tell whether the row was rebound before the name
 * returned.
 */
package com.belreria.android.search.viewer;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.core.model.SearchType;
import com.belreria.android.search.SearchResult;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.FileUtil;
import com.belreria.android.util.MessageUtils;
import com.belreria.android.util.TimeUtil;
import com.belreria.android.util.format.FormatTextView;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSConvType;
import com.dorviren.core.message.UMSMessage;

public class FileSearchResultViewer extends AbstractSearchResultViewer {

    public FileSearchResultViewer(Context context) {
        super(context);
    }

    @Override
    public boolean supported(SearchType type) {
        return type == SearchType.File;
    }

    @Override
    public View getResultView(final int position, SearchResult searchResult, View convertView, ViewGroup parent) {
        final FileViewHolder fileViewHolder;
        // A fresh row inflates the layout and finds each child view once; keeping the holder in
        // the view's tag lets a recycled row skip both steps.
        if (convertView == null) {
            fileViewHolder = new FileViewHolder(this);
            convertView = layoutInflater.inflate(R.layout.gk_file_card_item, parent, false);
            fileViewHolder.cardView = ((CardView) convertView.findViewById(R.id.gk_file_card_view));
            fileViewHolder.thumb = ((ImageView) convertView.findViewById(R.id.gk_thumb));
            fileViewHolder.name = ((TextView) convertView.findViewById(R.id.gk_name));
            fileViewHolder.size = ((TextView) convertView.findViewById(R.id.gk_size));
            fileViewHolder.from = ((TextView) convertView.findViewById(R.id.gk_from));
            fileViewHolder.groupName = ((FormatTextView) convertView.findViewById(R.id.gk_group_name));
            fileViewHolder.time = ((TextView) convertView.findViewById(R.id.gk_time));
            fileViewHolder.desc = ((FormatTextView) convertView.findViewById(R.id.gk_desc));
            convertView.setTag(fileViewHolder);
        } else {
            fileViewHolder = ((FileViewHolder) convertView.getTag());
        }

        UMSMessage message = searchResult.message;

        if (message != null) {
            ConvId convId = searchResult.getConvId();
            // Must be set before the lookup below, because the runnable compares its conversation
            // with whatever the holder holds when the name arrives.
            fileViewHolder.convId = convId;
            if (convId != null) {
                if (convId.getConvType() == UMSConvType.GROUP) {
                    ChatUtils.getConvDisplayName(convId).done(new GroupNameCallback(this, fileViewHolder, convId));
                } else {
                    // Hides a group line that this recycled row may still show from an earlier
                    // group result.
                    fileViewHolder.groupName.setVisibility(View.GONE);
                }
                ChatUtils.setUserDisplayName(fileViewHolder.from, message.getFrom());
            }
            fileViewHolder.time.setText(TimeUtil.genBriefTime(message.getCreateTime()));
        }

        Attachment attachment = searchResult.attachment;

        if (attachment != null) {


            // A body of any other type throws ClassCastException here; a null body leaves the file
            // fields as they were.
            FileAttachmentBody body = (FileAttachmentBody) attachment.getBody();
            if (body != null) {
                fileViewHolder.name.setText(body.getFilename());
                fileViewHolder.size.setText(FileUtil.getBriefFileSize(body.getFileSize()));

                // Null or empty text hides the description and also clears it, so a recycled row
                // keeps none of the previous result's text.
                if (TextUtils.isEmpty(attachment.getText())) {
                    fileViewHolder.desc.setVisibility(View.GONE);
                    fileViewHolder.desc.setFormatText("", false);
                } else {
                    fileViewHolder.desc.setVisibility(View.VISIBLE);
                    fileViewHolder.desc.setFormatText(MessageUtils.subText(attachment.getText(), 100), false);
                }

                ImageUtil.displayFileIcon(fileViewHolder.thumb, body);
            }
        }

        return convertView;
    }
}
