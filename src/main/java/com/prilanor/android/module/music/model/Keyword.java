/*
 * Search keyword history kept in the KeywordHistory table, with static helpers that open a
 * DraftDbHelper on the application context, run one insert, delete or query, then close the
 * helper. Rows this class writes default to type 10, and delete and getKeywords touch only rows of
 * that type.
 */
package com.prilanor.android.module.music.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.selvinor.SelneLio.common.repository.db.TableName;

import app.elrinor.db.DraftDbHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Keyword implements Serializable {

    public String id;
    public String keyword;
    /**
     * Defaults to 10, the type value that delete and getKeywords filter on.
     */
    public int type = TYPE;
    private static final int TYPE = 10;
    private static final long serialVersionUID = -1955195075279773167L;
    
    public static long add(final Context context, final Keyword keyword) {
        final DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.KeywordHistory);
        final ContentValues values = new ContentValues();
        values.put("id", keyword.id);
        values.put("keyword", keyword.keyword);
        values.put("type", Integer.valueOf(keyword.type));
        final long insert = dbHelper.insert2(values);
        dbHelper.close();
        return insert;
    }
    
    public static int delete(final Context context) {
        final DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.KeywordHistory);
        final int delete = dbHelper.delete2(" type = ? ", new String[]{ String.valueOf(TYPE) });
        dbHelper.close();
        return delete;
    }
    
    public static List<Keyword> getKeywords(final Context context) {
        final ArrayList<Keyword> list = new ArrayList<Keyword>();
        final DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.KeywordHistory);
        // Rows of type 10, sorted by id descending and limited to the first 50 by the "0, 50"
        // limit string.
        final Cursor query2 = dbHelper.query2(" type = ? ", new String[]{ String.valueOf(TYPE) }, "keyword", null, " id desc ", "0, 50");
        query2.moveToFirst();
        while (!query2.isAfterLast()) {
            final Keyword keyword = new Keyword();
            // Columns are read by position, so the query must return id, keyword and type in that
            // order.
            keyword.id = query2.getString(0);
            keyword.keyword = query2.getString(1);
            keyword.type = query2.getInt(2);
            // Rows with a null or empty keyword are skipped, so the list can hold fewer than 50
            // entries.
            if (!TextUtils.isEmpty(keyword.keyword)) {
                list.add(keyword);
            }
            query2.moveToNext();
        }
        query2.close();
        dbHelper.close();
        return list;
    }
    
    public Keyword() {
    }
    
    public Keyword(final String id, final String keyword) {
        this.id = id;
        this.keyword = keyword;
    }
}
