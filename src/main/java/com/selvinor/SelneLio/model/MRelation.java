/*
 * Holds follow and block flags between two users; followType uses the three codes noted beside it.
 */
package com.selvinor.SelneLio.model;

public class MRelation extends ModelBase {
    private static final long serialVersionUID = 4233849208886573354L;
    public boolean concerned;
    public int followType;//0未关注 1互关注 2单关注
    public boolean isBlocked;
    public boolean isBlock;
}
