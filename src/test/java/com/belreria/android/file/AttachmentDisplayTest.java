/*
 * Robolectric tests of how Alice's chat opens attachments that Bob sends. A picture opens in the
 * gallery. Files open as an image, as text, or behind a button that downloads and then views them,
 * and the file search opens them too. sendFile uploads through Bob's client and then sends a
 * message whose attachment points at the upload. display runs a tap, checks that it started the
 * attachment screen and builds that screen. file and picture write test data into the app's cache
 * directory.
 */
package com.belreria.android.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.chat.ChatActivity;
import com.belreria.android.chat.ChatTestBase;
import com.belreria.android.chat.messageview.viewer.ChatGalleryActivity;
import com.belreria.android.chat.messageview.viewer.attachment.AttachmentView;
import com.belreria.android.search.SearchActivity;
import com.belreria.android.util.SearchUtils;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.packages.UMSUploadResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Opening what others sent: a picture full screen, and files as image, text or a download. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentDisplayTest extends ChatTestBase {

    @Test
    public void tappingAPictureOpensItFullScreen() throws Exception {
        logInAliceAndBob();
        sendFile("The harbour at noon", picture("harbour.png"));
        ChatActivity chat = openChat(direct);

        // The row is found by the caption, and attachmentIn digs the attachment view out of it.
        attachmentIn(row(chat, "The harbour at noon")).performClick();
        Intent intent = started();
        assertEquals(ChatGalleryActivity.class.getName(), intent.getComponent().getClassName());
        ChatGalleryActivity gallery = Robolectric.buildActivity(ChatGalleryActivity.class, intent).setup().get();
        // The gallery's first page is a PhotoView; its isLoaded flag and image view are read
        // directly.
        PhotoView page = (PhotoView) ((ViewGroup) gallery.findViewById(R.id.view_pager)).getChildAt(0);
        await("the picture loaded", () -> page.isLoaded);
        assertTrue(page.img.getDrawable() != null);
    }

    @Test
    public void fileAttachmentsOpenAsImageTextOrDownload() throws Exception {
        logInAliceAndBob();
        // These files are sent without a caption, so their rows are later found by file name.
        sendFile(null, picture("harbour.png"));
        sendFile(null, file("notes.txt", "Agenda: budget, launch".getBytes(StandardCharsets.UTF_8)));
        byte[] report = "%PDF-1.4 quarterly report".getBytes(StandardCharsets.UTF_8);
        sendFile(null, file("report.pdf", report));
        ChatActivity chat = openChat(direct);

        AttachmentDisplayActivity text = display(() -> attachmentIn(row(chat, "notes.txt")).performClick());
        TextView shown = text.findViewById(R.id.text);
        await("the text", () -> shown.getText().toString().equals("Agenda: budget, launch"));

        AttachmentDisplayActivity other = display(() -> attachmentIn(row(chat, "report.pdf")).performClick());
        Button button = other.findViewById(R.id.button);
        // A type with no viewer offers a download button; after the download its label turns into
        // the open text.
        assertTrue(button.getText().toString().startsWith(other.getString(R.string.file_download)));
        button.performClick();
        await("the download", () -> button.getText().toString().equals(other.getString(R.string.file_open_1)));
        button.performClick();
        Intent open = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The second click views the downloaded file, whose bytes must equal those Bob sent.
        assertArrayEquals(report, FileUtils.readFileToByteArray(new File(open.getData().getPath())));

        // pictures are opened as files from the file search, as the drawer's "search files" does
        SearchUtils.searchFile(chat);
        Activity search = Robolectric.buildActivity(SearchActivity.class, started()).setup().get();
        ListView results = search.findViewById(R.id.search_list);
        // At least the three files sent above must be listed.
        await("the files found", () -> results.getCount() >= 3);
        AttachmentDisplayActivity image = display(() -> {
            for (int i = 0; i < results.getCount(); i++) {
                // Renders each row and clicks the ones that show the picture's name.
                if (shows(results.getAdapter().getView(i, null, results), "harbour.png")) {
                    results.performItemClick(null, i, i);
                }
            }
        });
        PhotoView photo = image.findViewById(R.id.image_view);
        await("the picture loaded", () -> photo.isLoaded);
    }

    /**
     * Lets the lambdas passed to display throw checked exceptions, which Runnable does not allow.
     */
    private interface Tap {
        void run() throws Exception;
    }

    /** The attachment screen the tap opens. */
    private AttachmentDisplayActivity display(Tap tap) throws Exception {
        tap.run();
        Intent intent = started();
        assertEquals(AttachmentDisplayActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the screen from the started intent, so the screen receives the same extras the
        // app passed.
        return Robolectric.buildActivity(AttachmentDisplayActivity.class, intent).setup().get();
    }

    /** Bob uploads the file and sends it to Alice, as his client's FileSender does. */
    private void sendFile(String text, File file) throws Exception {
        // The upload's url, size and content type are copied into the file body, which the
        // receiving side uses to fetch and show the file.
        UMSUploadResult upload = result(bob.uploadPrivateFile(file));
        FileAttachmentBody body = new FileAttachmentBody();
        body.setUrl(upload.getUrl());
        body.setFilename(file.getName());
        body.setFileSize(upload.getSize());
        body.setContentType(upload.getContentType());
        // A null text gives a file attachment with no caption.
        Attachment attachment = new Attachment(AttachmentType.FILE, text);
        attachment.setBody(body);
        // One attachment is sent, as its JSON form in a single-element list.
        run(bob, "message.send", UMSMessage.class, "to", alice,
                "attachments", Collections.<UMSJSONObject>singletonList(attachment.toJSONObject()));
    }

    private File file(String name, byte[] data) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // A later call with the same name overwrites the file.
        FileUtils.writeByteArrayToFile(file, data);
        return file;
    }

    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        // A blank 64 by 48 RGB image saved as PNG, enough to decode and show.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The first attachment view in a message row. */
    private static View attachmentIn(View view) {
        // Searches depth first in child order and returns the first AttachmentView; leaves that
        // are not ViewGroups end the loop, and null means none was found.
        if (view instanceof AttachmentView) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = attachmentIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
