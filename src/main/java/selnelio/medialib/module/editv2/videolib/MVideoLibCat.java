/*
 * Names one video-library category by display name and id; MVideoLib.cate points to one of these.
 */
package selnelio.medialib.module.editv2.videolib;

import com.selvinor.SelneLio.model.ModelBase;

public class MVideoLibCat extends ModelBase {
    private static final long serialVersionUID = -118L;

    public String name;//分类名称
    public String id;
}
