/*
 * Holds one notice record: number, text, image, jump address and creation time.
 */
package com.selvinor.SelneLio.model;

public class Mnotice extends ModelBase{
    public String id;
    public String noticeNo;//通知编号
    public String content;//内容
    public String imageUrl;//通知图片
    public String targetUrl;//跳转地址
    public String createdAt;
}
