/*
 * Uploads the attachments of an outgoing chat message and then sends the message. Each attachment
 * whose URL points into the local disk cache is uploaded first. The `origin` attribute decides
 * whether the cached file is sent as it is or decoded into a bitmap and sent as bytes. Upload
 * progress is written back onto the attachment so the listener can redraw it. On a successful
 * upload, the attachment body takes the server URL, size, content type and dimensions. A
 * `CountDownLatch` sized to the attachment list counts finished attachments, and whichever
 * finishes last calls `send`.
 */
package com.belreria.android.chat.sender.pictures;

import android.content.Context;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.MessageSenderListener;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.core.fileloader.Scheme;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.file.FileInfo;
import com.belreria.android.sdk.Logger;
import com.belreria.android.sdk.session.http.UploadProgressListener;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.packages.UMSUploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class FileSender {

    /**
     * Holds the single shared instance. The first `Context` passed to `getInstance` is kept, and
     * the contexts of later calls are ignored.
     */
    private static FileSender ourInstance = null;

    public static FileSender getInstance(Context ctx) {
        if (ourInstance == null) {
            ourInstance = new FileSender(ctx);
        }
        return ourInstance;
    }

    private Context context;

    private FileSender(Context ctx) {
        this.context = ctx;
    }

    /**
     * Builds a sending message from local files and hands it to the other overload. Null entries
     * in `files` are skipped, so they produce no attachment.
     */
    public void sendFiles(ConvId conversationId, String replyID, String text, boolean origin, ArrayList<FileInfo> files, final MessageSenderListener senderListener) {
        List<Attachment> attachments = new ArrayList<Attachment>();
        for (FileInfo file : files) {
            if (file != null) {
                // Each attachment carries `{"origin": origin}` in its attributes; the other
                // overload reads this back to choose how the file is uploaded.
                Attachment attachment = MessageUtils.generateAttachment(file, UMSJSONObject.newObject().append("origin", origin));
                attachments.add(attachment);
            }
        }
        UMSMessage clientMessage = MessageUtils.generateSendingMessage(conversationId, replyID, text, attachments, null);
        sendFiles(clientMessage, senderListener);
    }

    /**
     * Reports `onSendStart`, uploads the cached attachments in parallel, and calls `send` once
     * every attachment has counted down the latch. If the message has no attachment list, nothing
     * after `onSendStart` happens.
     */
    public void sendFiles(final UMSMessage clientMessage, final MessageSenderListener senderListener) {
        if (senderListener != null) {
            senderListener.onSendStart(clientMessage);
        }
        List<Attachment> attachments = clientMessage.getAttachments();
        if (attachments != null) {
            // The count is the full list size, including null and non-file attachments, because
            // those count down immediately in the else branch. For example, one text attachment
            // plus two cached files counts 3→2 at once; the two upload callbacks then bring it to
            // 0.
            final CountDownLatch latch = new CountDownLatch(attachments.size());
            for (final Attachment attachment : attachments) {
                if (attachment != null && attachment.getType() == AttachmentType.FILE) {
                    UMSJSONObject attributes = attachment.getAttributes();
                    // An attachment with no attributes or no `origin` key is treated as false and
                    // takes the bitmap path.
                    boolean origin = false;
                    if (attributes != null) {
                        if (attributes.containsKey("origin")) {
                            origin = attributes.getValueAsBoolean("origin");
                        }
                    }
                    final FileAttachmentBody body = (FileAttachmentBody) attachment.getBody();
                    if (body != null && body.getUrl() != null) {
                        // Only cache-scheme URLs are uploaded. Any other scheme is taken to need
                        // no upload and counts down straight away further below.
                        Scheme scheme = Scheme.ofUri(body.getUrl());
                        if (scheme == Scheme.CACHE) {
                            // If the cached file can no longer be found, the failure is reported
                            // and the loop moves on to the next attachment.
                            File cacheFile = FileLoader.getInstance().getFromDiskCache(body.getUrl());
                            if (cacheFile == null) {
                                if (senderListener != null) {
                                    senderListener.onSendFailed(clientMessage);
                                }
                                continue;
                            }
                            UMSPromise<UMSUploadResult> promise = null;
                            if (origin) {
                                // The size is captured once so the progress callback can turn
                                // uploaded bytes into a percentage.
                                final long fileSize = cacheFile.length();
                                promise = BelreriaSdk.getInstance().uploadPrivateFile(cacheFile, new UploadProgressListener() {
                                    @Override
                                    public void progress(long uploaded) {
                                        // Multiplying before dividing keeps an integer percentage.
                                        // For example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                                        final long progress = 100 * uploaded / fileSize;
                                        attachment.setAttribute("_progress", progress);
                                        if (senderListener != null) {
                                            senderListener.updateSendStatus(clientMessage);
                                        }
                                    }
                                });
                            } else {
                                // Without `origin`, the cached file is decoded into a bitmap and
                                // its bytes are uploaded under the body's filename, in place of
                                // the file itself.
                                byte[] imageBytes = ImageUtil.Bitmap2Bytes(ImageUtil.decodeBitmap(cacheFile.getAbsolutePath(), 0, 0));
                                final int imgBytesLen = imageBytes.length;
                                promise = BelreriaSdk.getInstance().uploadPrivateFile(imageBytes, body.getFilename(), new UploadProgressListener() {
                                    @Override
                                    public void progress(long uploaded) {
                                        // Progress here is measured against the length of the
                                        // re-encoded byte array, not the cached file's size.
                                        long progress = 100 * uploaded / imgBytesLen;
                                        attachment.setAttribute("_progress", progress);
                                        if (senderListener != null) {
                                            senderListener.updateSendStatus(clientMessage);
                                        }
                                    }
                                });
                            }
                            if (promise != null) {
                                promise.done(new UMSDoneCallback<UMSUploadResult>() {
                                                @Override
                                                public void onDone(UMSUploadResult result) {
                                                    // A done result that has no URL still counts down
                                                    // below. In that case the message is sent with its
                                                    // body left unchanged.
                                                    if (result != null && result.getUrl() != null) {
                                                        // 上传成功 修改cache的key
                                                        if (result.getContentType() != null) {
                                                            body.setContentType(result.getContentType());
                                                        }
                                                        // This must run before `setUrl`: `body.getUrl()`
                                                        // still returns the old cache key at this point. The
                                                        // call re-keys the cached file under the server URL,
                                                        // so it can be found by its new address.
                                                        FileLoader.getInstance().updateKey(body.getUrl(), ImageUtil.checkUri(result.getUrl()));
                                                        body.setUrl(result.getUrl());
                                                        body.setFileSize(result.getSize());
                                                        int width = result.getWidth();
                                                        int height = result.getHeight();
                                                        // Dimensions are applied only when both are
                                                        // positive, so a result without image size leaves
                                                        // the attachment's existing dimensions alone.
                                                        if (width > 0 && height > 0) {
                                                            attachment.setDimensions(width, height);
                                                        }
                                                    }
                                                    if (senderListener != null) {
                                                        senderListener.updateSendStatus(clientMessage);
                                                    }
                                                    // Each callback decrements, and only the one that
                                                    // sees the count reach zero sends the message.
                                                    latch.countDown();
                                                    if (latch.getCount() == 0) {
                                                        send(clientMessage, senderListener);
                                                    }
                                                }
                                            }
                                ).fail(new UMSFailCallback() {
                                            @Override
                                            public void onFail(Throwable throwable) {
                                                // Reports the failure to the caller and logs the
                                                // cause.
                                                if (senderListener != null) {
                                                    senderListener.onSendFailed(clientMessage);
                                                }
                                                Logger.error("upload file error ", throwable);
                                            }
                                        }

                                );
                            }
                        } else {
                            // A URL with a non-cache scheme needs no upload, so this attachment is
                            // finished at once.
                            latch.countDown();
                            if (latch.getCount() == 0) {
                                send(clientMessage, senderListener);
                            }
                        }
                    }
                } else {
                    // Null and non-file attachments are finished at once, so they never hold back
                    // the send.
                    latch.countDown();
                    if (latch.getCount() == 0) {
                        send(clientMessage, senderListener);
                    }
                }
            }

        }
    }

    /**
     * Sends the fully uploaded message through the SDK. Only success and failure are forwarded to
     * the caller's listener.
     */
    final void send(UMSMessage clientMessage, final MessageSenderListener senderListener) {
        BelreriaSdk.getInstance().sendMessage(clientMessage, new MessageSenderListener() {
            // The start is not forwarded, because `sendFiles` already reported `onSendStart` for
            // this message; status updates from the SDK are dropped in the same way.
            @Override
            public void onSendStart(UMSMessage msg) {

            }

            @Override
            public void onSendSuccess(UMSMessage msg) {
                if (senderListener != null) {
                    senderListener.onSendSuccess(msg);
                }
            }

            @Override
            public void onSendFailed(UMSMessage msg) {
                if (senderListener != null) {
                    senderListener.onSendFailed(msg);
                }
            }

            @Override
            public void updateSendStatus(UMSMessage msg) {

            }
        });
    }
}
