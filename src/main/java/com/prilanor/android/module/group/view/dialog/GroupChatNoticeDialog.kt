package com.prilanor.android.module.group.view.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.group.manager.KeyValueCache
import com.selvinor.SelneLio.model.MGroupDetail

/**
 * The group's announcement, read from the group detail kept when the chat was opened. onEdited is
 * for a changed detail (this view only shows the announcement, so it does not change it).
 */
class GroupChatNoticeDialog(private val onEdited: (MGroupDetail) -> Unit = {}) : DialogFragment() {

    private var groupId: String = ""

    fun showNotice(fragmentManager: FragmentManager, groupId: String) {
        this.groupId = groupId
        if (!isAdded) show(fragmentManager, "GroupChatNoticeDialog")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("groupId", groupId)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.getString("groupId")?.let { groupId = it }
        val userId = Componentization.get(AccountAPI::class.java).user.id
        // Same key as GroupDetailManager's cache: "<userId>-<groupId>"
        val detail = KeyValueCache("GroupDetailEntry").get("$userId-$groupId", MGroupDetail::class.java)
        val notice = detail?.notification
        return AlertDialog.Builder(requireContext())
            .setTitle("群公告")
            .setMessage(if (notice.isNullOrEmpty()) "暂无群公告" else notice)
            .setPositiveButton("知道了", null)
            .create()
    }
}
