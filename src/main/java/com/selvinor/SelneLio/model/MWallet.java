/*
 * Bundles a user's account, VIP flag and service data; account and service are non-null by
 * default.
 */
package com.selvinor.SelneLio.model;

public class MWallet extends ModelBase {
    private static final long serialVersionUID = 4233849208886573354L;

    public MAccount account = new MAccount();
    public int isVip; //是否vip0否1是
    public MService service = new MService();
}
