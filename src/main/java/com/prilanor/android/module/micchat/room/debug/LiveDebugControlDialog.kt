/*
 * Bottom-anchored debug menu dialog that lists the INFO and LOGCAT entries. Picking one dismisses
 * this dialog and, once the dismissal finishes, shows the matching info or logcat dialog. The
 * adapter and both child dialogs are lazy fields, so they are built once and reused each time the
 * view is set up. The cancel icon only dismisses and opens nothing.
 */
package com.prilanor.android.module.micchat.room.debug

import android.os.Bundle
import android.view.Gravity
import android.view.View

import com.prilanor.android.module.base.LocalPagerDialogBase
import com.prilanor.android.module.micchat.R

import app.pager.FinishRunnable as DispatchAction
import com.prilanor.android.view.recycler.OnItemClickListener

import kotlinx.android.synthetic.main.dialog_live_debug_control_layout.*

class LiveDebugControlDialog : LocalPagerDialogBase() , OnItemClickListener<LiveDebugMenu>{
    
    override fun bindLayout(): Int = R.layout.dialog_live_debug_control_layout
    
    // internal so other code in this module can reach the list; this dialog is both the adapter's
    // component and its click listener.
    internal val menuAdapter by lazy { LiveDebugControlAdapter(this).also { it.addOnItemClickListener(this) } }
    
    private val logcatDialog by lazy { LiveLogcatDialog() }
    
    private val infoDialog by lazy { LiveDebugInfoDialog() }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    override fun onItemClick(item: LiveDebugMenu, position: Int) {
        val dismissTask = finishDefault()
        // open the chosen debug dialog through the task returned by the dismissal
        dismissTask.onFinish = DispatchAction(dismissTask) {
            // Each branch shows one of the two lazily built child dialogs, so reopening an entry
            // reuses the same dialog instance.
            when(item){
                LiveDebugMenu.INFO -> showDialog<java.io.Serializable>(infoDialog)
                LiveDebugMenu.LOGCAT -> showDialog<java.io.Serializable>(logcatDialog)
            }
        }
    }
    
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        cancelable = true
        dismissOnTouch = true
        setGravity(Gravity.BOTTOM)
        
        // Attaches the adapter only while the list has no adapter. The click listener is
        // registered once, when the adapter is built.
        if(rvMenu.adapter == null){
            rvMenu.setAdapter(menuAdapter)
        }
    
        // The adapter survives view recreation, so items are appended only the first time and rows
        // are not duplicated.
        if (menuAdapter.isEmpty) {
            menuAdapter.appendItems(arrayListOf(LiveDebugMenu.INFO ,LiveDebugMenu.LOGCAT))
        }
        
        ivCancel.setOnClickListener { finishDefault() }
    }
}
