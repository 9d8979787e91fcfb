/*
 * Describes one menu or navigation entry, either parsed from data or built locally with a resource
 * id or a Drawable. The string constants name menu groups, and HOME_MAIN_TOPIC joins two of them
 * with a comma. isTools marks an entry as a tool by its name.
 */
package com.selvinor.SelneLio.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class MMenu extends ModelBase {
    public static final String HOME_MAIN = "homeMenu";
    public static final String HOME_MAIN_TOPIC = "homeMenu,homeTopicNav";
    public static final String HOME_TOPIC = "homeTopicNav";
    public static final String HOT_NAV = "hotSpot";
    private static final long serialVersionUID = -7254778569667496456L;
    public String activeImageUrl;
    public String imageUrl;
    public int isIntro;
    public int isShow;
    public String maxAndroidVersion;
    public String minAndroidVersion;
    public String name;
    public List<String> platforms;
    public int sortId;
    public String tagColor;
    public String tagName;
    public String type;
    public String url;
    public String id;
    private boolean mIsTools;
    public int mResId;
    public Drawable drawable;

    /**
     * Gives every String an empty value, platforms an empty list, the int flags 0 and mResId -1,
     * the value left when no local resource is given.
     */
    public MMenu() {
        this.id = "";
        this.type = "";
        this.url = "";
        this.imageUrl = "";
        this.name = "";
        this.activeImageUrl = "";
        this.tagColor = "";
        this.tagName = "";
        this.maxAndroidVersion = "";
        this.minAndroidVersion = "";
        this.isShow = 0;
        this.isIntro = 0;
        this.sortId = 0;
        this.platforms = new ArrayList<>();
        this.mIsTools = false;
        this.mResId = -1;
    }

    public MMenu(String name, String url, int mResId) {
        // Each constructor calls this() first, so any field it does not set keeps the defaults
        // above.
        this();
        this.mIsTools = false;
        this.name = name;
        this.id = this.id;
        this.url = url;
        this.mResId = mResId;
    }

    public MMenu(String name, String id) {
        this();
        this.mIsTools = false;
        this.name = name;
        this.id = id;
    }

    public MMenu(String name, String id, String imageUrl) {
        this();
        this.name = name;
        this.id = id;
        this.imageUrl = imageUrl;
    }

    public MMenu(String name, String url, Drawable drawable) {
        this();
        this.name = name;
        this.url = url;
        this.drawable = drawable;
    }

    /**
     * Once the name matches one of the four fixed tool names the flag is set and stays true, even
     * if name changes later; any other name returns what mIsTools already holds, which every
     * constructor leaves false.
     */
    public boolean isTools() {
        if ("视频模板".equals(this.name) || "鬼畜".equals(this.name) || "剪辑".equals(this.name) || "相册MV".equals(this.name)) {
            this.mIsTools = true;
        }
        return this.mIsTools;
    }
}
