/*
 * Receives the start result, encoded data and volume for each container, and the final totals.
 */
package com.seldera.audioplugin;

public interface RecordCallback {

    public void recordStartCallback(boolean isSuc);

    public void recordStopCallback(long audioSize, int seq);

    public void recordAudioData(byte[] data, int length, int seq);

    public void recordVolumeCallback(long vol);
}
