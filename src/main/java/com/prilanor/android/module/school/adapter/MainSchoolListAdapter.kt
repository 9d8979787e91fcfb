/*
 * Builds a school home list in which every ListItem carries its own ItemBinder, so the adapter
 * only picks a layout from the item's Type and hands the filling of the row to that binder.
 * onItemUpdate works out the item's index and the list size from getItems(false), checks whether
 * the RecyclerView is scrolling, and passes these to the binder. TitleModel fills section headers,
 * CountedItemBinder fills a row with an avatar, a title and a member count, and MembersItemBinder
 * extends it with a strip of member avatars. All holders share one adapter-owned map of weakly
 * held avatar drawables, which CountedItemBinder reads before loading and fills after loading.
 */
package com.prilanor.android.module.school.adapter

import android.content.Context
import com.prilanor.android.common.widget.component
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.widgets.BitmapLoader
import com.prilanor.android.module.school.widgets.SchoolUserView
import com.prilanor.android.view.core.container.SimpleShadow
import com.selvinor.SelneLio.model.school.MSchoolUser
import java.lang.ref.WeakReference
import java.math.BigDecimal
import com.prilanor.android.utils.DensityUtils
import app.recycler.adapter.ItemHolder
import app.glide.target.BitmapLoadTarget
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.view.recycler.BaseListAdapter

