// Stand-in for the audio codec interface of the seldera audio plug-in (its Speex JNI codec is not
// served). It has the members AudioRecorder and RtpStreamSender call.
package com.seldera.audioplugin.codec;

/**
 * Encoder of 16-bit mono PCM, read from the microphone at getSampleRate() in frames of
 * getFrameSize() samples.
 */
public interface AudioCodec {

    int getSampleRate();

    int getFrameSize();

    void open();

    /**
     * Encodes size bytes of little-endian 16-bit PCM from pcm[offset] into encoded, and returns the
     * number of bytes written. seq numbers the blocks of one recording, from 1.
     */
    int encode(byte[] pcm, int offset, byte[] encoded, int size, int seq);

    void close();
}
