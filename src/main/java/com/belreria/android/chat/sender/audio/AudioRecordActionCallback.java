/*
 * Callbacks a recording client implements to follow recording start, elapsed seconds, stop, volume
 * and errors, and to choose send or cancel.
 */
package com.belreria.android.chat.sender.audio;

public interface AudioRecordActionCallback {


    void onAudioRecordStart();

    void onAudioRecordDuring(int during);

    void onAudioRecordStop(int during);

    void onAudioRecordVolume(long volume);

    int onAudioRecordStopAction();

    void onAudioRecordException(Exception e);
}
