package com.belreria.android.conversation;

import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.ConvIdUtils;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncFolder;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;

/**
 * 一个Conversation对象，代表一个会话。
 */
public class Conversation implements Comparable<Conversation> {
    /**
     * Every constructor overwrites this value, with 0 when there are no attributes.
     */
    private int readIndex = -1;
    private int count;

    private int remind;
    private UMSMessage message;
    private SyncFolder syncFolder;
    /**
     * Null means the stick state is unknown. isStick() reads null as false, and merge copies the
     * value only when it is non-null.
     */
    private Boolean isStick = null;

    public Conversation(UMSJSONObject attributes, String objectID, SyncObject obj) {
        this.readIndex = attributes != null ? attributes.getValueAsInt("read", 0) : 0;
        this.isStick = attributes != null && attributes.has("stick_on_top") ? attributes.getValueAsBoolean("stick_on_top") : null;
        // A non-null obj must be a SyncFolder. Otherwise a folder is built from objectID.
        this.syncFolder = obj != null ? (SyncFolder) obj : new SyncFolder(FolderID.valueOf(objectID));
    }

    public Conversation(SyncItem item) {
        this(item.getAttributes(), item.getObjectID(), item.getObject());
    }

    public ConvId getConvID() {
        return syncFolder != null ? ConvIdUtils.parse(syncFolder.getFolderID().targetId) : null;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public int getReadIndex() {
        return readIndex;
    }

    public void setReadIndex(int readIndex) {
        this.readIndex = readIndex;
        updateUnReadCount();
    }

    /**
     * Unread count is the message item ID minus readIndex, floored at 0. For example, item 12 with
     * read index 9 gives 3. With no message or a negative ID, count is left unchanged.
     */
    private void updateUnReadCount() {
        if( message!=null && message.getItemID() > -1 ){
            setCount(Math.max(message.getItemID()-getReadIndex(),0));
        }
    }

    public boolean isStick() {
        return this.isStick != null ? this.isStick : false;
    }

    public void setStick(boolean isStick) {
        this.isStick = isStick;
    }

    public UMSMessage getMessage() {
        return message;
    }

    public void setMessage(UMSMessage message) {
        this.message = message;
        updateUnReadCount();
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the folder ID.
        return this == o || o instanceof Conversation && syncFolder.getFolderID().equals(((Conversation) o).syncFolder.getFolderID());
    }

    @Override
    public int hashCode(){
        int result;
        result = readIndex;
        result = 31 * result + count;
        result = 31 * result + remind;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (isStick()?1:0);
        return result;
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "readIndex=" + readIndex +
                ", count=" + count +
                ", remind=" + remind +
                ", message=" + message +
                ", isStick=" + isStick +
                '}';
    }

    /**
     * Sorts stuck conversations first, then newer update times first. Equal conversations compare
     * as 0.
     */
    @Override
    public int compareTo(Conversation another) {
        if(equals(another))
            return 0;

        int result = 0 ;
        if(isStick() != another.isStick())
            result = isStick() ? -1 : 1;
        if( result == 0 ){
            long aTime = getUpdateTime();
            long bTime = another.getUpdateTime();
            if( another.getUpdateTime()!=aTime)
                result = aTime>bTime?-1:1;
        }
        return result;
    }

    /**
     * Uses the message time if there is a message, then the folder time, then 0.
     */
    public long getUpdateTime() {
        return message!=null ? message.getUpdateTime() : syncFolder!=null ? syncFolder.getUpdateTime() : 0;
    }
    /**
     * readIndex only moves forward and only takes positive values. A null message or stick state
     * in conv never clears the current one.
     */
    public void merge(Conversation conv){
        if(conv.isStick!=null)
            setStick(conv.isStick);
        if(conv.getReadIndex()>0 && conv.getReadIndex()>this.readIndex)
            setReadIndex(conv.getReadIndex());
        if(conv.getMessage()!=null)
            setMessage(conv.getMessage());
    }
}
