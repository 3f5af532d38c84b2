/*
 * Keeps one shared recorder that, on each start, replaces any running RtpStreamSender thread with
 * a new one built from the Speex codec's sample rate and frame size. startRecording stores the
 * save path and hands the output stream to startSender. startSender stops and joins the old
 * thread, then wires path, callback and stream into the new one and starts it. stopRecording only
 * clears the sending flag, and the thread finishes its current pass and cleans up on its own.
 * setCallBack has to come before startRecording, because the callback is copied into the sender
 * when it is built.
 */
package com.seldera.audioplugin;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.belreria.android.core.BelreriaSdk;
import com.seldera.audioplugin.codec.AudioCodec;
import com.seldera.audioplugin.codec.Speex;

import java.io.OutputStream;

/**
 * 音频录制类
 */
public class AudioRecorder {
    private String sendPath;
    private RecordCallback callBack;
    private boolean recording = false;
    int maxDurationMs = 0;
    long maxBytes = 0;
    private boolean paused = false;
    MediaRecorder.OnInfoListener infoListener = new RecordInfoListener(this);

    private MediaPlayer player = new MediaPlayer();
    private AudioCodec codec = new Speex();
    private static AudioRecorder instance = null;
    /**
     * Taken from the SDK when the instance is created; RecordInfoListener uses it to show its
     * toasts.
     */
    Context context = BelreriaSdk.getInstance().getApplicationContext();

    /**
     * Created on the first call; later calls return the same object, so the codec and callback are
     * shared across recordings.
     */
    public static AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    RtpStreamSender sender;

    /**
     * Any previous sender is told to stop first, and its thread is awaited so that it releases
     * the microphone before the new one starts.
     */
    private void startSender(OutputStream outputStream) {
        // Captured before stopSender nulls the field, so the old thread can still be joined.
        RtpStreamSender previous = sender;
        stopSender();
        if (previous != null) {
            try {
                previous.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        sender = new RtpStreamSender(true, codec, codec.getSampleRate(), codec.getFrameSize());

        sender.setSavePath(sendPath);
        sender.setCallback(callBack);
        sender.setOutputStream(outputStream);
        // The flag has to be set before start, otherwise run sees sending as false and exits
        // without recording.
        sender.startSending();
        sender.start();

    }

    private void stopSender() {
        Log.i("record", "mSender = " + sender);
        if (sender != null) {
            // Only clears the thread's loop flag without waiting, so the thread may still be
            // reading and writing after this returns.
            sender.stopSending();
            sender = null;
        }
    }

    /**
     * 启动录制
     *
     * @param outputStream 输出流
     * @param sendPath     编码后数据保存的文件路径
     */
    public void startRecording(OutputStream outputStream, String sendPath) {
        this.sendPath = sendPath;
        startSender(outputStream);
    }


    public void stopRecording() {
        stopSender();
    }

    public void setCallBack(RecordCallback callBack) {
        this.callBack = callBack;
    }
}
