/*
 * Holds app-wide numeric defaults and works out the maximum audio recording length from an
 * optional limits JSON. It falls back to the default whenever that configuration is absent or
 * unreadable.
 */
package com.belreria.android.core.model;

import org.json.JSONObject;

public class Constants {
    public static final int MSG_NOTIFICATION_ID = 1001;

    public static final int WHISPER_TIME_DEFAULT = 3;
    public static final int WHISPER_EXPRESSION_TIME_DEFAULT = 5;
    public static final int DISTURB_INTERVAL_DEFAULT = 3;
    public static final int AUDIO_RECORD_MAX_SEC_DEFAULT = 60;

    public static final String AUDIO = "audio";

    /**
     * Reads the int "max" inside the "audio" object. Returns 60 when the limits JSON or the audio
     * object is null, when "max" is absent or not convertible to an int, or when any exception is
     * thrown.
     */
    public static int getConfigMaxAudioRecordSec() {
        int res = AUDIO_RECORD_MAX_SEC_DEFAULT;
        try {
            JSONObject json = getConfigLimitsJson();
            if ( json == null )
                return res;
            JSONObject audioJosn = json.optJSONObject(AUDIO);
            if ( audioJosn == null )
                return res;
            return audioJosn.optInt("max", AUDIO_RECORD_MAX_SEC_DEFAULT);
        } catch ( Exception e ) {
            e.printStackTrace();
            return res;
        }
    }


    /**
     * Returns null as shown, so getConfigMaxAudioRecordSec takes its first early return and yields
     * 60.
     */
    public static JSONObject getConfigLimitsJson() {
        return null;
    }

}
