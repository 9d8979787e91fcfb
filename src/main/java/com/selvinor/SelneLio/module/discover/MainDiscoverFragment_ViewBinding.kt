/*
 * Installs click listeners on the search and publish views of a MainDiscoverFragment. Each click
 * builds a ClickAction holding the work, an array of ClickConditions and a ClickGuard over both;
 * the fragment's onPreClick sees the guard first, then proceed(true) is called, and onPostClick
 * runs only if it returns true. Search carries a light-click condition, while publish adds a
 * logged-in condition and keeps its view disabled until the create entry resolves.
 */
package com.selvinor.SelneLio.module.discover

import android.view.View
import androidx.annotation.UiThread
import binding.runtime.ClickAction
import widget.click.ClickCondition
import widget.click.ClickGuard
import widget.click.ClickListenerBase
import widget.click.ViewFinder
import butterknife.Unbinder
import com.prilanor.android.module.track.EventCollector
import com.selvinor.SelneLio.R
import com.prilanor.android.module.api.SearchEntrance
import com.selvinor.SelneLio.module.search.ui.SearchActivity
import com.selvinor.SelneLio.params.CreateEntryType
import com.selvinor.SelneLio.params.OpenCreateEntryParams
import com.selvinor.SelneLio.track.CreateEventHelper
import com.selvinor.SelneLio.track.CreateReferrerType
import com.selvinor.SelneLio.track.SearchEventHelper
import kotlin.random.Random
import shared.app.main.module.discover.ViewCancelCallback
import shared.app.main.module.discover.ViewRestoreCallback
import com.selvinor.SelneLio.module.search.SearchKeywordStore as SearchKeywordHolder

class MainDiscoverFragment_ViewBinding @UiThread constructor(fragment: MainDiscoverFragment, view: View) : Unbinder {
    init {
        ViewFinder.findRequiredView(view, R.id.ivSearch, "method 'search'").setOnClickListener(object : ClickListenerBase() {
            override fun doClick(v: View) {
                // One slot, left null until the guard exists, because the condition below hands
                // that guard to checkLightClick.
                val checkers = arrayOfNulls<ClickCondition>(1)
                val action = object : ClickAction("search") {
                    override fun execute(): Any? {
                        val base = fragment
                        // Opens the search page with a random keyword as hint, if any
                        val keywords = SearchKeywordHolder.hotKeywords
                        SearchActivity.startWithHint(
                            base,
                            if (keywords.isEmpty()) "" else keywords[Random.nextInt(0, keywords.size)],
                            SearchEntrance.DISCOVER
                        )
                        SearchEventHelper.trackSearchButtonClick("社区")
                        return null
                    }
                }
                // Unlike the publish guard, this one passes an empty label; the other arguments
                // follow the same pattern.
                val guard = ClickGuard(fragment, v, "", arrayOf<String>(), checkers, action, false)
                checkers[0] = object : ClickCondition("checkLightClick") {
                    override fun require() = fragment.checkLightClick(guard)
                }
                fragment.onPreClick(guard)
                if (guard.proceed(true)) {
                    fragment.onPostClick(guard)
                }
            }
        })
        ViewFinder.findRequiredView(view, R.id.ivPublish, "method 'publish'").setOnClickListener(object : ClickListenerBase() {
            override fun doClick(v: View) {
                // Two slots, for the light-click and logged-in conditions that are filled in after
                // the guard is built.
                val checkers = arrayOfNulls<ClickCondition>(2)
                val action = object : ClickAction("publish") {
                    override fun execute(): Any? {
                        // Disable the view while the create entry opens
                        v.isEnabled = false
                        CreateEventHelper.trackShoot(CreateReferrerType.SQUARE)
                        val result = fragment.mediaEntryAPI.openCreateEntry(fragment, OpenCreateEntryParams(CreateEntryType.FRAG_SHOOT))
                        // The then and exception handlers re-enable the view directly, while the
                        // callback and cancel paths go through helpers built on the same view.
                        result.callback = ViewRestoreCallback(v)
                        result.then { v.isEnabled = true }
                            .exception { v.isEnabled = true }
                            .cancel(ViewCancelCallback(v))
                        return null
                    }
                }
                val guard = ClickGuard(fragment, v, "拍摄", arrayOf<String>(), checkers, action, false)
                checkers[0] = object : ClickCondition("checkLightClick") {
                    override fun require() = fragment.checkLightClick(guard)
                }
                // Only publish requires login; search skips this check.
                checkers[1] = object : ClickCondition("checkLoggedIn") {
                    override fun require() = fragment.checkLoggedIn(guard)
                }
                fragment.onPreClick(guard)
                if (guard.proceed(true)) {
                    fragment.onPostClick(guard)
                }
            }
        })
    }
}
