/*
 * Template category with an id and a display name; fixedDatas gives a single built-in category
 * whose id is empty.
 */
package selnelio.medialib.module.mv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MVTplCategory implements Serializable {
    private static final long serialVersionUID = -6500989116472002354L;

    public String id;
    public String name;

    /**
     * The name stays null here; only the id is set to empty.
     */
    public MVTplCategory() {
        id = "";
    }

    public static List<MVTplCategory> fixedDatas() {
        List<MVTplCategory> lists = new ArrayList<>();
        lists.add(new MVTplCategory("", "推荐"));
        return lists;
    }

    public MVTplCategory(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
