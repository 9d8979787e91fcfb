/*
 * Shows sticker categories as tabs over a view pager, with a search box and an embedded
 * StickerSearchFragment. State lives in a StickerViewModel resolved lazily from the activity or
 * from the component whose type is viewModelRoot. Every child receives this fragment's arguments,
 * so each names the same root type. Categories feed the tabs through an observer, and keyword
 * changes are copied into the search box.
 */
package com.selvinor.module.editing.material.sticker

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.util.strings.MessageFormatter
import app.dialog.ActivityKit
import app.editing.sticker.callback.StickerFocusChangeListener
import app.editing.sticker.callback.StickerSearchEditorActionListener
import app.editing.sticker.callback.StickerTabsObserver
import app.handler.KeyboardUtils
import app.pager2.BaseFragmentPagerAdapter
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.pager.PagerSlidingTabStrip
import com.selvinor.module.editing.R
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel
import selnelio.medialib.module.edit.sticker.MStickerCategory
import java.io.Serializable

internal class StickerFragment : LocalFragmentBase() {

    /**
     * StickerPager passes its own class under the argument key viewModelRoot. As a lateinit
     * property it must be set before viewModel is first read, or the read throws.
     */
    @ActivityKit.BindKey
    lateinit var viewModelRoot : Class<out ViewComponent>

    // The view model is shared with the component of type viewModelRoot (or the activity)
    val viewModel: StickerViewModel by object : Lazy<StickerViewModel> {
        // Holds the resolved model after the first read of value, so the owner lookup runs once;
        // isInitialized reports whether that has happened.
        private var cached: ViewModel? = null

        override val value: StickerViewModel
            get() {
                var model = cached
                if (model == null) {
                    val rootType = viewModelRoot
                    // MessageFormatter.isActivityClass decides the owner: the host activity when
                    // it answers true, otherwise the component of rootType found by
                    // findComponentByType.
                    val owner: ViewComponent = if (MessageFormatter.isActivityClass(this@StickerFragment, rootType)) {
                        theActivity
                    } else {
                        findComponentByType(rootType, true)
                    }
                    // ViewModelProvider hands back the existing StickerViewModel for this owner
                    // when there is one, which is how fragments resolving from the same owner
                    // share state.
                    model = ViewModelProvider(owner).get(StickerViewModel::class.java)
                    cached = model
                }
                return model as StickerViewModel
            }

        override fun isInitialized(): Boolean = cached != null
    }

    lateinit var pagerAdapter: BaseFragmentPagerAdapter<MStickerCategory, StickerCategoryFragment>

    /**************************************start生命周期********************************************/

    override fun bindLayout(): Int {
        return R.layout.media_fragment_sticker
    }

    override fun onBinding(restore: Boolean) {
        super.onBinding(restore)
        viewModel.categories.observe(this, StickerTabsObserver(this))
        // The EditText is looked up once here; the !! in the observer throws if the view did not
        // exist at binding time.
        val edtSearch = view?.findViewById<EditText>(R.id.edtSearch)
        viewModel.keyword.observe(this) {
            edtSearch!!.setText(it)
        }
    }

    @OnClick
    fun onSearchViewClicked() {
        KeyboardUtils.showSoftInput(
            theActivity,
            view?.findViewById<View>(R.id.edtSearch)
        )
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        pagerAdapter = object :
            BaseFragmentPagerAdapter<MStickerCategory, StickerCategoryFragment>(
                theFragmentManager
            ) {
            override fun createFragment(
                position: Int,
                item: MStickerCategory
            ): StickerCategoryFragment {
                val category = item as MStickerCategory
                val fragment = StickerCategoryFragment()
                // Each page gets its category plus this fragment's arguments, which carry
                // viewModelRoot.
                fragment.putArgument("category", category)
                fragment.putArguments(this@StickerFragment.bundle)
                return fragment
            }
        }
        val tabs = this.view?.findViewById<PagerSlidingTabStrip>(R.id.tabs)
        val tabPager = this.view?.findViewById<ViewPager>(R.id.tabPager)
        tabPager!!.adapter = pagerAdapter
        tabs!!.setViewPager(tabPager)

        this.view?.findViewById<EditText>(R.id.edtSearch)!!.setOnEditorActionListener(StickerSearchEditorActionListener(this))
        this.view?.findViewById<EditText>(R.id.edtSearch)!!.setOnFocusChangeListener(StickerFocusChangeListener(this))

        theFragmentManager.beginTransaction()
            .add(R.id.layoutSearch, searchFragment).show(searchFragment)
            .commit()
        // Every view setup clears the shared search state: the result is set to null, and keyword
        // and searchSid are overwritten. The keyword observer then copies the new keyword into the
        // search box.
        viewModel.apply{
            searchSid = ""
            searchResult.value = null
            keyword.value = ""
        }
    }

    override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        if (visible) {
            with(viewModel) {
                // Loads only when no list is present and no load is running. If a load ends with
                // categories still null, the next visible event asks again.
                if (!categoryLoading && categories.value == null) {
                    loadStickerCategories()
                }
            }
        }
    }

    /**
     * Created once on first use, without locking; it receives this fragment's arguments so its own
     * viewModelRoot matches.
     */
    private val searchFragment by lazy(LazyThreadSafetyMode.NONE) {
        StickerSearchFragment().apply { putArguments(this@StickerFragment.bundle) }
    }

    internal companion object {
        const val DEFAULT_FLAG = 0
    }
}
