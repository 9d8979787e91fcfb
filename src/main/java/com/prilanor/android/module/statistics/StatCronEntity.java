/*
 * Holds one statistics record: subject, count, optional target, an optional one-entry JSON map,
 * and a millisecond timestamp taken when the object is created. toString renders these as readable
 * text.
 */
package com.prilanor.android.module.statistics;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvinor.SelneLio.model.ModelBase;

public class StatCronEntity extends ModelBase {


    private static final long serialVersionUID = 2632949046726152410L;

    public String subject;
    public int total;
    public String target;
    public JSONObject enumeration;
    public String timestamp = String.valueOf(System.currentTimeMillis());

    /**
     * The JSON map is built only when k is non-empty. With a null or empty k, enumeration stays
     * null and v is dropped.
     */
    public StatCronEntity(String subject, int total, String target, String k, int v) {
        this.subject = subject;
        this.total = total;
        this.target = target;
        if (!TextUtils.isEmpty(k)) {
            enumeration = new JSONObject();
            enumeration.put(k, v);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("StatCronEntity{").append("subject:'");
        sb.append(subject);
        sb.append("', total:'");
        sb.append(total);

        // Target and enumeration are left out when empty or null. Each segment first closes the
        // previous value's quote, so subject "a" and total 2 print as StatCronEntity{subject:'a',
        // total:'2', timestamp:'…'}.
        if (!TextUtils.isEmpty(target)) {
            sb.append("', target:'").append(target);
        }
        if (enumeration != null) {
            sb.append("', enumeration:'").append(JSON.toJSONString(enumeration));
        }
        sb.append("', timestamp:'").append(timestamp).append('\'').append('}');
        return sb.toString();
    }
}
