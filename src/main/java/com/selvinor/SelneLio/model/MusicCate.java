/*
 * Names one music category by id and name, with a sub-type string. It implements Serializable
 * directly instead of extending ModelBase, and the ITEM_TYPE_ constants give fixed item type
 * strings.
 */
package com.selvinor.SelneLio.model;

import java.io.Serializable;

public class MusicCate implements Serializable {
    private static final long serialVersionUID = -7664620847278975940L;
    
    public static final String ITEM_TYPE_VIDEO = "video_music";
    public static final String ITEM_TYPE_INTR = "intro";
    public static final String ITEM_TYPE_LIBARY = "music_lib";
    
    public String id = "";
    public String name = "";
    public String subType = "";//1:音乐圈,2：音乐，3：征集歌曲

    public MusicCate(){}
    
    public MusicCate(String id, String name) {
        super();
        this.id = id;
        this.name = name;
    }
}
