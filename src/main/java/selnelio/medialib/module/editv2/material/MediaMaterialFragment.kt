/*
 * Shows sticker material categories as tabs over a ViewPager, with one MaterialListFragment per
 * category. On setup the adapter is attached to the pager and the tab strip, and the category list
 * is requested over HTTP. Each returned category supplies a tab title and the argument for its
 * page. The loading flag stops a second request while one is pending, and becoming visible with an
 * empty adapter starts a retry. Back presses are handed to the callback and reported as consumed.
 */
package selnelio.medialib.module.editv2.material

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.pager.PagerSlidingTabStrip
import selnelio.medialib.R
import selnelio.medialib.common.base.MediaPagerStaticBase
import selnelio.medialib.module.edit.sticker.MStickerCategory
import selnelio.medialib.module.edit.sticker.StickerInfo
import app.media.api.EffectApi
import com.prilanor.android.app.pager.FragmentPagerBase
import java.io.Serializable
import java.util.ArrayList

class MediaMaterialFragment(
  private val callback: MaterialCallback
) : MediaPagerStaticBase() {

  /**
   * Set before each request and cleared on both success and error, so onVisibilityChanged cannot
   * start a duplicate request while one is in flight.
   */
  private var loading: Boolean = false

  /**
   * Lazy, so it is first built in onSetupView with this fragment as its component and the same
   * callback that the pages receive.
   */
  private val adapter: MaterialPagerAdapter by lazy { MaterialPagerAdapter(this, callback) }

  override fun bindLayout(): Int = R.layout.media_frag_material
  
  override fun onBackPressed(up: Boolean): Boolean {
    callback.onBackRequested()
    // Returning true consumes the press; what happens next is left to the callback.
    return true
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onSetupView(view: View, bundle: Bundle?) {
    super.onSetupView(view, bundle)
    requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
    requireView().findViewById<PagerSlidingTabStrip>(R.id.tabStrip).setViewPager(requireView().findViewById(R.id.viewPager))

    loadMaterialCategories()
  }

  override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
    super.onVisibilityChanged(visible, fromParent)

    // Uses the fragment's isVisible property rather than the visible parameter, and retries only
    // when no categories were added, for example after a failed first request.
    if (isVisible && adapter.isEmpty && !loading) {
      loadMaterialCategories()
    }
  }

  private fun loadMaterialCategories() {
    loading = true
    DpHttp.createHttp(this, handler, EffectApi::class.java).getMaterialCat(object : HttpClientBase.ArrayCallback<MStickerCategory>() {
      override fun onError(e: ClientError?): Boolean {
        loading = false
        return super.onError(e)
      }

      override fun onSuccess(content: List<MStickerCategory>, msg: String?) {
        // Titles follow response order, so title i belongs to content[i] when both lists are
        // handed to the adapter.
        val tabList = ArrayList<String>().apply {
          content.forEach {
            add(it.name)
          }
        }
        adapter.cleanAddItems(tabList, content)
        loading = false
      }
    })
  }

  class MaterialPagerAdapter(
    component: ViewComponent,
    private val callback: MediaMaterialFragment.MaterialCallback
  ) : FragmentPagerBase(component) {
    
    override fun onCreate(position: Int, arg: Serializable?): Fragment {
      // The cast fails unless the page argument is an MStickerCategory; only the page at position
      // 0 gets true as the second constructor argument.
      return MaterialListFragment(arg as MStickerCategory, position == ZERO_INDEX, callback)
    }
  }

  interface MaterialCallback {

    fun onBackRequested()
    
    fun canExit(): Boolean

    fun onStickerPicked(sticker: StickerInfo)
  }
  
  companion object {
    const val ZERO_INDEX = 0
  }
}
