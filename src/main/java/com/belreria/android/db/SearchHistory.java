/*
 * Records search words per type with a timestamp and keeps the newest ten for each type. The type
 * and word columns form one unique group with REPLACE, so adding an existing word replaces its row
 * with a fresh time and moves it to the front. After each save, a background task reads the list
 * newest first and deletes every word past the limit.
 */
package com.belreria.android.db;

import android.os.AsyncTask;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

@Table(name = "belreria_search_history")
public class SearchHistory extends Model{

    /**
     * Maximum words kept per type. It is enforced only after an add, so more rows can exist until
     * the trim task finishes.
     */
    private static final int HISTORY_LIMIT_COUNT=10;
    @Column(name = "type",index = true, onUniqueConflicts = {Column.ConflictAction.REPLACE},notNull = true,uniqueGroups = {"search_history_unique_1"})
    public String type;

    @Column(name = "word",index = true, onUniqueConflicts = {Column.ConflictAction.REPLACE},notNull = true, uniqueGroups = {"search_history_unique_1"})
    public String word;

    @Column(name = "time")
    public long time;

    public static void add(final String type, String word) {
        SearchHistory searchHistory=new SearchHistory();
        searchHistory.type=type;
        searchHistory.word=word;
        searchHistory.time= System.currentTimeMillis();
        searchHistory.save();
        // The trim runs after the synchronous save, so the new word counts toward the limit, and
        // it runs on the thread pool so the select and deletes leave the caller's thread. Example:
        // with 11 words, subList(10, 11) holds only the oldest word, which is deleted.
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... params) {
                //check searchHistory limit.
                ArrayList<String> histories=getByType(type);
                if(histories.size()>HISTORY_LIMIT_COUNT){
                    List<String> toRemove=histories.subList(HISTORY_LIMIT_COUNT,histories.size());
                    for(String item : toRemove){
                        delete(type,item);
                    }
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void delete(String type,String word) {
        new Delete().from(SearchHistory.class).where("type=?",type).and("word=?",word).execute();
    }

    public static void delete(String type) {
        new Delete().from(SearchHistory.class).where("type=?",type).execute();
    }

    public static ArrayList<String> getByType(String type) {
        List<SearchHistory> result= new Select().from(SearchHistory.class).where("type=?",type).orderBy("time desc").execute();
        ArrayList<String> histories=new ArrayList<String>();
        for(SearchHistory searchHistory : result){
            histories.add(searchHistory.word);
        }
        return histories;
    }
}
