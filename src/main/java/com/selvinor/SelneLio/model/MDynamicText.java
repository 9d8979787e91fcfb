/*
 * Describes a dynamic text slot of a given type, with its value in three language variants held in
 * the nested Text. isMedia and isText classify the slot by its type string, and updateUserAvatar
 * writes an avatar into all three variants for avatar slots.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

public class MDynamicText extends ModelBase {
    private String srcId;
    private Text text = new Text();
    private String type;

    public String getSrcId() {
        return this.srcId;
    }

    public Text getText() {
        return this.text;
    }

    public String getType() {
        return this.type;
    }

    public boolean isMedia() {
        return TextUtils.equals("userAvatar", this.type) || TextUtils.equals("faceMerger", this.type);
    }

    /**
     * Includes both types that isMedia accepts, so a media slot also counts as text; a null type
     * matches none of the names.
     */
    public boolean isText() {
        return TextUtils.equals("sum", this.type) || TextUtils.equals("date", this.type) || TextUtils.equals("location", this.type) || TextUtils.equals("nickname", this.type) || TextUtils.equals("userId", this.type) || TextUtils.equals("userAvatar", this.type) || TextUtils.equals("faceMerger", this.type);
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Does nothing unless type is "userAvatar"; then the same avatar string goes into all three
     * variants so each language gets it.
     */
    public void updateUserAvatar(String avatar) {
        if (TextUtils.equals("userAvatar", this.type)) {
            this.text.setZh(avatar);
            this.text.setHk(avatar);
            this.text.setEn(avatar);
        }
    }

    public final static class Text extends ModelBase {
        private String en = "";
        private String hk = "";
        private String zh = "";

        public String getEn() {
            return this.en;
        }

        public String getHk() {
            return this.hk;
        }

        public String getZh() {
            return this.zh;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setHk(String hk) {
            this.hk = hk;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }
}
