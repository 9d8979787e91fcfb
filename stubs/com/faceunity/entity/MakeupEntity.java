// Stand-in for FaceUnity's MakeupEntity (a makeup bundle by its path).
package com.faceunity.entity;

import java.io.Serializable;

public class MakeupEntity implements Serializable {
    private final String bundlePath;

    public MakeupEntity(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public String getBundlePath() {
        return bundlePath;
    }
}
