/*
 * Serializable category record with an id and a name, both empty by default.
 */
package selnelio.medialib.module.fusion;

import java.io.Serializable;

/**
 *
 * 效果分类实体
 */
public class EffectCate implements Serializable {

    public String id = "";

    public String name = "";
}
