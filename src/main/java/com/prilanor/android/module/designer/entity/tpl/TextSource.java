package com.prilanor.android.module.designer.entity.tpl;

import java.io.Serializable;

/**
 * One text-source entry of a DynamicText: a source id, an int style and a type string.
 */
public class TextSource implements Serializable {
    private String srcId;
    private int style;
    private String type;

    public String getSrcId() {
        return srcId;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
