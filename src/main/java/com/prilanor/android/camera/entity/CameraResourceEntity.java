package com.prilanor.android.camera.entity;

import java.util.Objects;

/**
 * A selectable camera item (beauty, makeup, sub-makeup, prop or template resource): its id, the
 * id of the item it came from, the name and icon shown in the lists, the type it is grouped by, the
 * default level and the current intensity (0-100), and whether it is checked in its list.
 */
public class CameraResourceEntity extends CameraBaseResourceEntity {
    public String id;
    public String parentId;
    public String name;
    public String imageUrl;
    public int imageRes;
    public float level;
    public String type;
    public float intensity;
    public boolean isChecked;
    public boolean isTest;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * The item fields are compared on top of the resource fields; intensity and the check state
     * are not part of equality.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraResourceEntity)) return false;
        if (!super.equals(o)) return false;
        CameraResourceEntity that = (CameraResourceEntity) o;
        return imageRes == that.imageRes && Float.compare(that.level, level) == 0
                && Objects.equals(id, that.id) && Objects.equals(name, that.name)
                && Objects.equals(imageUrl, that.imageUrl) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), id, name, imageUrl, imageRes, level, type);
    }
}