class MainSchoolListAdapter(component: ViewComponent) :
    BaseListAdapter<MainSchoolListAdapter.ListItem, MainSchoolListAdapter.ViewHolder>(component) {

    /**
     * Implemented by the row models: index is the item's place in the adapter's item list, size is
     * that list's length, and scrolling is true whenever the RecyclerView is not idle.
     */
    interface ItemBinder {
        fun bind(component: ViewComponent, holder: ViewHolder, index: Int, size: Int, scrolling: Boolean)
    }

    /**
     * The ordinal serves as the view type that getItemType reports, and onBindLayout indexes
     * Type.values() with the value it receives to get the layout.
     */
    enum class Type(@LayoutRes val layoutId: Int) {
        SCHOOL_TITLE(R.layout.layout_school_title_item),
        SCHOOL_MINE(R.layout.layout_school_mine_item),
        SCHOOL_RECOMMEND(R.layout.layout_school_recommend_item),
    }

    class ListItem(val type: Type, val binder: ItemBinder, val payload: Any?)

    override fun getItemType(position: Int): KeyValuePair<Int, Int> =
        KeyValuePair(getItem(position).type.ordinal, 1)

    override fun onBindLayout(position: Int): Int = Type.values()[position].layoutId

    /**
     * Shared by every holder this adapter creates and keyed by CountedItemBinder.imageKey; the
     * weak references let the drawables be collected, so a lookup can come back empty.
     */
    private val imageCache = mutableMapOf<String, WeakReference<BitmapDrawable>>()

    override fun onCreateHolder(view: View, position: Int): ViewHolder = ViewHolder(view, component, imageCache)

    override fun onItemUpdate(holder: ViewHolder?, item: ListItem?, position: Int) {
        super.onItemUpdate(holder, item, position)
        if (holder != null) {
            val list = getItems(false)
            // indexOf searches the current item list, so index is -1 when the item is not in it.
            val index = list.indexOf(item)
            val size = list.size
            val scrolling = recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
            item?.binder?.bind(component, holder, index, size, scrolling)
        }
    }

    class ViewHolder(itemView: View, component: ViewComponent, val imageCache: MutableMap<String, WeakReference<BitmapDrawable>>) :
        LocalRvHolderBase<ListItem>(itemView, component) {
        var titleImage: ImageView? = itemView.findViewById(R.id.ivTitle)
        var titleText: TextView? = itemView.findViewById(R.id.tvTitle)

        var avatarImage: ImageView? = itemView.findViewById(R.id.ivAvatar)
        var countText: TextView? = itemView.findViewById(R.id.tvCount)

        var avatarsView: SchoolUserView? = itemView.findViewById(R.id.suvAvatar)

        /**
         * Captured when the holder is created, before any binder changes the padding, so
         * TitleModel can restore it on a recycled holder.
         */
        val initialPaddingBottom: Int = itemView.paddingBottom
    }

    class TitleModel(val type: Type) : ItemBinder {
        /**
         * Shadows the adapter's Type inside TitleModel; ordinal 0 (MINE) gets a fixed 9dp bottom
         * padding in bind.
         */
        enum class Type(
            @DrawableRes val iconRes: Int,
            val title: CharSequence
        ) {
            MINE(R.mipmap.icon_school_mine, "我的学堂"),
            RECOMMEND(R.mipmap.icon_school_recommand, "推荐学堂");
        }

        override fun bind(
            component: ViewComponent,
            holder: ViewHolder,
            index: Int,
            size: Int,
            scrolling: Boolean
        ) {
            holder.titleImage?.setImageResource(type.iconRes)
            holder.titleText?.text = type.title
            // Both branches set the padding because holders are recycled; without the else branch,
            // a RECOMMEND header could keep the 9dp left from an earlier MINE header.
            if (type.ordinal == 0) {
                holder.itemView.also {
                    it.setPadding(
                        it.paddingLeft,
                        it.paddingTop,
                        it.paddingRight,
                        DensityUtils.dpToPx(it.context, 9F)
                    )
                }
            } else {
                holder.itemView.also {
                    it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, holder.initialPaddingBottom)
                }
            }
        }
    }

    open class CountedItemBinder(
        val imageKey: String,
        val text: String,
        val count: Int,
    ) : ItemBinder {
        /**
         * Starts one ImageLoader2 request for the avatar and stores the resulting BitmapDrawable
         * in the holder's shared cache under the binder's imageKey.
         */
        class AvatarLoadTask(
            val imageView: ImageView,
            val binder: CountedItemBinder,
            val component: ViewComponent,
            val holder: ViewHolder
        ) : Runnable {
            override fun run() {
                ImageLoader2.with(component)
                    .load(imageView, binder.imageKey)
                    .listener = object : BitmapLoadTarget() {
                        // Caching is done from dispatchDrawable rather than here.
                        override fun onBitmap(bitmap: Bitmap?) {
                        }

                        override fun dispatchDrawable(drawable: Drawable) {
                            super.dispatchDrawable(drawable)
                            // Only a BitmapDrawable is recorded, because the cache holds that type
                            // and bind later checks its bitmap for recycling.
                            if (drawable is BitmapDrawable) {
                                holder.imageCache[binder.imageKey] = WeakReference(drawable)
                            }
                        }
                    }
            }
        }

        override fun bind(component: ViewComponent, holder: ViewHolder, index: Int, size: Int, scrolling: Boolean) {
            holder.avatarImage?.also { imageView ->
                val task = AvatarLoadTask(imageView, this, component, holder)
                // A cached drawable is used only if the weak reference is still live and its
                // bitmap has not been recycled; otherwise the task is run directly on the calling
                // thread to load the image again.
                val cache = holder.imageCache[imageKey]?.get()
                if (cache == null || cache.bitmap.isRecycled) {
                    task.run()
                } else {
                    imageView.setImageDrawable(cache)
                }
            }
            holder.titleText?.also {
                it.text = text
            }

            holder.countText?.also {
                val text = formatCount(count)
                it.text = String.format("%s人已加入", text)
            }

            (holder.itemView as? SimpleShadow)?.also {
                // The last row (for example index 4 with size 5) gets no bottom padding, and every
                // other row gets getBottomPadding: 8dp here and 20dp in MembersItemBinder.
                if (index >= size - 1) {
                    it.setPadding(
                        it.realPaddingLeft,
                        it.realPaddingTop,
                        it.realPaddingRight,
                        0
                    )
                } else {
                    it.setPadding(
                        it.realPaddingLeft,
                        it.realPaddingTop,
                        it.realPaddingRight,
                        getBottomPadding(it.context)
                    )
                }
            }
        }

        /**
         * Counts below 10000 are printed as they are. Larger counts are shown in units of 万: the
         * count is divided by 10000 to two decimals and then rounded to one, so 12345 gives
         * 1.2345, then 1.23, then "1.2万", and 10000 gives "1.0万".
         */
        fun formatCount(count: Int): String {
            return if (count < 10000) "$count"
            else {
                val decimal = BigDecimal.valueOf(10000)
                val value = BigDecimal.valueOf(count.toLong())
                val float = value.divide(decimal, 2, BigDecimal.ROUND_HALF_UP)
                    .setScale(1, BigDecimal.ROUND_HALF_UP)
                "${float}万"
            }
        }

        open fun getBottomPadding(context: Context) = DensityUtils.dpToPx(context, 8F)
    }

    class MembersItemBinder(
        imageKey: String,
        text: String,
        count: Int,
        val members: List<MSchoolUser>?
    ) : CountedItemBinder(imageKey, text, count) {

        /**
         * Forwards a bitmap from BitmapLoader to the listener of the SchoolUserView avatar target
         * that asked for it.
         */
        class AvatarLoadCallback(
            val target: SchoolUserView.AvatarImageTarget
        ) : BitmapLoader.BitmapLoadCallback {
            override fun onLoaded(bitmap: Bitmap) {
                target.listener.onBitmapLoaded(bitmap)
            }
        }

        /**
         * Runs the parent bind first and then overwrites its count text with a different suffix;
         * the avatar strip is set up only when members is non-null.
         */
        override fun bind(component: ViewComponent, holder: ViewHolder, index: Int, size: Int, scrolling: Boolean) {
            super.bind(component, holder, index, size, scrolling)
            holder.countText?.also {
                val text = formatCount(this.count)
                it.text = String.format("%s人正在学习", text)
            }
            members?.map { it.avatar }?.also {
                holder.avatarsView!!.apply {
                    name = text
                    setAvatars(*it.toTypedArray())
                    avatarListener = object : SchoolUserView.AvatarLayoutListener {
                        // Loads each avatar when SchoolUserView reports its measured size, asking
                        // BitmapLoader for that width.
                        override fun onAvatarMeasured(url: String, width: Int, height: Int, target: SchoolUserView.AvatarImageTarget) {
                            BitmapLoader(holder.itemView.context).loadBitmap(
                                url,
                                width, AvatarLoadCallback(target)
                            )
                        }
                    }
                    placeholderResId = R.mipmap.icon_school_user_more
                    // Called last, after the name, avatars, listener and placeholder have all been
                    // assigned.
                    start()
                }
            }
        }

        override fun getBottomPadding(context: Context) = DensityUtils.dpToPx(context, 20F)
    }
}
