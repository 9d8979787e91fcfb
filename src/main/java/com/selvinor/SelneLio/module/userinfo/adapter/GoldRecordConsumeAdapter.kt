/*
 * Binds a list of ChargeRecord purchase entries to item_consume_record rows in a RecyclerView. The
 * adapter supplies the single row layout and creates VH holders, and VH.bindItem fills each row
 * from the holder's current item. Every bind loads the record's image through imageLoader and
 * styles a type badge. It also turns createdAt into display text through dateFormat and colours
 * the price by refund state. imageLoader and dateFormat are adapter fields, so all holders of one
 * adapter share them.
 */
package com.selvinor.SelneLio.module.userinfo.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.glide.target.GlideRequestFactory
import app.login.state.BaseRecyclerAdapter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalRvHolderBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.ItemConsumeRecordBinding
import com.selvinor.SelneLio.model.ChargeRecord
import java.text.SimpleDateFormat
import java.util.Date
import app.util.AppUtils

class GoldRecordConsumeAdapter(component: ViewComponent) :
    BaseRecyclerAdapter<ChargeRecord, GoldRecordConsumeAdapter.VH>(component) {
    /**
     * Built once from the component given to the adapter, then reused by every holder's bind to
     * load row images.
     */
    private val imageLoader = GlideRequestFactory.from(component)

    inner class VH(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<ChargeRecord>(itemView, component) {
        // LazyThreadSafetyMode.NONE skips locking, so the binding is created on first access and
        // must only be read from one thread.
        val binding: ItemConsumeRecordBinding by lazy(LazyThreadSafetyMode.NONE) {
            ItemConsumeRecordBinding.bind(itemView)
        }

        // Reads the holder's item instead of dataSet and casts it to ChargeRecord, so the cast
        // throws if item is null or of another type.
        override fun bindItem(dataSet: ChargeRecord?, position: Int) {
            with(binding) {
                val item = item as ChargeRecord
                // Loads imageUrl into ivPictureConsume, cropped to fill the view, with corners
                // rounded by 8dp converted to pixels.
                imageLoader.loadWithUrl(ivPictureConsume, item.imageUrl).run {
                    roundCorners(AppUtils.dpToPx(8))
                    centerCrop()
                }
                // Badge styles are checked in order: face goods get blue, then circle goods get
                // red, and every other record gets orange. Text colour and stroke background
                // always change together.
                if (item.isFaceGoodsType()) {
                    tvTypeConsume.setTextColor(ContextCompat.getColor(appContext, R.color.blue_97f8))
                    tvTypeConsume.setBackgroundResource(R.drawable.bg_consume_blue_stroke_shape)
                } else if (item.isCircleGoodsType()) {
                    tvTypeConsume.setTextColor(ContextCompat.getColor(appContext, R.color.red_f7103f))
                    tvTypeConsume.setBackgroundResource(R.drawable.bg_consume_red_stroke_shape)
                } else {
                    tvTypeConsume.setTextColor(
                        ContextCompat.getColor(
                            appContext,
                            R.color.orange_fc8e
                        )
                    )
                    tvTypeConsume.setBackgroundResource(R.drawable.bg_consume_orange_stroke_shape)
                }
                // When AppUtils.isConfigTrue() returns true, the badge text is the string resource
                // matched to goodsType, and any unlisted goodsType gives an empty badge. Otherwise
                // the record's own goodsTypeName is shown.
                tvTypeConsume.text =
                    if (AppUtils.isConfigTrue()) {
                        when (item.goodsType) {
                            "coin" -> this@GoldRecordConsumeAdapter.component.getAppString(R.string.pay_purchase_history_coin)
                            "circle" -> this@GoldRecordConsumeAdapter.component.getAppString(R.string.pay_purchase_history_circle)
                            "classroom" -> this@GoldRecordConsumeAdapter.component.getAppString(R.string.pay_purchase_history_classroom)
                            "dpface" -> this@GoldRecordConsumeAdapter.component.getAppString(R.string.pay_purchase_history_face)
                            "gift" -> this@GoldRecordConsumeAdapter.component.getAppString(R.string.pay_purchase_history_gift)
                            "intime" -> this@GoldRecordConsumeAdapter.component.getAppString(R.string.pay_purchase_history_coproduce)
                            "props" -> this@GoldRecordConsumeAdapter.component.getAppString(R.string.pay_purchase_history_sticker)
                            "service" -> this@GoldRecordConsumeAdapter.component.getAppString(R.string.pay_purchase_history_service)
                            "topic" -> this@GoldRecordConsumeAdapter.component.getAppString(R.string.pay_purchase_history_template)
                            else -> ""
                        }
                    } else item.goodsTypeName
                tvNameConsume.text = item.goodsName

                // createdAt must match yyyy-MM-dd HH:mm:ss and is re-rendered through dateFormat,
                // so the seconds are dropped and the dashes become dots. A failed parse or a null
                // result is caught and its trace printed, and the time falls back to 0, the epoch
                // start in the device's time zone.
                tvTimeConsume.text = dateFormat.format(
                    Date(
                        try {
                            // A new parser is built on every bind, so this parser is never shared
                            // between rows.
                            val f = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            f.parse(item.createdAt)!!.time
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0
                        }
                    )
                )
                //已退款
                val colorId = ContextCompat.getColor(
                    appContext,
                    if (item.isRefund) R.color.green_31b43e
                    else R.color.font_black_normal_color
                )
                //是否退款
                tvRefundConsume.isVisible = item.isRefund
                // The refund label and the price share colorId. It is green when the record is
                // refunded and the normal black font colour otherwise, and the label stays hidden
                // unless the record is refunded.
                tvRefundConsume.setTextColor(colorId)
                //消费
                tvPriceConsume.setTextColor(colorId)
                // coin is shown exactly as stored, with no formatting.
                tvPriceConsume.text = item.coin
                // Hides the divider on the first row (position 0) and shows it on every later row.
                line.isVisible = position != 0
            }
        }
    }

    /**
     * One formatter is shared by all holders of this adapter. Its output pattern has two spaces
     * between the date and the time.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd  HH:mm")

    /**
     * Every viewType gets the same row layout.
     */
    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_consume_record
    }

    /**
     * Each holder receives the adapter's own component.
     */
    override fun createViewHolder(itemView: View, viewType: Int): VH {
        return VH(itemView, component)
    }
}
