/*
 * Groups the makeup items of one set into ten lists, one per category, each a
 * CameraSubMakeupEntity list reached through a plain getter and setter. No field has an
 * initializer, so every list is null until its setter runs, and callers must check for null before
 * iterating. Setters store the given list and getters return that same list, so changes made
 * through either reference show up in this object.
 */
package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

import java.util.List;

/**
 * desc: 美妆集合
 */
public class CameraSubMakeupListEntity implements BaseEntity {
    /**
     * The categories are independent: an item in one list has no link to the other lists, and
     * nothing stops the same entity from appearing in several lists or one list from holding
     * duplicates.
     */
    private List<CameraSubMakeupEntity> saihong; //腮红列表
    private List<CameraSubMakeupEntity> gaoguang; //高光
    private List<CameraSubMakeupEntity> yinying; //阴影
    private List<CameraSubMakeupEntity> yanying; //眼影
    private List<CameraSubMakeupEntity> yanxian; //眼线
    private List<CameraSubMakeupEntity> fendi;  //粉底
    private List<CameraSubMakeupEntity> meimao;     //眉毛
    private List<CameraSubMakeupEntity> jiemao;     //睫毛
    private List<CameraSubMakeupEntity> meitong;    //美瞳
    private List<CameraSubMakeupEntity> kouhong;    //口红

    /**
     * Returns null, not an empty list, when setSaihong has not run.
     */
    public List<CameraSubMakeupEntity> getSaihong() {
        return saihong;
    }

    public void setSaihong(List<CameraSubMakeupEntity> saihong) {
        this.saihong = saihong;
    }

    public List<CameraSubMakeupEntity> getGaoguang() {
        return gaoguang;
    }

    public void setGaoguang(List<CameraSubMakeupEntity> gaoguang) {
        this.gaoguang = gaoguang;
    }

    public List<CameraSubMakeupEntity> getYinying() {
        return yinying;
    }

    public void setYinying(List<CameraSubMakeupEntity> yinying) {
        this.yinying = yinying;
    }

    public List<CameraSubMakeupEntity> getYanying() {
        return yanying;
    }

    public void setYanying(List<CameraSubMakeupEntity> yanying) {
        this.yanying = yanying;
    }

    public List<CameraSubMakeupEntity> getYanxian() {
        return yanxian;
    }

    public void setYanxian(List<CameraSubMakeupEntity> yanxian) {
        this.yanxian = yanxian;
    }

    public List<CameraSubMakeupEntity> getFendi() {
        return fendi;
    }

    public void setFendi(List<CameraSubMakeupEntity> fendi) {
        this.fendi = fendi;
    }

    public List<CameraSubMakeupEntity> getMeimao() {
        return meimao;
    }

    public void setMeimao(List<CameraSubMakeupEntity> meimao) {
        this.meimao = meimao;
    }

    public List<CameraSubMakeupEntity> getJiemao() {
        return jiemao;
    }

    public void setJiemao(List<CameraSubMakeupEntity> jiemao) {
        this.jiemao = jiemao;
    }

    public List<CameraSubMakeupEntity> getMeitong() {
        return meitong;
    }

    public void setMeitong(List<CameraSubMakeupEntity> meitong) {
        this.meitong = meitong;
    }

    public List<CameraSubMakeupEntity> getKouhong() {
        return kouhong;
    }

    public void setKouhong(List<CameraSubMakeupEntity> kouhong) {
        this.kouhong = kouhong;
    }


}
