/*
 * Reacts to MediaRecorder info events by logging each one and, when the maximum duration or
 * maximum file size is reached, showing a long toast with the matching limit. Other events are
 * only logged. The context and limits are read from the AudioRecorder the listener was built with.
 */
package com.seldera.audioplugin;

import android.media.MediaRecorder;
import android.util.Log;
import android.widget.Toast;

class RecordInfoListener implements MediaRecorder.OnInfoListener {
    final AudioRecorder recorder;

    RecordInfoListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        Log.i("Audio", "play: " + what + "\n extra:" + extra);

        if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED == what) {
            Toast.makeText(recorder.context, recorder.maxDurationMs + "ms time reached", Toast.LENGTH_LONG).show();
        }
        if (MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED == what) {
            Toast.makeText(recorder.context, recorder.maxBytes + "bytes size reached", Toast.LENGTH_LONG).show();
        }
    }

}
