/*
 * Records one A/B experiment assignment; its string ids start empty and hit starts false until
 * set.
 */
package com.selvinor.SelneLio.model;

import java.io.Serializable;

public class MABTestInfo implements Serializable {
    private static final long serialVersionUID = 4233849208886L;
    public long timestamp;
    public String code = "";
    public String experimentId = "";
    public String versionId = "";
    public boolean hit = false;
}
