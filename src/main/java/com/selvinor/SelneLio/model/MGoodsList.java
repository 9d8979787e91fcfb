/*
 * Bundles a list of goods with the account they apply to and the shared help and agreement texts,
 * which start empty while account and results start null.
 */
package com.selvinor.SelneLio.model;

import java.util.List;

public class MGoodsList extends ModelBase {
    public MAccount account;
    public String alertMessage;
    public String helpUrl;
    public String helpWechat;
    public String purchaseAgreementUrl;
    public List<MGoods> results;

    public MGoodsList() {
        this.helpUrl = "";
        this.helpWechat = "";
        this.alertMessage = "";
        this.purchaseAgreementUrl = "";
    }
}
