/*
 * Holds a user's account balances in diamonds and coins, with frozenCoin in its own field, and the
 * owning Muser.
 */
package com.selvinor.SelneLio.model;

/**
 * 账户信息
 *
 */
public class MAccount extends ModelBase {

    private static final long serialVersionUID = 1704899443473043017L;

    public int no;
    public long totalDiamond;
    public long diamond;
    public long presentDiamond;
      public int coin;
      public int frozenCoin;

    public Muser userId;
}
