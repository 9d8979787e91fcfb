/*
 * Binds each own-works load result to the fragment's rvWorks list through AppUtils.bindPageResult.
 */
package personal.like.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.databinding.FragmentPersonalWorksBinding;
import com.prilanor.android.module.personal.tab.PersonalOwnWorksFragment;

import app.view.common.LoadResult;
import app.util.AppUtils;

public final class OwnWorksListObserver implements Observer {
    public final PersonalOwnWorksFragment fragment;

    public OwnWorksListObserver(PersonalOwnWorksFragment personalOwnWorksFragment) {
        this.fragment = personalOwnWorksFragment;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalOwnWorksFragment fragment = this.fragment;
        LoadResult loadResult = (LoadResult) value;
        // The view binding is read from the fragment's bindingDelegate on every change and is cast
        // to FragmentPersonalWorksBinding before rvWorks is taken from it.
        AppUtils.bindPageResult(((FragmentPersonalWorksBinding) fragment.bindingDelegate.getValue()).rvWorks, loadResult);
    }
}
