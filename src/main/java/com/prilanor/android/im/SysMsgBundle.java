/*
 * Serializable bundle of a type, text and data string, where type starts as "normal" and the other
 * two start empty.
 */
package com.prilanor.android.im;

import java.io.Serializable;

public class SysMsgBundle implements Serializable {
    private static final long serialVersionUID = 7608850491680721445L;
    public String type = "normal";
    public String text = "";
    public String data = "";

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SysMsgBundle{");
        sb.append("type='").append(type).append('\'');
        sb.append(", text='").append(text).append('\'');
        sb.append(", data='").append(data).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
