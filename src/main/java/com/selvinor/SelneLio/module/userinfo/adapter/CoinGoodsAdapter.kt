/*
 * Shows coin goods in a list, with one item_coin_goods row per MCoinGood whatever the view type.
 * The holder fills the name, brief and promotion label from its current item and leaves price
 * layout to a CoinPriceFitRunnable posted on the price view. A partial rebind with a PriceField
 * payload only reposts that runnable, and any other payload redraws the whole row.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.view.View
import android.widget.TextView
import app.login.state.BaseRecyclerAdapter
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.view.recycler.Payload
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MCoinGood
import com.selvinor.SelneLio.module.vip.CoinGoodsPayload
import userinfo.coin.CoinPriceFitRunnable

class CoinGoodsAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<MCoinGood, CoinGoodsAdapter.Holder>(component) {
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_coin_goods
    }

    override fun createViewHolder(view: View, viewType: Int): Holder {
        return Holder(view,component)
    }

    /**
     * Both casts throw if either item is null; otherwise a new Payload is built the same way for
     * every pair, whatever changed between them.
     */
    override fun diffPayload(o: MCoinGood?, o1: MCoinGood?): Payload<MCoinGood> {

        o as MCoinGood
        o1 as MCoinGood
        return Payload<MCoinGood>()
    }

    class Holder(itemView: View,component: ViewComponent) :LocalRvHolderBase<MCoinGood>(itemView,component) {

        @BindView(R.id.tv_name)
        lateinit var tvName:TextView
        @BindView(R.id.tv_brief)
        lateinit var tvBrief:TextView
        @BindView(R.id.tv_price)
        lateinit var tvPrice:TextView
        @BindView(R.id.tv_label)
        lateinit var tvLabel:TextView


        /**
         * The cast only fails fast on a null item; refreshViews reads getItem() rather than o.
         */
        override fun bindItem(o: MCoinGood?, position: Int) {
            o as MCoinGood
            refreshViews()

        }

        override fun bindItemWithPayload(o: MCoinGood?, position: Int, payload: Payload<MCoinGood>) {
            o as MCoinGood
            when(payload){
                is CoinGoodsPayload.PriceField ->{
                    tvPrice.post(CoinPriceFitRunnable(this))
                }

                else ->{
                    refreshViews()
                }
            }

        }
        private fun refreshViews(){
           val item =getItem()
            tvName.text=item.name
            tvPrice.post(CoinPriceFitRunnable(this))
            // Brief and label are set to GONE, taking no space, when their text is empty; the text
            // is still assigned either way.
            tvBrief.visibility=if(item.brief.isNotEmpty())View.VISIBLE else View.GONE
            tvBrief.text=item.brief
            tvLabel.visibility= if(item.promoteTitle.isNotEmpty())View.VISIBLE else View.GONE
            tvLabel.text=item.promoteTitle
        }
    }
}
