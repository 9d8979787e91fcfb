package com.selvinor.SelneLio.module.search.adapter

import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.Unbinder
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import app.login.state.BaseRecyclerAdapter
import app.time.TimeFormatter
import widget.click.BindUtils

/**
 * Passes a null component to the base adapter, and the constructor is protected.
 */
class SearchVideoAdapter protected constructor() :
        BaseRecyclerAdapter<MSquareVideo, SearchVideoAdapter.ViewHolder>(null) {

    inner class ViewHolder protected constructor() :
        LocalRvHolderBase<MSquareVideo>(null, null) {

    }

    /**
     * Each required view is looked up and type-checked; the results are kept only in locals, not
     * assigned to target.
     */
    class ViewHolder_ViewBinding @UiThread constructor(target: ViewHolder, source: View) : Unbinder {
        init {
            val view = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.ivCover, "field 'ivCover'"), R.id.ivCover,
                "field 'ivCover'", ImageView::class.java
            )
            val view2 = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.tvRecommendTag, "field 'tvRecommendTag'"), R.id.tvRecommendTag,
                "field 'tvRecommendTag'", TextView::class.java
            )
            val view3 = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar,
                "field 'ivAvatar'", ImageView::class.java
            )
            val view4 = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.tvPraise, "field 'tvPraise'"), R.id.tvPraise,
                "field 'tvPraise'", TextView::class.java
            )
            val view5 = BindUtils.castView(
                BindUtils.findRequiredView(source, R.id.clTop, "field 'clTop'"), R.id.clTop,
                "field 'clTop'", ConstraintLayout::class.java
            )
        }

        override fun unbind() {
        }
    }

    companion object {
        /**
         * Index read by VideoSizeFunction.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Every call reads the entry at DEFAULT_INDEX (0); !! throws NullPointerException when get
     * returns null.
     */
    class VideoSizeFunction(adapter: SearchVideoAdapter) : Function0<Size> {
        override fun invoke(): Size {
            return TimeFormatter.get(DEFAULT_INDEX)!!
        }
    }
}
