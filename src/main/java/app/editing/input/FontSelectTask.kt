/*
 * Runnable that checks a font by name on one page of the font pager and clears the check on every
 * other page. For each page index it scans the pager container's children for a view-holder tag
 * with that position. It then takes the InputFontListAdapter from that holder's recycler view. On
 * the target page it checks the first matching item that has a bound holder; all other pages get
 * uncheckAll.
 */
package app.editing.input

import androidx.viewpager.widget.PagerAdapter
import app.pager2.HolderPagerAdapter2
import app.pager2.ViewHolder
import com.selvinor.module.editing.design.input.font.InputFontListAdapter
import com.selvinor.module.editing.design.input.font.InputFontPagerAdapter

/**
 * adapter must be an InputFontPagerAdapter, otherwise the cast in run throws a ClassCastException.
 */
class FontSelectTask constructor(val adapter: PagerAdapter, val position: Int, val fontName: String) : Runnable {
    override fun run() {
        val fontPagerAdapter = adapter as InputFontPagerAdapter

        for(index in 0 until fontPagerAdapter.count) {
            // Look up the attached page holder bound to this page index.
            var pageHolder: ViewHolder<*>? = null
            val container = fontPagerAdapter.container
            if (container != null) {
                for (i in 0 until container.childCount) {
                    val child = container.getChildAt(i)
                    // Only children that carry a tag are inspected, and the holder is read from
                    // the VIEW_HOLDER_TAG key.
                    if (child.tag != null) {
                        val tag = child.getTag(HolderPagerAdapter2.VIEW_HOLDER_TAG) as ViewHolder<*>?
                        if (tag != null && tag.position == index) {
                            pageHolder = tag
                            break
                        }
                    }
                }
            }

            // Pages with no attached holder leave dataAdapter null, so they are skipped.
            val holder = (pageHolder as InputFontPagerAdapter.VH?)
            val dataAdapter = holder?.recyclerView?.dataAdapter
            if (dataAdapter is InputFontListAdapter) {
                if(index == position){
                    run stop@ {
                        dataAdapter.getItems(false).forEachIndexed { pos:Int, data ->
                            if(data.fontName == fontName || (fontName == "DEFAULT" && data.fontName == dataAdapter.fontApi!!.getSystemFontName())){
                                val targetData = dataAdapter.getItem(pos)
                                val targetHolder = dataAdapter.findHolder(pos)
                                // Matches where findHolder returns null are passed over and the
                                // search goes on. The first match with a holder is unchecked-all,
                                // then selected, and return@stop ends the loop.
                                if(targetHolder != null) {
                                    dataAdapter.uncheckAll()
                                    dataAdapter.selectFont(pos, targetData, targetHolder)
                                    return@stop
                                }
                            }
                        }
                    }
                }else{
                    dataAdapter.uncheckAll()
                }
            }
        }
    }
}
