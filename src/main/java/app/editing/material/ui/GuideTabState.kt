/*
 * Tracks whether the guide is visible, and saves its dismissal to PreferenceStore under
 * "GUIDE_TAB2".
 */
package app.editing.material.ui

import androidx.lifecycle.MutableLiveData
import app.dialog.PreferenceStore

class GuideTabState {

    val guideVisible = MutableLiveData(true)

    fun dismissGuide() {
        // A hidden guide returns early, so repeated calls write the preference only once.
        if (guideVisible.value == false) {
            return
        }
        PreferenceStore.putValue("GUIDE_TAB2", false)
        guideVisible.value = false
    }

}
