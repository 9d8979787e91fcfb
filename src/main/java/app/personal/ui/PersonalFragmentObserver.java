/*
 * Rebuilds the fragment's tabs each time the observed user changes to a non-null value. A null
 * user is ignored, unlike in PersonalDrawerObserver, which sets pendingLoad.
 */
package app.personal.ui;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.PersonalFragment;
import com.selvinor.SelneLio.model.Muser;

public final class PersonalFragmentObserver implements Observer {
    public final PersonalFragment fragment;

    @Override
    public final void onChanged(Object value) {
        PersonalFragment fragment = this.fragment;
        Muser user = (Muser) value;
        if (user != null) {
            fragment.refreshTabs(user);
        }
    }

    public PersonalFragmentObserver(PersonalFragment fragment) {
        this.fragment = fragment;
    }
}
