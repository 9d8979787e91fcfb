/*
 * Fills a grid of liked entries, where each VideoMerge is either a short video or a topic.
 * onItemUpdate checks which kind it is, writes the formatted like count, toggles the lock and
 * topic-label overlays, and starts a cover load. The load goes through an ImageLoader2 built once
 * from the component when the adapter is created. The account service decides the lock by
 * comparing the signed-in user's id with the video owner's. ViewHolder_ViewBinding looks up the
 * four required child views by id and assigns them to the holder.
 */
package com.selvinor.SelneLio.module.userinfo.adapter.personal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import butterknife.BindView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.VideoMerge
import com.prilanor.android.utils.ViewUtils
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class PersonalLikeAdapter(component: ViewComponent) :
    BaseListAdapter<VideoMerge,
        PersonalLikeAdapter.ViewHolder>(component) {

    /**
     * Resolved once at construction from Componentization and cast to AccountAPI, so the cast
     * throws if the lookup yields anything else.
     */
    @AutoWired
    @Transient
    var accountAPI: AccountAPI = Componentization.get(AccountAPI::class.java) as AccountAPI

    /**
     * Unlike the ImageLoader3 adapters, this loader exists from construction and does not wait for
     * attachment to a RecyclerView.
     */
    val imageLoader: ImageLoader2 = ImageLoader2.with(component)

    override fun onCreateHolder(view: View, viewType: Int): ViewHolder {
        return ViewHolder(view, component)
    }

    override fun onBindLayout(viewType: Int): Int {
        return R.layout.item_personal_like
    }

    override fun onItemUpdate(itemHolder: ViewHolder, item: VideoMerge, position: Int) {
        super.onItemUpdate(itemHolder, item, position)
        // Every branch sets both overlays explicitly, because holders are reused and an untouched
        // view would keep the state of the item bound before.
        if (itemHolder.item.isShortVideo()) {
            val shortVideo = itemHolder.item.getShortVideo()
            itemHolder.tvLikeCount.text = ViewUtils.formatCount(shortVideo.likesCount)
            // the lock icon is shown only on the logged-in user's own private videos
            var isPrivate = accountAPI.isLogin && accountAPI.user.id == shortVideo.userId
            // Example: a signed-in user with id 7 and a private video owned by 7 gives VISIBLE. An
            // owner of 9, or a public video, gives GONE. When not logged in, the && stops before
            // accountAPI.user is read.
            isPrivate = isPrivate && shortVideo.isPrivateVideo()
            itemHolder.ivPermission.visibility = if (isPrivate) View.VISIBLE else View.GONE
            itemHolder.tvTopicLabel.visibility = View.GONE
            val request = imageLoader.load(
                itemHolder.ivCover,
                shortVideo.imageUrl,
                R.mipmap.icon_default_image_ver,
                R.mipmap.icon_default_image_ver
            )
            // Only the short-video cover is forced to CENTER_CROP. The options are changed before
            // prepare runs, and apply comes last.
            request.options.scaleType = ImageView.ScaleType.CENTER_CROP
            request.prepare()
            request.apply()
        } else if (itemHolder.item.isTopic()) {
            val topic = itemHolder.item.getTopic()
            itemHolder.tvLikeCount.text = ViewUtils.formatCount(topic.likesCount)
            itemHolder.ivPermission.visibility = View.GONE
            itemHolder.tvTopicLabel.visibility = View.VISIBLE
            val request = imageLoader.load(
                itemHolder.ivCover,
                topic.getCoverUrl(),
                R.mipmap.icon_default_image_ver,
                R.mipmap.icon_default_image_ver
            )
            request.prepare()
            request.apply()
        } else {
            // Items of neither kind get the literal count "0" and both overlays hidden. They also
            // get a load with an empty URL and the default vertical image in both placeholder
            // slots.
            itemHolder.tvLikeCount.text = "0"
            itemHolder.ivPermission.visibility = View.GONE
            itemHolder.tvTopicLabel.visibility = View.GONE
            val request = imageLoader.load(
                itemHolder.ivCover,
                "",
                R.mipmap.icon_default_image_ver,
                R.mipmap.icon_default_image_ver
            )
            request.prepare()
            request.apply()
        }
    }

    inner class ViewHolder : LocalRvHolderBase<VideoMerge> {
        @BindView(R.id.ivCover)
        lateinit var ivCover: ImageView

        @BindView(R.id.tvLikeCount)
        lateinit var tvLikeCount: TextView

        @BindView(R.id.ivPermission)
        lateinit var ivPermission: ImageView

        @BindView(R.id.tvTopicLabel)
        lateinit var tvTopicLabel: TextView

        constructor(itemView: View, component: ViewComponent) : super(itemView, component)
    }

    class ViewHolder_ViewBinding : Unbinder {

        @UiThread
        constructor(target: ViewHolder, source: View) {
            // Each of the four views is required: a missing id or a view of another type fails
            // here, naming the field in the message.
            val ivCover = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover'")
            target.ivCover = Utils.castView(
                ivCover,
                R.id.ivCover,
                "field 'ivCover'",
                ImageView::class.java
            )
            val tvLikeCount = Utils.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'")
            target.tvLikeCount = Utils.castView(
                tvLikeCount,
                R.id.tvLikeCount,
                "field 'tvLikeCount'",
                TextView::class.java
            )
            val ivPermission = Utils.findRequiredView(source, R.id.ivPermission, "field 'ivPermission'")
            target.ivPermission = Utils.castView(
                ivPermission,
                R.id.ivPermission,
                "field 'ivPermission'",
                ImageView::class.java
            )
            val tvTopicLabel = Utils.findRequiredView(source, R.id.tvTopicLabel, "field 'tvTopicLabel'")
            target.tvTopicLabel = Utils.castView(
                tvTopicLabel,
                R.id.tvTopicLabel,
                "field 'tvTopicLabel'",
                TextView::class.java
            )
        }

        override fun unbind() {
        }
    }
}
