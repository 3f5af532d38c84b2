/*
 * Holds a user's notification settings, a mute start and end, a notice message type and a
 * language, and converts them to and from a JSON object with the keys lang, mobileMsgType,
 * startTime and endTime. The JSON constructor starts from the defaults of 0, 0, EVERYTHING and no
 * language, then overwrites only the fields the JSON supplies.
 */
package com.belreria.android.contact;

import android.content.SharedPreferences;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.UserSettingConstants.NoticeMsgType;
import com.dorviren.core.util.UMSStringUtils;

public class UserSetting {
    private int muteStart;
    private int muteEnd;
    private NoticeMsgType noticeMsgType;
    private String language;

    /**
     * Calls this() first so every field starts at its default.
     */
    public UserSetting(SharedPreferences sharedPref) {
        this();
        parsePreferences(sharedPref);
    }

    private void parsePreferences(SharedPreferences preferences) {

    }

    public UserSetting() {
        this(0,0, NoticeMsgType.EVERYTHING);
    }
    
    public UserSetting(UMSJSONObject json){
        this();
        parseJson(json);
    }

    /**
     * A null json keeps all defaults. A blank lang, or a time that is missing or negative, read as
     * -1, leaves the existing value, so a stored 0 is still applied. The message type is looked up
     * by enum constant name, matching what toJson writes.
     */
    private void parseJson(UMSJSONObject json) {
        if( json!=null ){
            String lang = json.getValueAsString("lang");
            if( UMSStringUtils.isNotBlank(lang) )
                this.language=lang;
            int startTime = json.getValueAsInt("startTime",-1);
            if( startTime>=0 )
                this.muteStart=startTime;
            int endTime = json.getValueAsInt("endTime",-1);
            if(endTime>=0)
                this.muteEnd=endTime;
            String msgType = json.getValueAsString("mobileMsgType");
            if(UMSStringUtils.isNotBlank(msgType)){
                NoticeMsgType type = NoticeMsgType.valueOf(msgType);
                if( type!=null )
                    this.noticeMsgType=type;
            }
        }
    }

    public UserSetting(int muteStart, int muteEnd, NoticeMsgType noticeMsgType,String language) {
        this.muteStart = muteStart;
        this.muteEnd = muteEnd;
        this.noticeMsgType = noticeMsgType;
        this.language = language;
    }

    /**
     * Leaves language null, which toJson then writes under "lang".
     */
    public UserSetting(int muteStart, int muteEnd, NoticeMsgType noticeMsgType) {
        this.muteStart = muteStart;
        this.muteEnd = muteEnd;
        this.noticeMsgType = noticeMsgType;
    }

    /**
     * noticeMsgType must be non-null here since name() is called on it; the written names and keys
     * are the ones parseJson reads back.
     */
    public UMSJSONObject toJson(){
        UMSJSONObject json = UMSJSONObject.newObject();
        json.append("lang",language);
        json.append("mobileMsgType",noticeMsgType.name());
        json.append("startTime",muteStart);
        json.append("endTime",muteEnd);
        return json;
    }

    public void setMuteStart(int muteStart) {
        this.muteStart = muteStart;
    }
    public void setMuteEnd(int muteEnd) {
        this.muteEnd = muteEnd;
    }
    public void setNoticeMsgType(NoticeMsgType noticeMsgType) {
        this.noticeMsgType = noticeMsgType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getMuteStart() {
        return muteStart;
    }

    public int getMuteEnd() {
        return muteEnd;
    }
    public NoticeMsgType getNoticeMsgType() {
        return noticeMsgType;
    }
    public String getLanguage() {
        return language;
    }
}
