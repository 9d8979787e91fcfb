package com.tencent.qcloud.tim.uikit.ui.adapter

import com.prilanor.android.app.pager.FragmentPagerBase
import com.prilanor.android.app.core.ViewComponent
import com.tencent.qcloud.tim.uikit.ui.fragment.ChatEmotionListFragment

class ChatEmotionPagerAdapter(component: ViewComponent) :
    FragmentPagerBase<String, ChatEmotionListFragment>(component) {

    override fun onCreate(position: Int, item: String): ChatEmotionListFragment {
        // Positions are zero-based but category ids start at 1: page 0 gets category 1.
        return ChatEmotionListFragment.newInstance(position + 1, item)
    }

    /**
     * Every page keeps its saved instance state.
     */
    override fun isSaveInstance(position: Int): Boolean {
        return true
    }

}
