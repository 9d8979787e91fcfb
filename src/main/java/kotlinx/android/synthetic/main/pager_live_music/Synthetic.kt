// kotlinx.android.synthetic for layout pager_live_music: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.pager_live_music

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.prilanor.android.module.micchat.R

/**
 * Exposes the live music layout's tab strip, title bar and view pager from the mic chat module's R
 * in Activity, Fragment and View forms, with each read repeating findViewById. Pairing the tab
 * strip with the pager is not done here, since these getters only return the views.
 */
val Activity.tabMusic: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabMusic)
val Fragment.tabMusic: com.prilanor.android.pager.PagerSlidingTabStrip get() = requireView().findViewById(R.id.tabMusic)
val View.tabMusic: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.tabMusic)
val Activity.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Fragment.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = requireView().findViewById(R.id.titleBar)
val View.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
/**
 * Returns the same ViewPager instance on each read while the view hierarchy lives, so an adapter
 * set through one read is seen by the next.
 */
val Activity.vpMusic: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpMusic)
val Fragment.vpMusic: androidx.viewpager.widget.ViewPager get() = requireView().findViewById(R.id.vpMusic)
val View.vpMusic: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vpMusic)
