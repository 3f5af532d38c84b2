/*
 * Full-screen viewer for one message attachment. display serializes the message and attachment
 * into JSON extras, and onCreate parses them back. For file attachments it picks an image, text or
 * generic download fragment by content type, along with the toolbar menu that fragment uses. The
 * menu actions forward the attachment to a chosen conversation, reply in the message's chat, open
 * the cached file in another app, or copy a cached image into the gallery.
 */
package com.belreria.android.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.chat.ChatSendContent;
import com.belreria.android.conversation.ConversationSelectorDialog;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.util.ChatUtils;
import com.belreria.android.util.FileUtil;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;

import java.io.File;

public class AttachmentDisplayActivity extends ParentToolBarActivity{
    Attachment attachment;
    UMSMessage message;
    /**
     * Menu resource id returned by getBarOptionMenu. It stays 0 when onCreate chooses no fragment,
     * for example for an attachment that is not a file.
     */
    private int barOptionMenu=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String attachment_json = intent.getStringExtra("attachment");
        if (attachment_json != null && UMSJSONObject.isJSONObject(attachment_json)) {
            attachment = new Attachment();
            attachment.initWithJSON(UMSJSONObject.fromString(attachment_json));

        }
        String message_json=intent.getStringExtra("message");
        if (message_json!= null && UMSJSONObject.isJSONObject(message_json)) {
            message = new UMSMessage();
            message.initWithJSON(UMSJSONObject.fromString(message_json));
        }
        // Both extras must parse. If either is missing or is not a JSON object, no fragment is
        // added.
        if(attachment!=null && message!=null){
            attachment.getText();
            AttachmentType type=attachment.getType();
            if(type == AttachmentType.FILE){
                FileAttachmentBody body= (FileAttachmentBody) attachment.getBody();
                if(body!=null){
                    UMSContentType contentType=body.getContentType();
                    if(FileUtil.isImage(contentType)){
                        barOptionMenu=R.menu.image_display_bar;
                        show(ImageDisplayFragment.getInstance(message,attachment));
                    }else if(FileUtil.isText(contentType)){
                        barOptionMenu=R.menu.text_display_bar;
                        show(TextDisplayFragment.getInstance(message,attachment));
                    }else {
                        // Files that are neither images nor text reuse the text menu and get the
                        // download fragment, which offers to download or open the file.
                        barOptionMenu=R.menu.text_display_bar;
                        show(FileDownloadFragment.getInstance(message,attachment));
                    }

                }
            }
        }
    }
    private void show(Fragment fragment){
        commitFragmentChanged(getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment));
        // Rebuilds the options menu so that it picks up the barOptionMenu value set just before
        // show.
        invalidateOptionsMenu();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_attachment_display;
    }

    @Override
    protected int getBarOptionMenu() {
        return barOptionMenu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.forward:
                ConversationSelectorDialog conversationSelector=new ConversationSelectorDialog();
                conversationSelector.setOnConversationClickListener(new ConversationSelectorDialog.OnConversationClickListener() {
                    @Override
                    public void onClick(ConvId convId) {
                        // The forward payload carries the message object id and the attachment
                        // JSON, not the file contents.
                        ChatSendContent chatSendContent=new ChatSendContent(ChatSendContent.Type.FORWARD,message.getObjectID(),attachment.toJSONString());
                        ChatUtils.redirectToChat(AttachmentDisplayActivity.this,convId,chatSendContent);
                    }
                });
                conversationSelector.show(getSupportFragmentManager(),null);
                break;
            case R.id.reply:
                // Reply opens the message's conversation at this message's item id.
                int itemID=message.getItemID();
                ChatUtils.redirectToChat(AttachmentDisplayActivity.this,
                        MessageUtils.getConvId(message), itemID);

                break;
            case R.id.open:
                openWith();
                break;
            case R.id.save:
                if(attachment.getType() == AttachmentType.FILE){
                    FileAttachmentBody body= (FileAttachmentBody) attachment.getBody();
                    // Save acts only on images already in the disk cache; otherwise nothing
                    // happens and no toast appears.
                    if(FileUtil.isImage(body.getContentType())){
                        File cache=FileLoader.getInstance().getFromDiskCache(body.getUrl());
                        if(cache!=null){
                            FileUtil.insertContentResolver(this,cache);
                            Toast.makeText(this, R.string.downloaded_to_gallery,Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the viewer. If message serialization throws, the message extra is left out, and
     * onCreate then shows no fragment.
     */
    public  static void display(Context context,UMSMessage message,Attachment attachment){
        Intent intent=new Intent(context,AttachmentDisplayActivity.class);
        String attachment_json=attachment.toJSONString();
        intent.putExtra("attachment",attachment_json);
        try {
            String message_json=message.toJSONString();
            intent.putExtra("message",message_json);
        }catch (Exception e){

        }
        context.startActivity(intent);
    }

    /**
     * Works only when the file is already in the disk cache; otherwise it returns without doing
     * anything. The cache path becomes a file URI, which is passed with the body's content type in
     * an ACTION_VIEW intent, and a toast appears when no app can handle it.
     */
    public void openWith() {
        if(attachment.getType() == AttachmentType.FILE){
            FileAttachmentBody body= (FileAttachmentBody) attachment.getBody();
            String contentType=body.getContentType().toString();
            File cache= FileLoader.getInstance().getFromDiskCache(body.getUrl());
            if(cache!=null){
                Uri data=Uri.parse("file://"+cache.getAbsolutePath());

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(data,contentType);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,"No App found to open this file",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
