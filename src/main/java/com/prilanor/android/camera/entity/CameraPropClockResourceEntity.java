/*
 * Holds a list of clock entities together with a single clock text and a list of clock texts;
 * nothing is defaulted, so each field is null until its setter runs, and the setters keep the
 * given references.
 */
package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

import java.util.List;

public class CameraPropClockResourceEntity implements BaseEntity {

    private List<CameraPropClockEntity> clockResource;

    private String clockText;

    private List<String> clockTexts;

    public List<CameraPropClockEntity> getClockResource() {
        return clockResource;
    }

    public String getClockText() {
        return clockText;
    }

    public List<String> getClockTexts() {
        return clockTexts;
    }

    public void setClockResource(List<CameraPropClockEntity> clockResource) {
        this.clockResource = clockResource;
    }

    public void setClockText(String clockText) {
        this.clockText = clockText;
    }

    public void setClockTexts(List<String> clockTexts) {
        this.clockTexts = clockTexts;
    }
}
