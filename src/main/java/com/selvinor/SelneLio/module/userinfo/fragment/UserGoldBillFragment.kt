/*
 * Shows one paged list of charge records whose kind is chosen by mType. ChargeHistoryLoader
 * delivers the results through onRecordsLoaded. onSetupView sets the page size, empty view,
 * adapter and the refresh and load listeners, then shows the loading view and asks for the first
 * page. Every request, whether initial, refresh or load-more, goes through presenter.loadRecords
 * with mType and pageSize. onRecordsLoaded replaces or appends the records and updates paging and
 * empty text. The adapter is chosen from mType the first time rvAdapter is read, so later changes
 * to mType do not swap it.
 */
package com.selvinor.SelneLio.module.userinfo.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.userinfo.chargehistory.ChargeHistoryListener
import app.userinfo.chargehistory.ChargeHistoryLoader
import app.login.state.BaseRecyclerAdapter
import h.d.a.d.binding.ViewBindingLazy
import app.dialog.ActivityKit.BindKey
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.widget.EmptyView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.databinding.FragGoldBillBinding
import com.selvinor.SelneLio.model.ChargeRecord
import com.selvinor.SelneLio.module.userinfo.adapter.GoldRecordConsumeAdapter
import com.selvinor.SelneLio.module.userinfo.adapter.GoldRecordGivingAdapter
import com.selvinor.SelneLio.module.userinfo.adapter.GoldRecordRechargeAdapter

class UserGoldBillFragment : LocalFragmentBase(), ChargeHistoryListener {

    /**
     * 0 selects the consume adapter, 1 the recharge adapter, and 2 or any other value the giving
     * adapter.
     */
    @BindKey("type")
    private var mType: Int = 0

    /**
     * The lazy delegate is handed to setViewProvider at construction, before binding is ever read.
     */
    private val binding: FragGoldBillBinding by ViewBindingLazy<FragGoldBillBinding>(FragGoldBillBinding::class.java).also {
        setViewProvider(it)
    }

    /**
     * Built on the first loadRecords call, with this fragment as its listener.
     */
    private val presenter by lazy(LazyThreadSafetyMode.NONE) {
        ChargeHistoryLoader(this)
    }

    private val rvAdapter: BaseRecyclerAdapter<ChargeRecord, out LocalRvHolderBase<ChargeRecord>> by lazy(LazyThreadSafetyMode.NONE) {
        when (mType) {
            0 -> GoldRecordConsumeAdapter(this)
            1 -> GoldRecordRechargeAdapter(this)
            2 -> GoldRecordGivingAdapter(this)
            else -> GoldRecordGivingAdapter(this)
        }
    }
    private val emptyView by lazy(LazyThreadSafetyMode.NONE) {
        EmptyView(theActivity)
    }

    /**
     * An empty or "0" code ends paging; any other code leaves load-more as it is.
     */
    override fun onRecordsLoaded(
        refresh: Boolean,
        code: String?,
        records: MutableList<ChargeRecord>?
    ) {
        // A refresh replaces the whole list; a load-more appends the new records.
        if (refresh) rvAdapter.replaceAll(records) else rvAdapter.addAll(records)

        with(binding) {
            commonRefreshLoadingView.hide()

            // For example, code "0" disables load-more and marks the list fully loaded, while code
            // "25" keeps load-more on.
            if (TextUtils.isEmpty(code) || code == "0") {
                rvData.setLoadMoreEnable(false)
                rvData.finishLoadFully()
            }
            // Always passes the configured page size, not the number of records received.
            rvData.setResultSize(rvData.pageSize)
            rvData.showLoadingIfIdle()
            rvData.finishRefresh()
        }

        // The empty text is set after each load, not during setup. Any type other than 0 or 1 gets
        // the system-free text.
        emptyView.setText(
            when (mType) {
                0 -> getString(R.string.pay_bill_pay_record_empty)
                1 -> getString(R.string.pay_bill_recharge_record_empty)
                else -> getString(R.string.pay_bill_system_free_empty)
            }
        )

    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        with(binding.rvData) {

            // The value 10 is read by both listeners and the initial request.
            pageSize = 10

            setEmptyView(emptyView)

            (originView as RecyclerViewWrapper).setBackgroundColor(getAppColor(R.color.transparent))

            setAdapter(rvAdapter)

            // Re-enabling load-more undoes a finishLoadFully from an earlier last page.
            setOnRefreshListener { _, _ ->
                setLoadMoreEnable(true)
                presenter.loadRecords(true, mType, pageSize)
            }

            setOnLoadListener {
                presenter.loadRecords(false, mType, pageSize)
            }

        }

        binding.commonRefreshLoadingView.show()

        // The first page is requested as a refresh, so the adapter's contents are replaced.
        presenter.loadRecords(true, mType, binding.rvData.pageSize)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

    /**
     * The fragment itself serves as its own view component.
     */
    override fun getComponent(): ViewComponent {
        return this
    }
}
