/*
 * Clock prop option that pairs a source id with display text given in zh, hk and en variants, held
 * by the nested TextBean.
 */
package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

public class CameraPropClockEntity implements BaseEntity {

    private String srcId;
    private TextBean text;

    public String getSrcId() {
        return srcId;
    }

    public TextBean getText() {
        return text;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setText(TextBean text) {
        this.text = text;
    }

    /**
     * A static nested class, so TextBean instances need no enclosing clock entity; each variant
     * string stays null until set.
     */
    public static class TextBean implements BaseEntity {

        private String zh;
        private String hk;
        private String en;

        public String getEn() {
            return en;
        }

        public String getHk() {
            return hk;
        }

        public String getZh() {
            return zh;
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
