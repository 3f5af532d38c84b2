/*
 * Runs a loop on its own thread that reads 16-bit mono PCM from the microphone into a container
 * buffer and encodes each full container with the codec. Each result goes to an optional file, an
 * optional output stream and the callback. The setters and startSending have to come before start,
 * and stopSending ends the loop at its next check. The static runState shows whether a loop is
 * active, and setting the static restartRequested makes the loop recreate the AudioRecord. On exit
 * the recorder, codec and file are closed, and the callback gets the encoded byte total and the
 * container count.
 */
package com.seldera.audioplugin;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.seldera.audioplugin.codec.AudioCodec;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * 录音并编码的线程
 */
public class RtpStreamSender extends Thread {

    /**
     * Set to 1 when run begins and back to 0 after the microphone is released; shared by every
     * instance.
     */
    public static int runState = 0;
    /**
     * When true, the loop stops and recreates the AudioRecord before its next read, then clears
     * the flag.
     */
    public static boolean restartRequested = false;


    public RtpStreamSender(boolean doSync, AudioCodec codec, long i, int j) {
        configure(doSync, codec, i, j);
    }

    private void configure(boolean doSync, AudioCodec codec, long i, int j) {
        this.codec = codec;
        // Holds the sample rate passed in until run replaces it with sampleRate / frameSize.
        frameRate = (int) i;
        frameSize = j;
        this.doSync = doSync;
    }

    protected DataOutputStream outputStream;
    protected DataOutputStream fileOutputStream;


    /**
     * Each encoded container is written here as well; null sends none.
     */
    public void setOutputStream(OutputStream out) {
        outputStream = out != null ? new DataOutputStream(out) : null;
    }



    public static boolean debug = true;
    boolean doSync = true;
    public static int count = 0;
    int index = 0;
    /**
     * Volatile because stopSending is called from another thread and the loop must see the change.
     */
    volatile boolean sending = false;
    boolean closed = false;
    String label = "";
    int frameRate;

    int payloadType = 101;



    AudioCodec codec;

    int frameSize;
    int sampleRateScale;

    Random random;
    double timeoutMs = 200;


    public void stopSending() {
        Log.i("record", "Send Stop");
        sending = false;
    }

    public void startSending() {
        sending = true;
    }


    public void run() {
        runState = 1;

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        // For example, a 16000 Hz codec gives 2.
        sampleRateScale = codec.getSampleRate() / 8000;

        int bufferSize = AudioRecord.getMinBufferSize(codec.getSampleRate(), AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord recorder = null;

        frameRate = (codec.getSampleRate() / frameSize);
        final long delta = 1000 / frameRate;
        int buffReadSize = 400; // in bytes
        // Holds one encoded container; the codec must return at most 400 bytes, because this whole
        // array is what gets written out.
        byte[] buffer = new byte[buffReadSize];

        byte[] buffer0 = null;
        if (debug == true) {
            log("Reading blocks of " + buffer.length + " bytes");
        }
        log("Sample rate  = " + codec.getSampleRate());
        log("Buffer size = " + bufferSize);
        int lastNum = 0;

        int ring = 0;
        // With an 8000 Hz codec and a frame size of 160, frameRate is 50 and containerSize is 8000
        // bytes. Fifty reads then fill one container, which is half a second of 16-bit mono audio.
        int containerSize = frameSize * frameRate;
        byte[] lin = new byte[containerSize];

        random = new Random();
        codec.open();
        int num = 0;
        long ttt = System.currentTimeMillis();
        long audiosize = 0;
        int encodesize = 0;
        int seq = 0;
        while (sending == true) {


            // True on the first pass and after a restart request.
            if (recorder == null || restartRequested == true) {
                if (recorder != null) {
                    recorder.stop();
                    recorder.release();
                }

                restartRequested = false;
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, codec.getSampleRate(),
                        AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // On failure the start callback gets false and the loop ends; the cleanup below
                // still calls recordStopCallback with size zero and sequence zero.
                if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    Log.i("AudioRecord", "STATE_INITIALIZED Fail");
                    recorder.release();
                    recorder = null;
                    if (callback != null) {
                        callback.recordStartCallback(false);
                    }
                    break;
                }
                recorder.startRecording();
                if (callback != null) {
                    callback.recordStartCallback(true);
                }
            }

            // Reads up to frameSize bytes at the current fill position, so successive reads fill
            // the container one after another.
            num = recorder.read(lin, ring % (containerSize), frameSize);
            if (num < 0) {
                if (num == AudioRecord.ERROR) {
                    break;
                } else if (num == AudioRecord.ERROR_BAD_VALUE) {
                    ring = 0;
                    continue;
                } else {
                    break;
                }
            } else if (num == 0) {
                // Nothing was read, so the loop tries again at the same fill position.
                continue;
            }
            ring += num;
            // encode only once a full container of samples has been read
            if (ring != containerSize) {
                continue;
            }
            // Volume is measured on the raw PCM before encoding.
            reportVolume(lin, 0, ring);
            seq++;


            Log.i("SIP_R", "start:" + (System.currentTimeMillis() - ttt) + "\n ring = " + ring);


            // seq numbers containers from 1 and becomes the count passed to recordStopCallback.
            encodesize = codec.encode(lin, 0, buffer, ring, seq);
            Log.i("encode", "seq :" + seq + " encode ret: " + encodesize );

            ttt = System.currentTimeMillis();

            ring = 0;
            // Sums encoded bytes, not raw PCM, and is reported as audioSize when the thread ends.
            audiosize += encodesize;
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.write(buffer, 0, encodesize);
                }
                if (outputStream != null) {
                    outputStream.write(buffer, 0, encodesize);
                }
                if (callback != null) {
                    // The callback gets a separate array because buffer is overwritten by the next
                    // encode; an array of the same length is reused, so a callback that keeps the
                    // data must copy it.
                    if (encodesize != lastNum) {
                        buffer0 = new byte[encodesize];
                    }
                    System.arraycopy(buffer, 0, buffer0, 0, encodesize);
                    callback.recordAudioData(buffer0, encodesize, seq);
                }

                lastNum = encodesize;
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }

        // The caller's output stream is left open here; only the file stream opened by setSavePath
        // is closed.
        if (recorder != null) {
            recorder.stop();
            recorder.release();
        }
        runState = 0;
        codec.close();
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.recordStopCallback(audiosize, seq);
        }

        if (debug == true) {
            log("rtp sender terminated : " + this);
        }
    }

    /**
     * Averages the absolute values of single bytes rather than of 16-bit samples, so the result
     * lies from 0 to 128; for bytes -4 and 2 the sum is 6 and the volume is 3.
     */
    private void reportVolume(byte[] data, int offset, int length) {
        long sum = 0;
        int max = 0;
        for (int i = offset; i < offset + length; i++) {
            int val = Math.abs(data[i]);
            sum += val;
            if (max <= val) {
                max = val;
            }
        }
        if (callback != null) {
            callback.recordVolumeCallback((long) (sum / (length*1.0)));
        }
        Log.i("Average", "max: " + max + "\nnum= " + length + "average=" + sum / (length*1.0));
    }

    private static void log(String str) {
        if (debug) {
            System.out.println("RtpStreamSender: " + str);
        }
    }


    /**
     * If the file cannot be opened, the error is only printed and no file copy is written.
     */
    public void setSavePath(String savePath) {
        try {
            fileOutputStream = new DataOutputStream(new FileOutputStream(new File(savePath)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    RecordCallback callback;

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }
}
