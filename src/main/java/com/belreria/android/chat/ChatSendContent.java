/*
 * Carries a send-content kind and its string arguments as a Parcelable. writeToParcel writes the
 * enum name and then the string array, and CREATOR reads them back in that same order.
 */
package com.belreria.android.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatSendContent implements Parcelable {

    public static final Creator<ChatSendContent> CREATOR = new Creator<ChatSendContent>() {
        @Override
        public ChatSendContent createFromParcel(Parcel source) {

            String typeName = source.readString();
            // valueOf throws IllegalArgumentException for a name that is not a Type constant.
            // Reads must follow the write order.
            Type type = Type.valueOf(typeName);

            String data[] = source.createStringArray();

            return new ChatSendContent(type, data);
        }

        @Override
        public ChatSendContent[] newArray(int size) {
            return new ChatSendContent[size];
        }
    };

    public enum Type {
        SHARE, FORWARD, DRAFT, REPLY
    }

    private Type type;
    private String[] arguments;

    /**
     * @param type Type
     * @param args  arguments
     */

    public ChatSendContent(Type type, String... args) {
        this.type = type;
        // Varargs: a call with no arguments stores an empty array. The array is kept as passed,
        // not copied.
        this.arguments = args;
    }

    public Type getType() {
        return type;
    }

    public String[] getArguments() {
        return arguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(type.name());

        dest.writeStringArray(arguments);

    }
}
