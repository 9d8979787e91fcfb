/*
 * Shows the shared log buffer in a scrolling, searchable dialog. On setup it loads the entries
 * already in LiveLogger.logs and then registers as a listener, so each later entry arrives through
 * onLogAppended; onPerformExit unregisters it. New entries scroll the list to the end unless
 * scrollLocked is set. Lock, top and any search hit set it, while unlock and bottom clear it.
 * Search writes the keyword onto every entry, then steps up or down from the last hit, remembered
 * in searchIndex, or else from the visible range.
 */
package com.prilanor.android.module.micchat.room.debug

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import com.prilanor.android.module.micchat.room.debug.LiveLogger
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R
import com.prilanor.android.module.micchat.room.debug.adapter.LiveLogcatAdapter
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogEntity
import kotlinx.android.synthetic.main.dialog_live_debug_logcat_layout.*

class LiveLogcatDialog : LocalPagerDialogBase(), LiveLogger.LogcatListener {

    // When true, newly appended logs leave the scroll position alone.
    private var scrollLocked = false
    // Adapter position of the last search hit, or -1 when there is none; only clearing the log
    // resets it to -1, so clearing the search keeps it.
    private var searchIndex = -1

    private val adapter by lazy {
        LiveLogcatAdapter(this)
    }

    // The keyword is applied to the new entry only when the search field is non-empty. The scroll
    // is posted to the list's queue so it runs after the add has been handled.
    override fun onLogAppended(log: LiveLogEntity) {
        if (!isAvailable()) return
        val keyWord = etSearch.text.toString()
        if (!TextUtils.isEmpty(keyWord)) {
            log.setKeyWord(keyWord)
        }
        adapter.addItem(log)
        rvLogcat.post {
            if (!scrollLocked) scrollListTo(adapter.dataSize)
        }
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_live_debug_logcat_layout
    }

    private fun scrollListTo(pos: Int) {
        rvLogcat.smoothScrollToPosition(pos)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPerformExit(dead: Boolean) {
        super.onPerformExit(dead)
        // Undoes the add in onSetupView so the logger stops delivering entries to this dialog
        // after exit.
        LiveLogger.listeners.remove(this)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        cancelable = true
        setGravity(Gravity.CENTER)

        rvLogcat.setAdapter(adapter)
        // Existing entries are loaded before the listener is added, so later logs reach the list
        // only through onLogAppended.
        adapter.appendItems(LiveLogger.logs)
        rvLogcat.scrollToPosition(adapter.dataSize)
        LiveLogger.listeners.add(this)

        lock.setOnClickListener(ClickActionListener(0, this))
        unlock.setOnClickListener(ClickActionListener(1, this))
        top.setOnClickListener(ClickActionListener(2, this))
        bottom.setOnClickListener(ClickActionListener(3, this))
        btnClearLog.setOnClickListener(ClickActionListener(4, this))
        btnClearSearch.setOnClickListener(ClickActionListener(5, this))
        btnSearch.setOnClickListener(ClickActionListener(6, this))
        btnPreviousKeyWord.setOnClickListener(ClickActionListener(7, this))
        btnNextKeyWord.setOnClickListener(ClickActionListener(8, this))
        // Every edit re-applies the current text to all entries and redraws the whole list, but
        // does not move searchIndex or the scroll position.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                for (entity in adapter.getItems(true)) {
                    entity?.setKeyWord(etSearch.text.toString())
                }
                adapter.notifyDataSetChanged()
            }

        })
    }

    // Handles the dialog's button clicks, selected by action index
    class ClickActionListener(private val action: Int, private val target: Any) : View.OnClickListener {
        /**
         * The target is cast to LiveLogcatDialog, so any other target fails the cast. An index
         * outside 0 to 8 throws NullPointerException.
         */
        override fun onClick(v: View) {
            when (action) {
                0 -> (target as LiveLogcatDialog).scrollLocked = true
                1 -> (target as LiveLogcatDialog).apply {
                    scrollLocked = false
                    rvLogcat.scrollToPosition(adapter.dataSize)
                }
                2 -> (target as LiveLogcatDialog).apply {
                    scrollLocked = true
                    scrollListTo(0)
                }
                3 -> (target as LiveLogcatDialog).apply {
                    scrollLocked = false
                    scrollListTo(adapter.dataSize)
                }
                // Empties both the adapter and the shared LiveLogger.logs, so a dialog opened
                // later also starts empty.
                4 -> (target as LiveLogcatDialog).apply {
                    adapter.clear()
                    searchIndex = -1
                    LiveLogger.logs.clear()
                }
                5 -> (target as LiveLogcatDialog).apply {
                    // Setting the text also fires afterTextChanged, and the loop below then clears
                    // the keyword from each entry again.
                    etSearch.setText("")
                    for (entity in adapter.getItems(true)) {
                        entity?.setKeyWord("")
                    }
                    adapter.notifyDataSetChanged()
                }
                6 -> (target as LiveLogcatDialog).apply {
                    for (entity in adapter.getItems(true)) {
                        entity?.setKeyWord(etSearch.text.toString())
                    }
                    adapter.notifyDataSetChanged()
                    searchNextMatch()
                }
                7 -> (target as LiveLogcatDialog).apply {
                    // Starts one above the last hit, or at the first visible row when there is
                    // none. It then walks upward and matches each item's toString without regard
                    // to case. Example: with searchIndex 10, where 9 and 8 miss and 7 matches, it
                    // scrolls to 6, sets searchIndex to 7 and redraws item 7.
                    var pos = if (searchIndex != -1) searchIndex - 1 else rvLogcat.getFirstVisiblePosition(true)
                    while (pos >= 0) {
                        if (adapter.getItem(pos).toString().contains(etSearch.text.toString(), ignoreCase = true)) {
                            if (pos - 1 >= 0) scrollToMatch(pos - 1) else scrollToMatch(pos)
                            scrollLocked = true
                            searchIndex = pos
                            adapter.notifyItemChanged(pos)
                            break
                        } else {
                            pos -= 1
                        }
                    }
                }
                8 -> (target as LiveLogcatDialog).apply {
                    searchNextMatch()
                }
                else -> throw NullPointerException()
            }
        }

    }

    // Starts one past the last hit, or at the last visible row when there is none. It walks down
    // to dataSize - 1 and scrolls to the row after the hit. Example: with searchIndex -1, last
    // visible row 20 and dataSize 25, where 22 matches, it scrolls to 23, sets searchIndex to 22
    // and redraws item 22. With no match, the state stays unchanged.
    private fun searchNextMatch() {
        rvLogcat.getFirstVisiblePosition(true)
        var pos = if (searchIndex != -1) searchIndex + 1 else rvLogcat.getLastVisiblePosition(true)
        while (pos < adapter.dataSize) {
            if (adapter.getItem(pos).toString().contains(etSearch.text.toString(), ignoreCase = true)) {
                if (pos + 1 > adapter.dataSize) scrollToMatch(pos) else scrollToMatch(pos + 1)
                scrollLocked = true
                searchIndex = pos
                adapter.notifyItemChanged(pos)
                break
            } else {
                pos += 1
            }
        }
    }

    private fun scrollToMatch(pos: Int) {
        rvLogcat.smoothScrollToPosition(pos)
    }

    @DoNotStrip
    override fun getAppContext() = super.getAppContext()

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
