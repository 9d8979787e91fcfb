/*
 * Serializable record of a user's music file: its string ids, URL and time fields default to "",
 * and its size and duration default to zero.
 */
package com.selvinor.SelneLio.module.discover.publish;

import java.io.Serializable;

public class MusicInfoByUser implements Serializable {
    private static final long serialVersionUID = -3927204052874599742L;

    public String userId = "";
    public String id = "";
    public String musicUrl = "";
    public String createdAt = "";
    public String updatedAt = "";
    public float fileSize;
    public float duration;
}
