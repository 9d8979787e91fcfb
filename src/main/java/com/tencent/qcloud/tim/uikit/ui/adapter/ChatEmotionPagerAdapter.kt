/*
 * Creates one ChatEmotionListFragment per pager item, passing a one-based category number
 * (position 0 gives 1) and the item cast to String, which throws for any other type.
 */
package com.tencent.qcloud.tim.uikit.ui.adapter

import com.prilanor.android.app.pager.FragmentPagerBase
import com.prilanor.android.app.core.ViewComponent
import androidx.fragment.app.Fragment
import java.io.Serializable
import com.tencent.qcloud.tim.uikit.ui.fragment.ChatEmotionListFragment

class ChatEmotionPagerAdapter(component: ViewComponent) :
    FragmentPagerBase(component) {

    override fun onCreate(position: Int, item: Serializable): Fragment {
        return ChatEmotionListFragment.newInstance(position + 1, item as String)
    }

    override fun isSaveInstance(position: Int): Boolean {
        return true
    }

}
