/*
 * Keeps one unsent text per chat in an ActiveAndroid table keyed by chat id. Saving a draft for a
 * chat that already has one replaces that row, because the chat_id column is unique with REPLACE
 * on conflict.
 */
package com.belreria.android.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "belreria_draft")
public class Drafts extends Model {
    @Column(name = "chat_id",unique = true, onUniqueConflict = Column.ConflictAction.REPLACE,notNull = true,index = true)
    public String chatID;

    @Column(name = "text")
    public String text;

    public static void saveDraft(String chatID,String text){
        Drafts drafts=new Drafts();
        drafts.chatID=chatID;
        drafts.text=text;
        drafts.save();
    }

    /**
     * Returns a list with at most one entry, since chat_id is unique, and the list is empty when
     * the chat has no draft.
     */
    public static List<Drafts> getDraft(String chatID){
        return new Select().from(Drafts.class).where("chat_id=?",chatID).execute();
    }

    public static void deleteDraft(String chatID){
        new Delete().from(Drafts.class).where("chat_id=?",chatID).execute();
    }
}
