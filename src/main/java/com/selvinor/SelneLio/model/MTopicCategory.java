/*
 * Describes one template category: an id and display name, its intro tags, and an isIntro flag
 * defaulting to 0.
 */
package com.selvinor.SelneLio.model;

import java.util.List;

/**
 * Description: 模版分类
 */

public class MTopicCategory extends ModelBase {
    private static final long serialVersionUID = -6841426293064261301L;
    public String id = "";
    public String name = "";
    public List<IntroCategory> tags;
    public int isIntro = 0;
}
