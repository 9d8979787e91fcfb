/*
 * One blocked user entry, with isBlock true by default so a new entry starts as blocked.
 */
package com.selvinor.SelneLio.model;

public class MBlacklist extends ModelBase {
    private static final long serialVersionUID = 3674176754331371615L;
    public String avatarUrl;
    public boolean isBlock = true;
    public String name;
    public String userId;
}
