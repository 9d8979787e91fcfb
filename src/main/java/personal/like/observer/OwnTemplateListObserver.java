package personal.like.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.databinding.FragmentPersonalTemplateBinding;
import com.prilanor.android.module.personal.tab.PersonalOwnTemplateFragment;
import com.selvinor.SelneLio.common.DeduplicationHelper;

import app.view.common.LoadResult;
import app.util.AppUtils;

/**
 * Binds own-template load results to rvTemplate and filters load-more pages against what the
 * adapter already shows.
 */
public final class OwnTemplateListObserver implements Observer {
    public final PersonalOwnTemplateFragment fragment;

    public OwnTemplateListObserver(PersonalOwnTemplateFragment personalOwnTemplateFragment) {
        this.fragment = personalOwnTemplateFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        PersonalOwnTemplateFragment fragment = this.fragment;
        LoadResult loadResult = (LoadResult) obj;
        int defaultState = PersonalOwnTemplateFragment.DEFAULT_STATE;
        // Only successful results are filtered; failures and any other result reach the list
        // untouched.
        if (loadResult instanceof LoadResult.Succeed) {
            LoadResult.Succeed succeed = (LoadResult.Succeed) loadResult;
            // On load-more, drop items the adapter already holds
            if (!succeed.refresh) {
                DeduplicationHelper helper = DeduplicationHelper.INSTANCE;
                // A new Succeed replaces the original rather than editing it; refresh stays false
                // because only load-more reaches this branch.
                loadResult = LoadResult.Succeed.copy$default(succeed, false, null, DeduplicationHelper.removeDuplicatesFromSource(fragment.listHelper.adapter, succeed.data), null, 11);
            }
        }
        AppUtils.bindPageResult(((FragmentPersonalTemplateBinding) fragment.bindingDelegate.getValue()).rvTemplate, loadResult);
    }
}
