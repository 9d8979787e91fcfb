/*
 * Models a saved search keyword and keeps it in a keyword history table through DraftDbHelper.
 * Each static method opens a new helper on the application context, runs one statement and closes
 * the helper before returning, and all three are synchronized on the class. The type constants tag
 * the search area a keyword belongs to.
 */
package com.selvinor.SelneLio.model;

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
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_MIX = -1;
    public static final int TYPE_MUSIC = 0;
    public static final int TYPE_SQUARE = 5;
    public static final int TYPE_TPL = 1;
    public static final int TYPE_USER = 3;
    public static final int TYPE_VIDEO = 4;
    private static final long serialVersionUID = -1955195075279773167L;
    public String id;
    public String keyword;
    public int type;

    public Keyword() {
    }

    public Keyword(String id, String keyword, int type) {
        this.id = id;
        this.keyword = keyword;
        this.type = type;
    }

    /**
     * A null or empty keyword deletes every row of the given type; otherwise every row with that
     * exact keyword is deleted, whatever its type. Returns the count from delete2.
     */
    public synchronized static int delete(Context context, String keyword, int type) {
        int delete2;
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.KeywordHistory);
        if (TextUtils.isEmpty(keyword)) {
            delete2 = dbHelper.delete2(" type = ? ", new String[]{"" + type});
        } else {
            delete2 = dbHelper.delete2(" keyword = ? ", new String[]{keyword});
        }
        dbHelper.close();
        return delete2;
    }

    public synchronized static List<Keyword> getKeywords(Context context, int type) {
        ArrayList<Keyword> arrayList;
        arrayList = new ArrayList<>();
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.KeywordHistory);
        // The subquery keeps the highest id per keyword across all types, and only then filters by
        // type, so a keyword whose newest row has another type is left out. Results come newest
        // first, at most 50.
        Cursor rawQuery = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM search_keyword_history WHERE id in (SELECT MAX(id) FROM search_keyword_history  GROUP BY keyword) AND type=? ORDER BY id DESC LIMIT 0,50 ", new String[]{"" + type});
        rawQuery.moveToFirst();
        while (!rawQuery.isAfterLast()) {
            Keyword keyword = new Keyword();
            // Columns are read by position, so id, keyword and type must be the first three
            // columns of the table.
            keyword.id = rawQuery.getString(0);
            keyword.keyword = rawQuery.getString(1);
            keyword.type = rawQuery.getInt(2);
            if (!TextUtils.isEmpty(keyword.keyword)) {
                arrayList.add(keyword);
            }
            rawQuery.moveToNext();
        }
        rawQuery.close();
        dbHelper.close();
        return arrayList;
    }

    /**
     * Writes id, keyword and type exactly as given, including the caller's id, and returns
     * whatever insert2 returns.
     */
    public synchronized static long insertOrUpdate(Context context, Keyword keyword) {
        DraftDbHelper dbHelper = new DraftDbHelper(context.getApplicationContext(), TableName.KeywordHistory);
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", keyword.id);
        contentValues.put("keyword", keyword.keyword);
        contentValues.put("type", Integer.valueOf(keyword.type));
        long insert2 = dbHelper.insert2(contentValues);
        dbHelper.close();
        return insert2;
    }
}
