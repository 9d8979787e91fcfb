/*
 * An animation listener that shows the theme list fragment's top hint view as soon as the
 * animation starts.
 */
package app.navigation.fragment.callbacks

import android.view.View
import android.view.animation.Animation
import com.prilanor.android.data.DefaultInterface
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment

class ThemeHintAnimationListener(private val fragment: TplThemeListFragment) : DefaultInterface.AnimationListener() {

    /**
     * <span color="#666666">Notifies the start of the animation.</span>
     *
     * @param animation The started animation.
     */
    override fun onAnimationStart(animation: Animation?) {
        super.onAnimationStart(animation)
        // requireView throws when the fragment has no view, so the animation must start while that
        // view exists; the hint stays visible after the animation ends.
        fragment.requireView().findViewById<View>(R.id.tvTopHint).visibility = View.VISIBLE
    }
}
