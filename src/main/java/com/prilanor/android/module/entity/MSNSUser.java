/*
 * Public-field data holder for account ids, profile details and a platform name, with no methods
 * of its own beyond those of ModelBase.
 */
package com.prilanor.android.module.entity;

import com.selvinor.SelneLio.model.ModelBase;

public class MSNSUser extends ModelBase {
    public String openid;
    public String userId;
    public String name;
    public boolean isMainAccount;
    public String birth;
    public String address;
    public int gender;
    public String platformName;
}
