/*
 * Shows topic search results as list rows. The base adapter asks for the row layout and a holder,
 * then calls onBindItem to fill in the cover, title and participant count. It calls onItemClick to
 * record tracking events and open the topic's collection screen by id. One image request factory,
 * built from the component, serves every row.
 */
package com.selvinor.SelneLio.module.search.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.glide.target.GlideRequestFactory as ImageRequestFactory
import app.recycler.adapter.ItemHolder
import app.login.state.BaseRecyclerAdapter
import app.track.CollectionTracker
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.template.ui.SubjectCollectionActivity
import selnelio.medialib.module.publish.topic.TopicEntity

class SearchTopicAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<TopicEntity, SearchTopicAdapter.ViewHolder>(component) {

    val imageLoader = ImageRequestFactory.from(component)


    override fun getLayoutRes(viewType: Int): Int = R.layout.item_search_topic

    /**
     * The view must be non-null; a null view throws here instead of creating a holder.
     */
    override fun createViewHolder(view: View?, viewType: Int): ViewHolder = ViewHolder(view!!, component)

    /**
     * The lateinit views are assigned by the generated binding class, and reading one before
     * binding throws.
     */
    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<TopicEntity>(itemView, component) {
        @BindView(R.id.ivCover)
        lateinit var ivCover: ImageView
        @BindView(R.id.tvTitle)
        lateinit var tvTitle: TextView
        @BindView(R.id.tvDesc)
        lateinit var tvDesc: TextView
    }

    override fun onItemClick(itemHolder: ViewHolder?, data: TopicEntity?, position: Int) {
        val entity = data as TopicEntity?
        entity?.let {
            // Both tracking calls run before the launch, and a null item skips all three.
            CollectionTracker.reportEnterCollectionTopic(null)
            CollectionTracker.reportCollectionEntrance("搜索")
            SubjectCollectionActivity.launch(component, it.id)
        }
    }

    override fun onBindItem(itemHolder: ViewHolder?, data: TopicEntity?, position: Int) {
        (itemHolder as ViewHolder?)?.let { holder ->
            (holder.item as TopicEntity).let { topic ->
                imageLoader.buildRequest(holder.ivCover, topic.imageUrl, R.mipmap.icon_default_image_hor, R.mipmap.icon_default_image_hor)
                    .apply {
                        // The request is configured before submit, so the cover loads without a
                        // transition.
                        disableTransition()
                        submit()
                    }
                holder.tvTitle.text = topic.name
                // A count of 12 shows as "12人参与".
                holder.tvDesc.text = "${topic.intimeCount}人参与"
            }
        }
    }
}
