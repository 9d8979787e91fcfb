/*
 * Shows the album buckets (cover, name, file count) of the shared AlbumViewModel, and selecting a
 * bucket changes which files the rest of the screen shows. The view model comes from
 * BucketViewModelLazy, so viewModelRoot must be bound before onBinding first reads
 * photoAlbumViewModel. onBinding attaches BucketsObserver to filesByGroup, and that observer fills
 * the adapter. onSetupView applies the list's separator and background colors from
 * getPhotoAlbumStyle. When a row is tapped, its bucket name is written into scannerTag, which the
 * category fragment observes when both fragments resolve the same store.
 */
package com.selvinor.module.editing.material.photo

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.editing.material.ui.photo.AlbumBucketObserver as BucketsObserver
import app.dialog.ActivityKit
import com.prilanor.android.image.ImageLoader
import app.framework.android.media.adapter.ComponentRvAdapter
import app.album.viewmodel.AlbumViewModel
import com.prilanor.android.utils.DisplayUtils
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.module.editing.R
import kotlin.Lazy
import kotlin.LazyThreadSafetyMode

class PhotoAlbumBucketFragment : LocalFragmentBase() {

    /**
     * One row of the list. Its name doubles as the scannerTag value that a tap selects.
     */
    class AlbumBucket(
            val icon: String,
            val name: String,
            val count: Int
    )

    /**
     * Bound by ActivityKit, and read only through the lambda below. If it is still null on the
     * first view-model access, the `!!` throws.
     */
    @ActivityKit.BindKey
    @JvmField
    var viewModelRoot: Class<out ViewComponent>? = null

    /**
     * The lambda defers reading viewModelRoot until the first access of photoAlbumViewModel, so
     * construction does not require the key.
     */
    private val viewModelDelegate: Lazy<AlbumViewModel> = BucketViewModelLazy(
        { viewModelRoot!! },
        this
    )

    private val photoAlbumViewModel by viewModelDelegate

    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        Adapter()
    }

    override fun bindLayout(): Int {
        return R.layout.media_fragment_photo_album_bucket
    }

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        // The observer is tied to this fragment's lifecycle and receives filesByGroup updates only
        // while the fragment is active.
        photoAlbumViewModel.filesByGroup.observe(this, BucketsObserver(this))
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        view.findViewById<RecyclerViewWrapper>(R.id.list).adapter = adapter

        // The separator color depends on the theme. The Long literal's toInt keeps its low 32 bits
        // as the ARGB value.
        view.findViewById<RecyclerViewWrapper>(R.id.list)
            .verticalColor = photoAlbumViewModel.getPhotoAlbumStyle().run {
            if (isDarkTheme) getAppColor(R.color.app_white_15) else 0xFFE6E8E8.toInt()
        }
        view.findViewById<RecyclerViewWrapper>(R.id.list)
            .updateVerticalDecoration()

        // The horizontal separators reuse the vertical color assigned just above, so both
        // directions always match.
        view.findViewById<RecyclerViewWrapper>(R.id.list)
            .horizontalColor = view.findViewById<RecyclerViewWrapper>(R.id.list).verticalColor
        view.findViewById<RecyclerViewWrapper>(R.id.list)
            .updateHorizontalDecoration()

        view.findViewById<RecyclerViewWrapper>(R.id.list)
                .setBackgroundColor(photoAlbumViewModel.getPhotoAlbumStyle().run {
                    // The unsigned literals are needed because these ARGB values exceed
                    // Int.MAX_VALUE; toInt then reinterprets the same bits as a signed Int.
                    if (isDarkTheme) 0xFF0D0D0Du else 0xFFFFFFFFu
                }.toInt())
    }

    inner class Adapter constructor(
    ) : ComponentRvAdapter<AlbumBucket, Adapter.ViewHolder>(this@PhotoAlbumBucketFragment) {

        private val imageLoader: ImageLoader = ImageLoader.from(this)

        override fun getLayoutRes(position: Int): Int {
            return R.layout.media_item_photo_album_bucket
        }

        override fun createViewHolder(v: View, viewType: Int): ViewHolder {
            return ViewHolder(v)
        }

        /**
         * The tag is written only when it changes, because LiveData notifies observers on every
         * setValue, even when the value is equal. Tapping the already selected bucket therefore
         * triggers no refresh.
         */
        override fun onItemClick(holder: ViewHolder, data: AlbumBucket, pos: Int) {
            photoAlbumViewModel.scannerTag.let {
                if (it.value != data.name) {
                    it.value = data.name
                }
            }
        }

        inner class ViewHolder(itemView: View) : LocalRvHolderBase<AlbumBucket>(itemView, component) {

            @BindView(R.id.ivIcon)
            @JvmField
            var ivIcon: ImageView? = null

            @BindView(R.id.tvName)
            @JvmField
            var tvName: TextView? = null

            @BindView(R.id.tvCount)
            @JvmField
            var tvCount: TextView? = null

            override fun bindItem(data: AlbumBucket, pos: Int) {
                val item = data as AlbumBucket
                imageLoader.buildRequest(ivIcon!!, item.icon, 0, 0)
                        .roundCorners(DisplayUtils.dp2px(appContext, 2f))

                // The bucket named "MediaScanner.allInOne" is shown under the localized
                // album_title string instead of its raw name.
                tvName!!.text = if (item.name == "MediaScanner.allInOne") getAppString(R.string.album_title) else item.name
                tvCount!!.text = item.count.toString()

                tvName!!.setTextColor(photoAlbumViewModel.getPhotoAlbumStyle().run {
                    if (isDarkTheme) Color.WHITE else Color.BLACK
                })
                // The count text uses a dimmer color than the name in both themes.
                tvCount!!.setTextColor(if (photoAlbumViewModel.getPhotoAlbumStyle().isDarkTheme)
                    getAppColor(R.color.app_white_60) else Color.GRAY
                )
            }
        }

    }

}
