/*
 * Serializable holder pairing a feature string with a list of TextSource entries; the list starts
 * empty, and its getter never returns null.
 */
package com.prilanor.android.module.designer.entity.tpl;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class DynamicText implements Serializable {
    private String feature;
    private List<TextSource> textSource;

    public DynamicText() {
        textSource = new LinkedList<>();
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public List<TextSource> getTextSource() {
        // A null list is replaced by a fresh empty one that is not stored, so items added to it
        // after setTextSource(null) are lost.
        return textSource == null ? new LinkedList<>() : textSource;
    }

    public void setTextSource(List<TextSource> textSource) {
        this.textSource = textSource;
    }
}
