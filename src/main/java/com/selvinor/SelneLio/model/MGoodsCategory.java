/*
 * A goods category with a coin limit and help contacts; only id starts empty, the other strings
 * start null.
 */
package com.selvinor.SelneLio.model;

public class MGoodsCategory extends ModelBase {

    public int coinUpperLimit;
    public String helpUrl;
    public String helpWechat;
    public String id;
    public String name;

    public MGoodsCategory() {
        this.id = "";
    }
}
