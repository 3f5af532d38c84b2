/*
 * Records voice through the shared AudioRecorder and streams it as AMR slices while recording goes
 * on. MediaManagerRecordCallBackImpl buffers each recorded chunk in tempAudioDatas and, every few
 * sequence numbers, packs the buffer into an intermediate slice with a count of zero. On stop it
 * either sends a cancel slice or packs the rest into a final slice whose count equals the number
 * of slices. sendAudioSlice caches every slice locally under the file id and uploads it. Only the
 * final slice builds a message, which is sent once its upload returns a server URL; if that upload
 * fails, resend uploads the whole assembled file instead. startRealTimeRecord must run before the
 * recorder callbacks fire, because they read the callback, listener and buffer fields it sets up.
 */
package com.belreria.android.chat.sender.audio;

import android.os.Handler;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.MessageSenderListener;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.core.fileloader.Scheme;
import com.belreria.android.util.FileUtil;
import com.belreria.android.util.MessageUtils;
import com.seldera.audioplugin.AudioRecorder;
import com.seldera.audioplugin.RecordCallback;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.AudioAttachmentBody;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.packages.UMSProtobufFile;
import com.dorviren.core.packages.UMSUploadResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioSender {

    /**
     * Values that onAudioRecordStopAction returns; recordStopCallback checks only for CANCEL, so
     * any other value, this one included, sends the recording.
     */
    public final static int AUDIO_RECORD_STOP_ACTION_SEND = 1;
    public final static int AUDIO_RECORD_STOP_ACTION_CANCEL = 2;

    /**
     * Built eagerly when the class loads, so BelreriaSdk must already have an application context by
     * the first use of AudioSender.
     */
    private static AudioSender ourInstance = new AudioSender();

    /**
     * Replaced on each startRealTimeRecord; the recorder and upload callbacks read whichever value
     * is current when they fire.
     */
    AudioRecordActionCallback recordActionCallback;
    MessageSenderListener messageSenderListener;
    /**
     * Threshold on the gap in sequence numbers: an intermediate slice is sent once seq -
     * preRecordSeq exceeds 4, so with preRecordSeq 0 the first goes at seq 5 and the next at seq
     * 10.
     */
    double recordTimes = 4;

    /**
     * Shared recorder instance; its callback is replaced on every start.
     */
    AudioRecorder mediaManager;
    /**
     * Chunks buffered since the last slice was sent; dataSizes in the record callback holds their
     * total byte count, and both are reset together after packing or on cancel.
     */
    public List<TempAudioData> tempAudioDatas = new ArrayList<TempAudioData>();

    /**
     * The handler is bound to the main looper, so the delayed stop in stopRealTimeRecord runs on
     * the main thread.
     */
    private AudioSender() {
        handler = new Handler(BelreriaSdk.getInstance().getApplicationContext().getMainLooper());
        mediaManager = AudioRecorder.getInstance();
    }

    public static AudioSender getInstance() {
        return ourInstance;
    }

    public void startRealTimeRecord(ConvId convId, String replyID, AudioRecordActionCallback recordActionCallback, MessageSenderListener messageSenderListener) {
        this.messageSenderListener = messageSenderListener;
        try {
            // The temp file's name becomes the fid that identifies the slices on upload, in the
            // local slice cache and in the SLICE uri. An IOException here is only printed: no
            // recording starts and the action callback is not replaced.
            File tempAudioFile = FileUtil.getTempAudioFile();
            String fid = tempAudioFile.getName();

            this.recordActionCallback = recordActionCallback;
            // A fresh callback for each recording restarts the slice counter at -1 and the byte
            // and sequence counters at 0.
            RecordCallback recordCallBack = new MediaManagerRecordCallBackImpl(convId, replyID, fid);
            mediaManager.setCallBack(recordCallBack);

            mediaManager.startRecording(null, tempAudioFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void stopRealTimeRecord(boolean isWantToCancel) {
        // A cancel waits 200 ms before stopping and a send stops at once. The flag does not decide
        // the outcome: recordStopCallback asks onAudioRecordStopAction for that.
        long delay = isWantToCancel ? 200 : 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mediaManager.stopRecording();
            }
        }, delay);

    }

    private Handler handler;

    /**
     * A sliceCount of 0 marks an intermediate slice, which is only cached and uploaded. A positive
     * count marks the final slice, which also builds the message that is shown and sent. For
     * example, slices 0, 1 and 2 go with count 0, then slice 3 goes with count 4.
     */
    final void sendAudioSlice(final ConvId convId, String rid, final String fid, int sliceID, final int sliceCount, long sliceSize, int during, byte[] buffer) {
        final UMSMessage clientMessage = MessageUtils.generateSendingMessage(convId, rid, null, null, null);
        if (sliceCount > 0) {
            Attachment attachment = new Attachment();
            attachment.setType(AttachmentType.AUDIO);
            // The duration is stored both as an attachment attribute and on the body.
            attachment.setAttributes(UMSJSONObject.newObject().append("during", during));

            AudioAttachmentBody audioAttachmentBody = new AudioAttachmentBody();
            audioAttachmentBody.setDuring(during);
            /**
             * 先填充内部缓存uri
             */
            audioAttachmentBody.setUrl(Scheme.SLICE.wrap(fid));
            audioAttachmentBody.setContentType(UMSContentType.AUDIO_AMR);
            // For the final slice this is the size reported by the recorder on stop, not the
            // length of the buffer.
            audioAttachmentBody.setFileSize((int) sliceSize);

            attachment.setBody(audioAttachmentBody);

            ArrayList<Attachment> attachments = new ArrayList<Attachment>();
            attachments.add(attachment);

            clientMessage.setAttachments(attachments);
            // The listener hears of the message before the final slice is uploaded.
            messageSenderListener.onSendStart(clientMessage);
        }

        // The buffer may be null on the final slice when nothing was buffered since the last
        // intermediate slice.
        final UMSProtobufFile protobufFile = new UMSProtobufFile(fid, sliceID, sliceCount, null, (int) sliceSize, null, buffer);
        protobufFile.setContentType(UMSContentType.AUDIO_AMR);

        //set into local cache
        BelreriaSdk.getInstance().getSessionStorage().getSliceFileFactory().getSliceFile(fid).addSlice(protobufFile);

        //upload to server
        BelreriaSdk.getInstance().sendSlice(convId, protobufFile).done(new UMSDoneCallback<UMSUploadResult>() {
            @Override
            public void onDone(UMSUploadResult uploadResult) {

                // The slice is treated as uploaded only if the result has both a fid and a URL;
                // otherwise the callback ends here.
                if (uploadResult != null && uploadResult.getFid() != null && uploadResult.getUrl() != null) {

                    // Assembles the whole file from the slices cached under fid and stores it in
                    // the disk cache, keyed by the server URL.
                    byte[] file = BelreriaSdk.getInstance().getSessionStorage().getSliceFileFactory().getSliceFile(fid).getFile(true);
                    if (file != null && file.length > 0) {
                        FileLoader.getInstance().saveToDiskCache(uploadResult.getUrl(), file);
                    }

                    // Intermediate slices carry a message with no attachments, so their handling
                    // stops here; only the final slice's message goes on to be sent.
                    List<Attachment> attachments = clientMessage.getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        Attachment attachment = attachments.get(0);
                        if (attachment != null) {
                            AudioAttachmentBody audioAttachmentBody = (AudioAttachmentBody) attachment.getBody();
                            if (audioAttachmentBody != null) {
                                // The local SLICE uri is replaced by the server URL before the
                                // message is sent, and the listener sees the change through
                                // updateSendStatus.
                                audioAttachmentBody.setUrl(uploadResult.getUrl());

                                messageSenderListener.updateSendStatus(clientMessage);

                                // The wrapper forwards only success and failure, because start and
                                // status updates were already reported above.
                                BelreriaSdk.getInstance().sendMessage(clientMessage, new MessageSenderListener() {
                                    @Override
                                    public void onSendStart(UMSMessage clientMessage) {

                                    }

                                    @Override
                                    public void onSendSuccess(UMSMessage clientMessage) {
                                        messageSenderListener.onSendSuccess(clientMessage);
                                    }

                                    @Override
                                    public void onSendFailed(UMSMessage clientMessage) {
                                        messageSenderListener.onSendFailed(clientMessage);
                                    }

                                    @Override
                                    public void updateSendStatus(UMSMessage clientMessage) {

                                    }
                                });
                            }
                        }
                    }
                }
            }
        }).fail(new UMSFailCallback() {
            @Override
            public void onFail(Throwable e) {
                // Only a failure of the final slice is retried, through resend; failures of
                // intermediate slices are ignored here.
                if (sliceCount > 0) {
                    resend(clientMessage, messageSenderListener);
                }
            }
        });
    }

    /**
     * resend audio sliceFile
     *
     * @param message
     * @param messageSenderListener
     */
    public void resend(final UMSMessage message, final MessageSenderListener messageSenderListener) {
        // Works in two passes. While the URL still uses the SLICE scheme, it uploads the whole
        // assembled file, sets the server URL and calls itself again, and that call takes the else
        // branch and sends the message. A message with no attachment, body or URL returns without
        // any callback.
        List<Attachment> attachments = message.getAttachments();
        if (attachments != null && attachments.size() > 0) {
            Attachment attachment = attachments.get(0);
            if (attachment != null) {
                final AudioAttachmentBody audioAttachmentBody = (AudioAttachmentBody) attachment.getBody();
                if (audioAttachmentBody != null && audioAttachmentBody.getUrl() != null) {

                    //先上传完所有分片
                    if (Scheme.ofUri(audioAttachmentBody.getUrl()) == Scheme.SLICE) {

                        // Cropping the scheme gives back the fid that sendAudioSlice wrapped.
                        String fid = Scheme.SLICE.crop(audioAttachmentBody.getUrl());
                        final byte[] file = BelreriaSdk.getInstance().getSessionStorage().getSliceFileFactory().getSliceFile(fid).getFile(false);

                        BelreriaSdk.getInstance().uploadPrivateFile(file, fid, null)
                                .done(new UMSDoneCallback<UMSUploadResult>() {
                                    @Override
                                    public void onDone(UMSUploadResult uploadResult) {
                                        // A null result or a missing URL ends the retry silently.
                                        if (uploadResult != null && uploadResult.getUrl() != null) {
                                            FileLoader.getInstance().saveToDiskCache(uploadResult.getUrl(), file);
                                            audioAttachmentBody.setUrl(uploadResult.getUrl());
                                            resend(message, messageSenderListener);
                                        }
                                    }
                                }).fail(new UMSFailCallback() {
                            @Override
                            public void onFail(Throwable e) {
                                // An upload failure is reported as a failed send of the message.
                                messageSenderListener.onSendFailed(message);
                            }
                        });
                    } else {
                        // The URL is already remote, so the message is sent directly and the
                        // caller's listener receives every callback.
                        BelreriaSdk.getInstance().sendMessage(message, messageSenderListener);
                    }
                }
            }
        }
    }


    /**
     * Marks a cancel with slice id -1, a count and size of zero and no data. It is neither cached
     * locally nor followed by any callback.
     */
    final void cancelSendAudioSlice(final ConvId convId, String fid) {
        final UMSProtobufFile protobufFile = new UMSProtobufFile(fid, -1, 0, null, 0, null, null);
        protobufFile.setContentType(UMSContentType.AUDIO_AMR);
        BelreriaSdk.getInstance().sendSlice(convId, protobufFile);
    }

    /**
     * Holds the state of one recording. sliceID starts at -1, so the first incrementAndGet yields
     * slice 0, and preRecordSeq is the sequence number that last produced a slice. Each method is
     * synchronized on this instance, so recorder callbacks never interleave while they update the
     * shared tempAudioDatas.
     */
    class MediaManagerRecordCallBackImpl implements RecordCallback {
        private int preRecordSeq;
        private int dataSizes;
        private AtomicInteger sliceID;
        private ConvId convId;
        private String replyID;
        private String fid;

        MediaManagerRecordCallBackImpl(ConvId convId, String replyID, String fid) {
            this.preRecordSeq = 0;
            this.dataSizes = 0;
            sliceID = new AtomicInteger(-1);
            this.convId = convId;
            this.replyID = replyID;
            this.fid = fid;
        }

        @Override
        public synchronized void recordStartCallback(boolean isStarted) {
            // A failed start stops the recorder, and onAudioRecordStart is not called.
            if (isStarted) {    //启动
                recordActionCallback.onAudioRecordStart();
            } else {
                mediaManager.stopRecording();
            }
        }

        @Override
        public synchronized void recordStopCallback(long size, int during) {
            // The stop is reported before the callback is asked for the action, so the duration is
            // known before the choice is made.
            recordActionCallback.onAudioRecordStop(during);

            int action = recordActionCallback.onAudioRecordStopAction();
            if (action == AUDIO_RECORD_STOP_ACTION_CANCEL) {
                // A cancel sends the cancel slice and drops the buffered chunks; no message is
                // built.
                cancelSendAudioSlice(convId, fid);
                dataSizes = 0;
                tempAudioDatas.clear();
            } else {
                /**
                 * 打包数据
                 */
                byte[] buffer = null;
                // If nothing is buffered, buffer stays null and the final slice carries no audio
                // data.
                if (tempAudioDatas.size() != 0 && dataSizes != 0) {
                    //分配一个足够大的数组空间，最后一片
                    buffer = new byte[dataSizes];
                    int startSeq = 0;
                    for (TempAudioData tempAudioDataInfo : tempAudioDatas) {
                        System.arraycopy(tempAudioDataInfo.audioData, 0, buffer, startSeq, tempAudioDataInfo.datasize);
                        startSeq += tempAudioDataInfo.datasize;
                    }
                    dataSizes = 0;
                    tempAudioDatas.clear();
                }
                // Halved and rounded up in the same way as seq in recordAudioData: a duration of 7
                // gives 4.
                int preDuring = (int) Math.ceil(during / 2.0);
                // The final id is one past the last intermediate slice, and count = id + 1 equals
                // the total number of slices. With no intermediate slices this gives id 0 and
                // count 1.
                int currentSliceID = sliceID.incrementAndGet();
                sendAudioSlice(convId, replyID, fid, currentSliceID, currentSliceID + 1, size, preDuring, buffer);

            }
        }

        @Override
        public synchronized void recordVolumeCallback(long volume) {
            recordActionCallback.onAudioRecordVolume(volume);
        }

        @Override
        public synchronized void recordAudioData(byte[] buffer, int datasize, int seq) {
            // Copies the first datasize bytes, so the stored chunk does not depend on the buffer
            // that was passed in.
            final TempAudioData tempAudioData = new TempAudioData();
            tempAudioData.audioData = new byte[datasize];
            tempAudioData.datasize = datasize;

            System.arraycopy(buffer, 0, tempAudioData.audioData, 0, datasize);

            tempAudioData.seq = seq;
            dataSizes += datasize;
            tempAudioDatas.add(tempAudioData);

            if (seq - preRecordSeq > recordTimes) {
                //分配一个足够大的数组空间
                byte[] preBuffer = new byte[dataSizes];
                int startSeq = 0;
                for (TempAudioData tempAudioDataInfo : tempAudioDatas) {
                    System.arraycopy(tempAudioDataInfo.audioData, 0, preBuffer, startSeq, tempAudioDataInfo.datasize);
                    startSeq += tempAudioDataInfo.datasize;
                }

                preRecordSeq = seq;

                // With seq 5 the duration is ceil(2.5) = 3.
                int preDuring = (int) Math.ceil(seq / 2.0);
                // A count and size of zero mark this as an intermediate slice.
                sendAudioSlice(convId, replyID, fid, sliceID.incrementAndGet(), 0, 0, preDuring, preBuffer);
                dataSizes = 0;
                tempAudioDatas.clear();
            }
            // Reports seq / 2 as elapsed seconds on even sequence numbers only: seq 6 gives 3, and
            // seq 7 reports nothing.
            if (seq % 2 == 0) {
                int talkSecond = (seq / 2);
                recordActionCallback.onAudioRecordDuring(talkSecond);
            }
        }
    }

    /**
     * One copied recorder chunk, with its byte count and sequence number.
     */
    class TempAudioData {
        public byte[] audioData;
        public int seq;
        public int datasize;
    }
}
