package shared.app.main.module.guide.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.selvinor.SelneLio.module.guide.GuideFragment

/** One GuideFragment per lottie asset path, in the order given; the path goes in as "entity". */
class GuidePagerAdapter(activity: FragmentActivity) :
    FragmentPagerAdapter(activity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val paths = ArrayList<String>()

    fun addDatas(datas: Array<String>) {
        paths.addAll(datas)
        notifyDataSetChanged()
    }

    fun count(): Int = paths.size

    override fun getCount(): Int = count()

    override fun getItem(position: Int): Fragment = GuideFragment().apply {
        putArgument("entity", paths[position])
    }
}
