package com.selvinor.SelneLio.model;

/**
 * Has no serialVersionUID, so any field change alters the computed one.
 */
public class MvideoExtra extends ModelBase {

    public String arStickerId = "";    //若不为空，则包含主播

    public String kichikuId = "";// 鬼畜id

    public String mvId = "";// 相册mv id

    public String topicId = "";// 热搜id

    /**
     * 返回一个 对象的 字符串表示形式。
     *
     * @return 一个 字符串 对象。
     */
    @Override
    public String toString() {
        // Lists all four ids in a fixed order. Empty ids show nothing after "=".
        return new StringBuilder("AR贴纸").append("=").append(arStickerId)
                .append(" , 鬼畜").append("=").append(kichikuId)
                .append(" , 相册mv").append("=").append(mvId)
                .append(" , 主题").append("=").append(topicId).toString();
    }
}
