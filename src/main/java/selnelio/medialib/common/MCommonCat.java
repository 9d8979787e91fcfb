/*
 * Plain model pairing a string id with a string name.
 */
package selnelio.medialib.common;

import com.selvinor.SelneLio.model.ModelBase;

public class MCommonCat extends ModelBase {
    private static final long serialVersionUID = -26508L;

    public String id;
    public String name;

}
