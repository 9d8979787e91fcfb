/*
 * Hosts the search screen. It reads the entrance and an optional keyword or hint from the launch
 * extras, wires the input listeners, adds the result, history and hot fragments, and hands the ad
 * container to the ad manager once privacy consent is given. SearchStateViewModel holds the shared
 * state: the activity observes its searchItem and searchParams, and updateViewsForState picks
 * which of three panels is visible.
 */
package com.selvinor.SelneLio.module.search.ui

import android.content.Intent
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import androidx.activity.viewModels
import butterknife.OnClick
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.ad.ADService
import com.prilanor.android.module.api.ADAPI
import com.prilanor.android.module.api.InitializerAPI
import com.prilanor.android.module.api.SearchEntrance
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.SelneLio.AppInitializer
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.search.constant.SearchItem
import com.selvinor.SelneLio.module.search.constant.SearchState
import com.selvinor.SelneLio.module.search.constant.SearchWay
import com.selvinor.SelneLio.module.search.fragment.SearchHistoryFragment
import com.selvinor.SelneLio.module.search.fragment.SearchHotFragment
import com.selvinor.SelneLio.module.search.fragment.SearchResultFragment
import com.selvinor.SelneLio.module.search.helper.TrackSearchEventHelper
import app.handler.KeyboardUtils
import h.d.a.v.touch.TouchScaleListener
import java.io.Serializable
import app.text.PhoneValidator
import app.search.listener.AdRevealRunnable
import app.search.listener.FilterClickListener
import app.search.listener.KeywordSearchObserver
import app.search.listener.SearchTouchListener as SearchComponentCallback
import app.search.listener.SearchEditorActionListener
import app.search.listener.SearchInputCallback
import app.search.listener.SearchItemObserver
import app.search.listener.SearchRunnable
import app.search.listener.SearchTextWatcher
import app.search.viewmodel.SearchStateViewModel
import kotlinx.android.synthetic.main.act_search.*
import kotlin.jvm.Transient

class SearchActivity : LocalActivityBase() {
    /**
     * Defaults to AppInitializer; only its privacy-consent check is used, to gate the ad.
     */
    @AutoWired
    @JvmField
    @Transient
    var initializerApi: InitializerAPI = AppInitializer

    @AutoWired
    @JvmField
    @Transient
    var adApi: ADAPI = ADService
    /**
     * Lazy, so getManager runs on first access after the consent check; a null manager skips the
     * ad.
     */
    private val adManager by lazy { adApi.getManager(this) }

    val searchViewModel by viewModels<SearchStateViewModel>()

    /**
     * True only when a caller-supplied hint replaced the default hint; onSearch then searches the
     * hint text for empty input.
     */
    private var hintShown = false

    companion object {
        const val DEFAULT_INDEX: Int = 0

        @JvmStatic
        fun startWithKeyword(act: ViewComponent, keyword: String?, entrance: SearchEntrance) {
            act.dispatchActivityWithArgs<Serializable>(
                SearchActivity::class.java,
                null,
                KeyValuePair("KEY_KEYWORD", keyword),
                KeyValuePair("type", entrance)
            )
        }

        @JvmStatic
        fun startWithHint(act: ViewComponent, hintKeyword: String, entrance: SearchEntrance) {
            val intent = Intent(act.theActivity, SearchActivity::class.java)
            intent.putExtra("KEY_HINT_KEYWORD", hintKeyword)
            intent.putExtra("type", entrance)
            act.dispatchActivity<Serializable>(intent, null)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_search
    }

    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.performSetupView(contentView, savedInstanceState)

        // Must come before TrackSearchEventHelper, which reads the entrance in its init; without a
        // "type" extra, the entrance is OTHER.
        searchViewModel.entrance = getArgument("type", SearchEntrance.OTHER)
        // No reference is kept; the helper's init registers its callback and observer on this
        // activity.
        TrackSearchEventHelper(this)

        when (searchViewModel.entrance) {
            SearchEntrance.CREATE -> showFilterButton()
            SearchEntrance.TPL_DETAIL -> showFilterButton()
            else -> hideFilterButton()
        }

        // DISCOVER gets its own default hint; a supplied hint keyword later overrides either one.
        etEnter.hint = when (searchViewModel.entrance) {
            SearchEntrance.DISCOVER -> getString(R.string.search_bar_default_hint)
            else -> getString(R.string.search_bar_template_hint)
        }

        etEnter.addTextChangedListener(SearchTextWatcher(this@SearchActivity))
        etEnter.setOnEditorActionListener(SearchEditorActionListener(this@SearchActivity))
        addCallback(SearchComponentCallback(this@SearchActivity))
        PhoneValidator.addDelayedTextWatcher(etEnter, 100, SearchInputCallback(this@SearchActivity))
        tvCancel.setOnTouchListener(TouchScaleListener.instance)
        btnFilter.setOnClickListener(FilterClickListener(this@SearchActivity))

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        // After recreation, the fragment manager restores these fragments itself, so adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            ft.add(R.id.flResult, SearchResultFragment())
            ft.add(R.id.flHistory, SearchHistoryFragment())
            ft.add(R.id.flHot, SearchHotFragment())
            ft.commitAllowingStateLoss()
        }

