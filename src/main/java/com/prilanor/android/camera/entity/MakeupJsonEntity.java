/*
 * Holds the parameters of one makeup effect: color arrays, a color string and its numeric list, a
 * default color index, flags for two colors, lip type and brow style, a value, a type code and two
 * name strings. Field initializers set the defaults: 0 for the index, the two-color flag and the
 * lip type, and -1 for brow_warp, makeType and brow_warp_type. An instance never passed through
 * the setters reports those values. Each getter returns the stored field unchanged, and nothing
 * here checks that defaultColorIndex lies inside colors.
 */
package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

import java.util.List;

public class MakeupJsonEntity implements BaseEntity {

    private List<List<Double>> colors;
    private String colorStr;
    private List<Double> colorStrV;
    private int defaultColorIndex = 0;
    /**
     * Declared as a double although it holds a 0 or 1 flag, so a flag of 1 reads back as 1.0.
     */
    private double is_two_color = 0;
    private int lip_type = 0;   //口红类型
    private int brow_warp = -1; //眉毛类型 低四位 0-1 眉毛是否使用蒙版 第五位 0-1 是否画眉  第六位 是否梳眉 0-1    第七位 是否夹眉 0-1 合计 -1 0  1  2  4   8   16  32   64
    /**
     * Has no initializer, so it reads 0.0 until setValue runs.
     */
    private double value;
    private int makeType = -1;
    private String namaTypeStr;
    private String namaValueStr;
    /**
     * A double kept apart from the int bit field brow_warp; both start at -1 and are set
     * independently.
     */
    private double brow_warp_type = -1;

    public double getBrow_warp_type() {
        return brow_warp_type;
    }

    public void setBrow_warp_type(double brow_warp_type) {
        this.brow_warp_type = brow_warp_type;
    }

    public int getBrow_warp() {
        return brow_warp;
    }

    public void setBrow_warp(int brow_warp) {
        this.brow_warp = brow_warp;
    }

    public int getLip_type() {
        return lip_type;
    }

    public void setLip_type(int lip_type) {
        this.lip_type = lip_type;
    }

    public List<List<Double>> getColors() {
        return colors;
    }

    public void setColors(List<List<Double>> colors) {
        this.colors = colors;
    }

    public String getColorStr() {
        return colorStr;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public List<Double> getColorStrV() {
        return colorStrV;
    }

    public void setColorStrV(List<Double> colorStrV) {
        this.colorStrV = colorStrV;
    }

    /**
     * 默认第几个颜色
     */
    public int getDefaultColorIndex() {
        return defaultColorIndex;
    }

    public void setDefaultColorIndex(int defaultColorIndex) {
        this.defaultColorIndex = defaultColorIndex;
    }

    //是否有两种颜色参数  0或者1， 默认为0只有1种， 为1的时候有2种  如果为1的时候， 后2个数组各取1个作为最终输出改变美妆的颜色
    public double getIs_two_color() {
        return is_two_color;
    }

    public void setIs_two_color(double is_two_color) {
        this.is_two_color = is_two_color;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public String getNamaTypeStr() {
        return namaTypeStr;
    }

    public void setNamaTypeStr(String namaTypeStr) {
        this.namaTypeStr = namaTypeStr;
    }

    public String getNamaValueStr() {
        return namaValueStr;
    }

    public void setNamaValueStr(String namaValueStr) {
        this.namaValueStr = namaValueStr;
    }
}
