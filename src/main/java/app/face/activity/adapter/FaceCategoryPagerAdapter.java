/*
 * Pager adapter that builds one DpFaceTplFragment per face category and hands it its state through
 * arguments. These are the category id paired with the page's key from items, the preselected
 * template, whether the page is at selectedIndex, and whether the category is bought.
 * selectedIndex and selectedTpl are read only when a page is created.
 */
package app.face.activity.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.SerializablePair;
import com.prilanor.android.module.face.DpFaceTplFragment;
import com.selvinor.SelneLio.model.MFaceCategory;
import com.selvinor.SelneLio.model.MFaceTpl;

import app.login.state.FaceListFragmentAdapter;

import java.io.Serializable;

public class FaceCategoryPagerAdapter extends FaceListFragmentAdapter<MFaceCategory.MFaceCatItem, DpFaceTplFragment> {
    public int selectedIndex = 0;
    public SerializablePair<String, MFaceTpl> selectedTpl;

    public FaceCategoryPagerAdapter(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
    }

    @Override
    public DpFaceTplFragment createFragment(int i, MFaceCategory.MFaceCatItem serializable) {
        MFaceCategory.MFaceCatItem mFaceCatItem = serializable;
        // Only the page at selectedIndex gets key_is_click_first_item as true; with the default of
        // 0, that is the first page.
        boolean selected = this.selectedIndex == i;
        // The items entry's key is cast to CharSequence and turned into text by String.valueOf, so
        // a null key becomes the text "null".
        SerializablePair serializablePair = new SerializablePair(mFaceCatItem.id, String.valueOf((CharSequence) ((KeyValuePair) this.items.get(i)).key));
        SerializablePair<String, MFaceTpl> serializablePair2 = this.selectedTpl;
        boolean isBought = mFaceCatItem.isBought;
        DpFaceTplFragment dpFaceTplFragment = new DpFaceTplFragment();
        dpFaceTplFragment.putArgument("id", serializablePair);
        dpFaceTplFragment.putArgument("KEY_DEFAULT_SELECTED_FACE", serializablePair2);
        dpFaceTplFragment.putArgument("key_is_click_first_item", selected);
        dpFaceTplFragment.putArgument("key_is_bought_item", isBought);
        return dpFaceTplFragment;
    }

    @Override
    public boolean isPageReusable(int i) {
        return true;
    }
}