        if (initializerApi.isAgreePrivacyDialog()) {
            adManager?.apply {
                dispatchBack(sflAd, AdRevealRunnable(this@SearchActivity))
            }
        }

        searchViewModel.searchItem.observe(this, SearchItemObserver(this))
        searchViewModel.searchParams.observe(this, KeywordSearchObserver(this))

        //被携带号的搜索词
        val keyword = getArgument<String>("KEY_KEYWORD", null)
        // Example: startWithHint with "cat" leaves the keyword null, so the keyboard opens, the
        // hint becomes "cat" and hintShown is set.
        if (null == keyword || keyword.isEmpty()) {
            KeyboardUtils.showKeyboard(this, etEnter)
            //hint词
            val hintKeyword = getArgument<String>("KEY_HINT_KEYWORD", null)
            if (!hintKeyword.isNullOrEmpty()) {
                etEnter.hint = hintKeyword
                hintShown = true
            }
        } else {
            // The keyword search is posted 200 ms later rather than run inline.
            postDelay(SearchRunnable(this, keyword), 200)
        }
    }

    @OnClick
    fun onEnter() {
        etEnter.requestFocus()
        etEnter.isFocusable = true
        KeyboardUtils.showKeyboard(this, etEnter)
    }

    @OnClick
    fun onSearch() {
        var keyword = etEnter.text.toString()
        // With empty input and no custom hint, keyword stays empty and an empty string is
        // searched.
        if (keyword.isEmpty() && hintShown) {
            //输入框上方有hint词
            keyword = etEnter.hint.toString()
        }
        searchViewModel.search(keyword.trim(), SearchWay.MANUAL)
    }

    /**
     * Only animates when the button is actually visible, so repeated calls change nothing.
     */
    fun hideFilterButton() {
        if (btnFilter.visibility == View.VISIBLE) {
            TransitionManager.beginDelayedTransition(llSearch)
            btnFilter.visibility = View.GONE
        }
    }

    fun updateViewsForState(state: SearchState) {
        // TEMPLATE results show the filter button even when the entrance is DISCOVER or OTHER.
        if (SearchItem.TEMPLATE == searchViewModel.searchItem.value || SearchEntrance.TPL_DETAIL == searchViewModel.entrance || SearchEntrance.CREATE == searchViewModel.entrance) {
            showFilterButton()
        } else {
            hideFilterButton()
        }


        // Each state shows exactly one of tvPopHint, sllKeyword and flResult: DEFAULT the keyword
        // panel, ENTER the pop hint, RESULT the results.
        when (state) {
            SearchState.DEFAULT -> {
                tvPopHint.visibility = View.GONE
                sllKeyword.visibility = View.VISIBLE
                flResult.visibility = View.GONE
            }

            SearchState.ENTER -> {
                tvPopHint.visibility = View.VISIBLE
                sllKeyword.visibility = View.GONE
                flResult.visibility = View.GONE
            }

            SearchState.RESULT -> {
                tvPopHint.visibility = View.GONE
                sllKeyword.visibility = View.GONE
                flResult.visibility = View.VISIBLE
            }
        }
    }

    fun showFilterButton() {
        // 该包名的版本不显示筛选按钮
        if ("cc.dupa.app" == packageName) return
        // beginDelayedTransition animates llSearch's layout change when the button appears.
        if (btnFilter.visibility != View.VISIBLE) {
            TransitionManager.beginDelayedTransition(llSearch)
            btnFilter.visibility = View.VISIBLE
        }
    }
}
