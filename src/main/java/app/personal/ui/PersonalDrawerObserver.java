/*
 * Rebuilds the drawer's tabs when a user arrives. A null user instead sets pendingLoad on the
 * drawer and leaves the tabs as they are.
 */
package app.personal.ui;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.PersonalDrawer;
import com.selvinor.SelneLio.model.Muser;

public final class PersonalDrawerObserver implements Observer {
    public final PersonalDrawer drawer;

    @Override
    public final void onChanged(Object value) {
        PersonalDrawer drawer = this.drawer;
        Muser user = (Muser) value;
        if (user != null) {
            drawer.refreshTabs(user);
        } else {
            drawer.pendingLoad = true;
        }
    }

    public PersonalDrawerObserver(PersonalDrawer drawer) {
        this.drawer = drawer;
    }
}
