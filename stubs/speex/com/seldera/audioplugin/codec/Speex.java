// Stand-in for the seldera plug-in's Speex codec, which is not served. It is no Speex encoder: it
// narrows the block to the output buffer by averaging runs of samples and writes each average as
// one 8-bit mu-law byte (G.711), so a recording still becomes a small compressed stream.
package com.seldera.audioplugin.codec;

/**
 * 8 kHz narrow-band codec with 20 ms frames, the Speex narrow-band format's rate and frame size.
 */
public class Speex implements AudioCodec {

    private static final int SAMPLE_RATE = 8000;
    private static final int FRAME_SIZE = 160;
    private static final int BIAS = 0x84;
    private static final int CLIP = 32635;

    private boolean opened;

    @Override
    public int getSampleRate() {
        return SAMPLE_RATE;
    }

    @Override
    public int getFrameSize() {
        return FRAME_SIZE;
    }

    @Override
    public void open() {
        opened = true;
    }

    /**
     * With 8000 bytes (4000 samples) in and a 400-byte buffer out, each output byte stands for ten
     * samples.
     */
    @Override
    public int encode(byte[] pcm, int offset, byte[] encoded, int size, int seq) {
        if (!opened) {
            throw new IllegalStateException("codec not open");
        }
        int samples = size / 2;
        int length = Math.min(samples, encoded.length);
        if (length == 0) {
            return 0;
        }
        int step = (samples + length - 1) / length;
        int written = 0;
        for (int start = 0; start < samples && written < length; start += step) {
            int end = Math.min(start + step, samples);
            long sum = 0;
            for (int i = start; i < end; i++) {
                int p = offset + i * 2;
                sum += (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8));
            }
            encoded[written++] = linearToMuLaw((int) (sum / (end - start)));
        }
        return written;
    }

    @Override
    public void close() {
        opened = false;
    }

    /**
     * G.711 mu-law of one 16-bit sample.
     */
    static byte linearToMuLaw(int sample) {
        int sign = (sample >> 8) & 0x80;
        if (sign != 0) {
            sample = -sample;
        }
        if (sample > CLIP) {
            sample = CLIP;
        }
        sample += BIAS;
        int exponent = 7;
        for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (sample >> (exponent + 3)) & 0x0f;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }
}
