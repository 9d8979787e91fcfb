/*
 * Holds one VIP benefit's name and image URL, both empty by default.
 */
package com.selvinor.SelneLio.model;

public class MVipPermission extends ModelBase {
    public String name = "";
    public String imageUrl = "";
}
