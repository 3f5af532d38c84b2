/*
 * Holds outgoing messages in a local table with one row per local id, storing the conversation id,
 * the message as JSON text and a send status. create writes a row, replacing any row with the same
 * local id. failed changes only the status column, delete removes the row, and getMessages
 * rebuilds UMSMessage objects for a conversation.
 */
package com.belreria.android.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.ConvId;
import com.dorviren.core.message.UMSMessage;

import java.util.ArrayList;
import java.util.List;

@Table(name = "belreria_outbox")
public class Outboxs  extends Model {
    @Column(name = "local_id",unique = true, onUniqueConflict = Column.ConflictAction.REPLACE,notNull = true,index = true)
    public String localId;

    @Column(name = "conv_id",index = true)
    public String convID;

    @Column(name = "message")
    public String message;

    @Column(name = "status")
    public UMSMessage.Status status;

    public static void failed(String localID){
        new Update(Outboxs.class).set("status=?", UMSMessage.Status.MSG_STATUS_FAILED).where("local_id=?", localID).execute();
    }

    public static void delete(String localID){
        new Delete().from(Outboxs.class).where("local_id=?",localID).execute();
    }

    /**
     * The conversation id is stored through toString, and getMessages queries with the same
     * conversion, so the two must stay in step.
     */
    public static void create(ConvId convID,String localId, UMSMessage.Status status,UMSMessage clientMessage){
        Outboxs drafts=new Outboxs();
        drafts.convID=convID.toString();
        drafts.localId=localId;
        drafts.status=status;
        drafts.message=clientMessage.toJSONString();
        drafts.save();
    }

    /**
     * Returns null, not an empty list, when the conversation has no rows. Rows whose text is null
     * or not a JSON object are skipped, so the list can be empty even when rows exist.
     */
    public static List<UMSMessage> getMessages(ConvId convId){
        List<Outboxs> results=new Select().from(Outboxs.class).where("conv_id=?",convId.toString()).execute();
        if(results!=null && results.size()>0) {
            List<UMSMessage> messages = new ArrayList<>();
            for(Outboxs item : results){
                if(item.message!=null&&UMSJSONObject.isJSONObject(item.message)){
                    UMSMessage clientMessage=new UMSMessage();
                    clientMessage.initWithJSON(UMSJSONObject.fromString(item.message));
                    // The status from the column is applied after initWithJSON, so a later failed
                    // call takes effect even though the stored JSON text is never rewritten.
                    clientMessage.setStatus(item.status);
                    messages.add(clientMessage);
                }
            }
            return messages;
        }else{
            return null;
        }
    }
}
