// Stand-in for FaceUnity's hair colour types; title is the type name the camera resources use.
package com.faceunity.entity;

public enum HairType {
    NORMAL("normal"),
    GRADIENT("gradient");

    public final String title;

    HairType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
