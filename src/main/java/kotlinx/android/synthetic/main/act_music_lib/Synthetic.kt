// kotlinx.android.synthetic for layout act_music_lib: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.act_music_lib

import android.app.Activity
import com.prilanor.android.module.music.R

val Activity.titleBar: com.prilanor.android.module.widget.CommonTitleBar get() = findViewById(R.id.titleBar)
val Activity.dtViewPager: com.prilanor.android.pager.DisTouchedViewPager get() = findViewById(R.id.dtViewPager)
val Activity.pstsTabs: com.prilanor.android.pager.PagerSlidingTabStrip get() = findViewById(R.id.pstsTabs)
