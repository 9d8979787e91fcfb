/*
 * An effect category record that holds an id and a name on top of ModelBase.
 */
package selnelio.medialib.module.edit.effect;

import com.selvinor.SelneLio.model.ModelBase;

public class MEditEffectCat extends ModelBase {
    private static final long serialVersionUID = -51L;
    public String id;
    public String name;
}
