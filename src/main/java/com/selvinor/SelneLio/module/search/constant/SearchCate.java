/*
 * Defines the search categories, each with a category key, a string-resource title and an integer
 * type, plus message codes. getCate checks TEMPLATE, USER and SQUARE in that order and returns
 * null for any other key.
 */
package com.selvinor.SelneLio.module.search.constant;

import androidx.annotation.StringRes;

import com.selvinor.SelneLio.R;

public enum SearchCate {

    TEMPLATE("theme", R.string.search_tab_tpl,1),
    USER("user", R.string.search_tab_user,3),
    MUSIC("music", R.string.search_tab_music,0),
    /**
     * SQUARE uses the same "music" key as MUSIC, so a lookup by key can never return MUSIC.
     */
    SQUARE("music",R.string.search_tab_square, 5),
    ;

    public String cate;

    @StringRes
    public int title;

    public int type;
    public static int MSG_SEARCH = 10000;
    public static int MSG_SEARCH_MANUAL = 10001;
    public static int MSG_SEARCH_BY_HISTORY = 10002;
    public static int MSG_SEARCH_BY_PICK = 10003;
    public static int MSG_HISTORY_UPDATE = 10004;

    /**
     * "music" resolves to SQUARE, and a null or unknown key returns null because equals(null) is
     * false for every constant.
     */
    public static SearchCate getCate(String cate) {
        if (TEMPLATE.cate.equals(cate)) {
            return TEMPLATE;
        } else if(USER.cate.equals(cate)){
            return USER;
        }else if(SQUARE.cate.equals(cate)){
            return SQUARE;
        }
        return null;
    }
     /**
      * These two codes are final and hex-valued, unlike the mutable 1000x codes around them.
      */
     public static final int  MSG_HISTORY_VIEW_SHOW = 0x100;
    public static final int  MSG_HISTORY_VIEW_GONE = 0x200;
    public static int MSG_HISTORY_VIEW_UPDATE = 10005;



    SearchCate(String cate, int title, int type) {
        this.cate = cate;
        this.title = title;
        this.type = type;
    }
}
