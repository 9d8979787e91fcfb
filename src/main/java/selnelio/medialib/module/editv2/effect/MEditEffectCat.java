/*
 * Plain model extending ModelBase with a public id and name, both null until set.
 */
package selnelio.medialib.module.editv2.effect;

import com.selvinor.SelneLio.model.ModelBase;

public class MEditEffectCat extends ModelBase {

    private static final long serialVersionUID = -51L;

    public String id;
    public String name;
}
