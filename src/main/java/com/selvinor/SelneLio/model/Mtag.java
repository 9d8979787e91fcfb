/*
 * Holds one tag record with its id, name, image, brief, count and hot flag.
 */
package com.selvinor.SelneLio.model;

public class Mtag extends ModelBase {

    public String id = "";
    public int feeds;
    public String imageUrl = "";
    public String brief = "";// 标签简述
    public String name = "";
    public boolean isHot;
}
