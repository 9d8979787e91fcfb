/*
 * Passes each own-template load result straight to the fragment's onTemplateResult and does no
 * other work.
 */
package personal.like.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.tab.PersonalOwnTemplateFragment;
import com.selvinor.SelneLio.model.MTopic;

import app.view.common.LoadResult;

public final class OwnTemplateListObserver implements Observer {
    public final PersonalOwnTemplateFragment fragment;

    public OwnTemplateListObserver(PersonalOwnTemplateFragment personalOwnTemplateFragment) {
        this.fragment = personalOwnTemplateFragment;
    }

    /**
     * The generic cast is unchecked at run time. Only the LoadResult type itself is verified here,
     * so elements of another type would fail later, where they are read.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object value) {
        // Load-more results are de-duplicated against the list before they are bound.
        this.fragment.onTemplateResult((LoadResult<MTopic>) value);
    }
}
