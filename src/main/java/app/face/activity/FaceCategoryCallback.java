/*
 * Fills the activity's category pager from a fetched category list and preselects the category
 * whose id equals the activity's categoryId. Loading is hidden on both error and success. On
 * success it builds a list of names, writes any matched index to pagerAdapter.selectedIndex before
 * resetItems, and only then moves viewPager to that page.
 */
package app.face.activity;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.face.DpFaceActivity;
import com.selvinor.SelneLio.model.MFaceCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FaceCategoryCallback extends HttpClientBase.PojoCallback<MFaceCategory> {

    public final DpFaceActivity activity;

    public FaceCategoryCallback(DpFaceActivity dpFaceActivity) {
        this.activity = dpFaceActivity;
    }

    @Override
    public boolean onError(ClientError clientError) {
        this.activity.hideLoading();
        return super.onError(clientError);
    }

    @Override
    public void onSuccess(@NonNull MFaceCategory mFaceCategory) {
        this.activity.hideLoading();
        List<MFaceCategory.MFaceCatItem> list = mFaceCategory.categorys;
        // A null categorys list leaves the pager and its selection untouched.
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            // -1 means no category matched. In that case selectedIndex keeps its current value and
            // the pager is not moved.
            int i = -1;
            // index also counts null entries, which are left out of the names list. The matched index
            // therefore refers to list, and resetItems is given both lists. If several entries
            // match, the last one wins.
            for (int index = 0; index < list.size(); index++) {
                MFaceCategory.MFaceCatItem mFaceCatItem = list.get(index);
                if (mFaceCatItem != null) {
                    arrayList.add(mFaceCatItem.name);
                    // The null check skips matching when no category id is set, so an item whose
                    // id is null never counts as a match.
                    if (this.activity.categoryId != null && Objects.equals(this.activity.categoryId, mFaceCatItem.id)) {
                        i = index;
                    }
                }
            }
            if (i != -1) {
                // This is set before resetItems because FaceCategoryPagerAdapter.createFragment
                // reads selectedIndex to mark which page is selected.
                this.activity.pagerAdapter.selectedIndex = i;
            }
            this.activity.pagerAdapter.resetItems(arrayList, (List) list);
            if (i != -1) {
                this.activity.viewPager.setCurrentItem(i);
            }
        }
    }
}
