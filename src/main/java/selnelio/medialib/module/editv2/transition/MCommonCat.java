/*
 * Model extending ModelBase with a public string id and name and a fixed serialVersionUID.
 */
package selnelio.medialib.module.editv2.transition;

import com.selvinor.SelneLio.model.ModelBase;

/**
 * 分类
 */
public class MCommonCat extends ModelBase
{
    private static final long serialVersionUID = -26508L;
    public String id;
    public String name;
}
