/*
 * Binds each load result for the liked-templates page to the fragment's rvTemplate list through
 * AppUtils.bindPageResult.
 */
package personal.like.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.databinding.FragmentPersonalTemplateBinding;
import com.prilanor.android.module.personal.tab.PersonalLikeTemplateFragment;

import app.view.common.LoadResult;
import app.util.AppUtils;

public final class LikeTemplateListObserver implements Observer {
    public final PersonalLikeTemplateFragment fragment;

    public LikeTemplateListObserver(PersonalLikeTemplateFragment personalLikeTemplateFragment) {
        this.fragment = personalLikeTemplateFragment;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalLikeTemplateFragment fragment = this.fragment;
        LoadResult loadResult = (LoadResult) value;
        // The binding is fetched from the fragment on every change, so the result goes to the view
        // of whatever binding the fragment holds at that moment.
        AppUtils.bindPageResult(fragment.getBinding().rvTemplate, loadResult);
    }
}
