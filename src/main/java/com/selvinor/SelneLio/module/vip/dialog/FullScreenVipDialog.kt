/*
 * Shows a full-screen VIP purchase panel with the paid materials from the params and one buy
 * button for a default VIP good. It shares the window setup, material list and close-button offset
 * of the coin variant but has no coin section. setupViews fills the material list, setVipGoods
 * picks and shows the default good and starts the buy animation, and onDismiss stops that
 * animation.
 */
package com.selvinor.SelneLio.module.vip.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.view.core.container.SimpleShadow
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.model.MVipGood
import com.selvinor.SelneLio.module.vip.FullScreenPayDialogParams
import com.selvinor.SelneLio.module.vip.adapter.PayDialogMaterialAdapter
import com.selvinor.SelneLio.module.vip.helper.VipManager
import app.media.api.SelectionCallback as PayDialogListener
import com.prilanor.android.utils.ScreenUtils

/**
 * 全屏
 */
class FullScreenVipDialog private constructor(
    component: ViewComponent,
    private val params: FullScreenPayDialogParams,
    payDialogListener: PayDialogListener
) :
    BaseVipDialog(component, params.fromVipType, payDialogListener = payDialogListener) {

    @BindView(R2.id.iv_close) lateinit var ivClose: ImageView
    @BindView(R2.id.rv_material) lateinit var rvMaterial: RecyclerViewWrapper
    @BindView(R2.id.tv_material) lateinit var tvMaterial: TextView
    @BindView(R2.id.tv_buy) lateinit var tvBuy: TextView
    @BindView(R2.id.layoutBuy) lateinit var layoutBuy: SimpleShadow

    /**
     * Holds the default good chosen in setVipGoods; it is null until a non-empty list arrives.
     */
    private var selectedVipGood: MVipGood? = null

    /**
     * A plain Lazy, read through .value, so the adapter is built the first time setupViews uses
     * it.
     */
    private val materialAdapter = lazy {
        PayDialogMaterialAdapter(component)
    }

    init {
        setFullscreen(false)
        setTranslucent(true)
        setHideNavigationBar(true)
        setGravity(Gravity.FILL_VERTICAL)
        setClickOutsideHide(false)
        setCancelable(false)
        setWindowAnimator(R.style.FullScreenPopAnim)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_vip_full_screen
    }

    /**
     * A null or empty list is ignored. Otherwise the callback stores the good, writes its price
     * alert and button text to the buy button, and starts the buy block animation.
     */
    override fun setVipGoods(data: MutableList<MVipGood>?) {
        if (!data.isNullOrEmpty()) {
            VipManager.selectDefaultVipGood(data) {
                selectedVipGood = it
                tvBuy.text = "${it.priceAlertFormated} ${it.buttonText}"
                layoutBuy.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_full_screen_buy))
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        layoutBuy.clearAnimation()
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        // The status bar height is added to the existing margin, so this must run once per
        // inflated view to avoid shifting the button twice.
        val closeLayoutParams = ivClose.layoutParams as ViewGroup.MarginLayoutParams
        closeLayoutParams.topMargin = ScreenUtils.getStatusBarHeight(context) + closeLayoutParams.topMargin
        ivClose.layoutParams = closeLayoutParams

        // The label states the number of materials in params.materialList.
        tvMaterial.text = "您使用了${params.materialList.size}个付费素材"
        rvMaterial.adapter = materialAdapter.value
        materialAdapter.value.replaceItems(params.materialList)
    }
}
