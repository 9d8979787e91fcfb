/*
 * Holds one log line for the room debug view: its text, an optional keyword, a level, a date and a
 * tag, all of which can be changed through setters. Each constructor fills a different subset of
 * the fields, and any field it does not take stays null. toString joins the date, tag and text
 * across two lines.
 */
package com.prilanor.android.module.micchat.room.debug.entity;

import androidx.annotation.NonNull;

import com.prilanor.android.module.entity.BaseEntity;

public class LiveLogEntity implements BaseEntity {
    private String date;
    private String keyWord;
    private LiveLogLevel level;
    private String tag;
    private String text;

    public String getDate() {
        return this.date;
    }

    public String getKeyWord() {
        return this.keyWord;
    }

    public LiveLogLevel getLevel() {
        return this.level;
    }

    public String getTag() {
        return this.tag;
    }

    public String getText() {
        return this.text;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setLevel(LiveLogLevel level) {
        this.level = level;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText(String text) {
        this.text = text;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as "null". For example, date "t1", tag "mic" and text "join" give "t1
        // ：mic", then a newline and " -----------> join".
        return this.date + " \uff1a" + this.tag + "\n -----------> " + this.text;
    }

    /**
     * Only the text is set here, so toString shows the date and tag as null.
     */
    public LiveLogEntity(String text) {
        this.text = text;
    }

    public LiveLogEntity(String text, LiveLogLevel level, String date, String tag) {
        this.text = text;
        this.level = level;
        this.date = date;
        this.tag = tag;
    }

    public LiveLogEntity(String text, String keyWord) {
        this.text = text;
        this.keyWord = keyWord;
    }

    public LiveLogEntity() {
    }
}
