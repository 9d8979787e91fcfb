/*
 * Shows a VIP offer dialog with the user's avatar and name and at most two VIP goods; tapping a
 * good passes it to the inherited onVipGoodSelected. setupViews binds the adapter and the user
 * info, while setVipGoods replaces the list whenever goods arrive.
 */
package com.selvinor.SelneLio.module.vip.dialog

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.FromVipType
import com.prilanor.android.view.recycler.ExpandRecyclerView
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.adapter.VipVersionAAdapter
import app.media.api.SelectionCallback as PayDialogListener
import com.prilanor.android.utils.DensityUtils

class VipVersionADialog private constructor(
    component: ViewComponent,
    fromVipType: FromVipType,
    callback: ValueCallback<Boolean>?,
    payDialogListener: PayDialogListener,
):
    BaseVipDialog(component, fromVipType, callback, payDialogListener) {

    override fun setupViews() {
        rvVip.adapter = vipAdapter

        vipAdapter.addOnItemClickListener { t, position ->
            onVipGoodSelected(t)
        }

        // The avatar and name both come from the account user read through accountAPI.
        imageLoader.value.load(ivUser, accountAPI.user.avatar)
            .start()

        tvName.text = accountAPI.user.name
    }


    private val vipAdapter by lazy {
        VipVersionAAdapter(component)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_vip_version_a
    }

    override fun setVipGoods(data: MutableList<MVipGood>?) {
        if (!data.isNullOrEmpty()) {
            // coerceAtMost caps the count at two, so five goods give subList(0, 2) and one good
            // gives subList(0, 1). Null or empty input leaves the list as it was.
            val goods = data.subList(0, data.size.coerceAtMost(2))

            vipAdapter.addItemsClear(goods)
        }
    }

    /**
     * Fetched from Componentization when the instance is built; setupViews reads the user's avatar
     * and name from it.
     */
    @AutoWired
    @Transient
    private var accountAPI: AccountAPI = Componentization.get(
        AccountAPI::class.java
    )

    @BindView(R2.id.rv_vip) lateinit var rvVip: ExpandRecyclerView
    @BindView(R2.id.iv_user) lateinit var ivUser: ImageView
    @BindView(R2.id.tv_name) lateinit var tvName: TextView

    /**
     * Dims the background to 0.7, stops outside taps from closing the dialog, and sets the height
     * to 414 dp converted to pixels at full width.
     */
    init {
        setClickOutsideHide(false)
        setDim(0.7f)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 414f))
    }
}
