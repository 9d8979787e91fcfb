/*
 * Shows the user's collected or liked content in a pager whose single page lists the current
 * user's works. launch passes isLikeContent as an argument, and the field of the same name picks
 * the title. For one specific package name the page is added bare. Other builds also add a page
 * margin, a page listener, a hidden tab strip attached to the pager and a template bubble.
 */
package com.selvinor.SelneLio.module.userinfo.ui

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.personal.widget.PersonalTemplateBubble
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.userinfo.item.CollectItem
import app.base.annotation.ModuleTags
import app.dialog.ActivityKit.BindKey
import app.dialog.BaseFragment
import app.dialog.CallbackFuture
import app.pager2.BaseFragmentPagerAdapter
import app.view.common.AppResources
import app.userinfo.ui.CollectPagerAdapter
import app.userinfo.ui.CollectPageChangeListener
import app.util.dp
import kotlinx.android.synthetic.main.act_collect.*
import java.io.Serializable

@ModuleTags(value = ["USER"])
class CollectActivity : LocalActivityBase() {

  companion object {

    /**
     * Returns the future from dispatchActivityWithArgs, so the caller can await a result of type
     * T.
     */
    fun <T : Serializable> launch(component: ViewComponent, isLikeContent: Boolean) : CallbackFuture<T> {
      return component.dispatchActivityWithArgs(CollectActivity::class.java, null, KeyValuePair("isLikeContent", isLikeContent))
    }
  }

  @BindKey
  private var isLikeContent = false

  override fun getLayoutResId(): Int {
    return R.layout.act_collect
  }

  @AutoWired
  private val accountApi: AccountAPI = AccountService


  lateinit var pagerAdapter: BaseFragmentPagerAdapter<CollectItem, BaseFragment>

  override fun performSetupView(view: View, bundle: Bundle?) {
    super.performSetupView(view, bundle)
    tvTitle.setText(if(isLikeContent) R.string.mine_likes else R.string.personal_collection_title)

    pagerAdapter = CollectPagerAdapter(this, supportFragmentManager)
    vpData.adapter = pagerAdapter
    // Both branches add the same works page and hide the tabs; only the else branch adds the
    // margin, listener, tab binding and bubble.
    if("cc.dupa.app" == this.packageName) {
      pagerAdapter.addItem(getString(R.string.mine_works), CollectItem(accountApi.user.id, "type_work"))
      tabData.visibility = View.GONE
    }else {
      vpData.pageMargin = 2.dp
      vpData.addOnPageChangeListener(CollectPageChangeListener(this))
      pagerAdapter.appendItems(listOf(KeyValuePair(getString(R.string.mine_works), CollectItem(accountApi.user.id, "type_work"))))
      tabData.visibility = View.GONE
      tabData.attachViewPager(vpData)

      val travelBubble = PersonalTemplateBubble(this)
      // For example, on a 1080 px wide screen x is 270 px minus 35 dp, and y is 44 + 44 + 2 = 90
      // dp.
      travelBubble.show(AppResources.getScreenWidth() * 1 / 4 - 35.dp, 44.dp + 44.dp + 2.dp)
    }
  }
}
