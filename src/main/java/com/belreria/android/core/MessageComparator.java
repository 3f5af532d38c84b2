package com.belreria.android.core;

import com.dorviren.core.message.UMSMessage;

import java.util.Comparator;

public class MessageComparator  implements Comparator<UMSMessage> {
    private static MessageComparator ourInstance = new MessageComparator();

    public static MessageComparator getInstance() {
        return ourInstance;
    }

    private MessageComparator() {
    }


    /**
     * Returns 0 when the messages are the same object, share a non-null local ID, or share a
     * non-null object ID; otherwise 1. Two messages with the same local ID but different object IDs
     * still give 0. (UMSMessage.equals needs object IDs, which messages still being sent lack.)
     */
    @Override
    public int compare(UMSMessage o1, UMSMessage o2) {
        if (o1 != o2 && (o1.getLocalId() == null
                || o2.getLocalId() == null
                || !(o2.getLocalId().equals(o1.getLocalId())))
                && (o1.getObjectID() == null || o2.getObjectID() == null || !(o2.getObjectID().equals(o1.getObjectID())))) {
            return 1;
        }
        return 0;
    }
}
