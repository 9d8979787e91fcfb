/*
 * Holds settings for the points feature: an on/off flag read from the JSON key "switch" and
 * several strings, four of which also have plain getters.
 */
package com.selvinor.SelneLio.model.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MPoints implements Serializable {

    /**
     * switch is a Java keyword, so fastjson's JSONField maps that JSON key onto open, which stays
     * false when the key is absent.
     */
    @JSONField(name = "switch")
    public boolean open;
    public String redEnvelope;
    public String monthIncome;
    public String ruleUrl;
    public String incomeCenterUrl;
    public String taskCenterUrl;

    public String getMonthIncome() {
        return monthIncome;
    }

    public String getRedEnvelope() {
        return redEnvelope;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getTaskCenterUrl() {
        return taskCenterUrl;
    }
}
