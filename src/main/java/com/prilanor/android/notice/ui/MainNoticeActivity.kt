package com.prilanor.android.notice.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.coroutine.launchOnComponent
import app.http.banner.ServiceLazy
import app.net.api.SocialApi
import app.notice.NoticeHeaderView
import app.notice.NoticeTracker
import app.notice.model.NoticeItem
import app.notice.ui.FinishClickListener
import app.notice.ui.ForwardNoticeListener
import app.util.AppUtils
import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView
import com.prilanor.android.notice.R
import com.prilanor.android.notice.adapter.MainNoticeAdapter
import com.selvinor.SelneLio.model.notice.MSelnelioMessage
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The notice centre: the official, assistant and agent notice conversations, each with its last
 * message, newest first. A tap opens that conversation in NoticeSystemActivity.
 */
class MainNoticeActivity : LocalActivityBase() {

    private val socialApi: Lazy<SocialApi> = ServiceLazy(SocialApi::class.java, this)
    private val adapter by lazy { MainNoticeAdapter(this) }
    private val headerView by lazy { NoticeHeaderView(this) }

    val clickHandler by lazy { NoticeTracker(this) }

    override fun getLayoutResId() = R.layout.frag_main_notice

    override fun performSetupView(view: View, bundle: Bundle?) {
        super.performSetupView(view, bundle)
        findViewById<TextView>(R.id.tvBack).setOnClickListener(FinishClickListener(this))
        findViewById<TextView>(R.id.tvTitle).setText(R.string.notice_main_title)
        val rv = findViewById<DpDragRefreshRecyclerView>(R.id.rv)
        rv.originView.addHeader(headerView.header)
        rv.setAdapter(adapter)
        adapter.itemClickListeners.add(ForwardNoticeListener(this))
        loadNotices()
    }

    /**
     * Reads the last message of each conversation from v2/notices/home; a conversation without
     * one is still listed, with an empty message.
     */
    fun loadNotices() {
        launchOnComponent {
            val last = socialApi.value.getNoticeHome().lastMessage
            val items = listOf(
                toItem("official_notice", R.string.notice_type_title_official, last?.selnelioOfficial),
                toItem("assistant_notice", R.string.notice_type_title_assistant, last?.selnelioAssistant),
                toItem("agent_notice", R.string.notice_type_title_agent, last?.agentAssistant)
            ).sorted()
            adapter.replaceAll(items)
        }
    }

    private fun toItem(id: String, titleRes: Int, message: MSelnelioMessage?): NoticeItem {
        return NoticeItem(id, getAppString(titleRes), message?.content ?: "", toSeconds(message?.createdAt), 0)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        /** The message time in seconds: createdAt is seconds, a notice time (China time, as the notice list reads it) or an ISO date. */
        fun toSeconds(createdAt: String?): Long {
            if (createdAt.isNullOrEmpty()) return 0
            createdAt.toLongOrNull()?.let { return it }
            if (!createdAt.contains('T')) return AppUtils.parseDateToMillis(createdAt, "yyyy-MM-dd HH:mm:ss", 8) / 1000
            return try {
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                (format.parse(createdAt)?.time ?: 0L) / 1000
            } catch (e: Exception) {
                0
            }
        }
    }
}
