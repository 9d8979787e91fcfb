/*
 * Model with a single flag, isLimit, for rewarded ads.
 */
package com.selvinor.SelneLio.model;

public class MRewardAd extends ModelBase {

    public boolean isLimit;

}
