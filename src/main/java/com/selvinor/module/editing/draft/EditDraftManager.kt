/*
 * Wraps two lazily opened key-value stores, one for edit drafts and one for template drafts, plus
 * the workspace folder that holds per-draft files. Deleting a draft clears its store key and
 * folder, then hands the draft to the owning view model so its lists are pruned and reloaded.
 */
package com.selvinor.module.editing.draft

import app.file.util.FileUtils
import app.kvstore.KvStore
import app.kvstore.MmkvStore
import app.log2.Logger
import app.cache.MediaFileManager
import app.util.strings.MessageFormatter
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.config.AccountService
import selnelio.medialib.module.editv2.draft.EditDraftEntity
import selnelio.medialib.module.editv2.draft.EditDraftWrapper
import java.io.File

class EditDraftManager(val viewModel: EditDraftViewModel) {

    val logger = Logger(javaClass.simpleName, null)

    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    val draftDir = MessageFormatter.getWorkspaceDir(MediaFileManager::class.java, "editDraft")
    val kvName = "edit_draft_kv_db"

    /**
     * Each store is opened on first access; the getters below expose them only as KvStore.
     */
    private val draftKvEntry by lazy { MmkvStore(kvName) }
    private val tplDraftKvEntry by lazy { MmkvStore("edit_tpl_draft_kv_db") }
    val draftKv: KvStore
        get() = draftKvEntry
    val tplDraftKv: KvStore
        get() = tplDraftKvEntry

    fun deleteDraft(entity: EditDraftEntity?) {
        entity ?: return
        draftKv.remove(entity.draftName).commit()

        // This local shadows the draftDir property, which is still the one read on the right; each
        // draft's folder is named after its draftName.
        val draftDir = File(draftDir, entity.draftName).absolutePath
        FileUtils.deleteFiles(true, draftDir)
        viewModel.deleteDrafts(arrayListOf(EditDraftWrapper(entity)))
    }
}
