/*
 * Holds the draft list shown to the user and keeps it in step with the two draft stores reached
 * through its manager. loadDrafts rebuilds the list from both stores, keeping only the current
 * user's drafts. deleteDrafts prunes the live lists, clears store keys and files, then reloads.
 */
package com.selvinor.module.editing.draft

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.file.util.FileUtils
import app.editing.draft.list.DraftTimeComparator
import selnelio.medialib.module.editv2.draft.EditDraftEntity
import selnelio.medialib.module.editv2.draft.EditDraftWrapper
import java.io.File

class EditDraftViewModel: ViewModel() {

    /**
     * Created on first use without locking; the manager keeps a reference back to this view model.
     */
    val manager by lazy(LazyThreadSafetyMode.NONE) { EditDraftManager(this) }

    val drafts = MutableLiveData<MutableList<EditDraftWrapper>>()
    val draftCache = MutableLiveData<MutableList<EditDraftWrapper>>()

    fun loadDrafts() {
        val draftList = arrayListOf<EditDraftWrapper>()
        manager.apply {
            // map is used only for its side effect; a key whose object can't be read as an
            // EditDraftEntity yields null and is passed over.
            draftKv.keySet().map { key ->
                draftKv.getObject(key, EditDraftEntity::class.java)?.let { draft ->
                    //当前草稿 是当前用户的，才显示
                    if (draft.userId == accountApi.user.id) {
                        draftList.add(EditDraftWrapper(draft))
                    }
                }
            }

            tplDraftKv.keySet().map { key ->
                tplDraftKv.getObject(key, EditDraftWrapper.EditTplDraft::class.java)?.let { draft ->
                    // Drafts without an owner are skipped
                    val owner = draft.topic.userId ?: return@let
                    //当前草稿 是当前用户的，才显示
                    if (owner.id == accountApi.user.id) {
                        draftList.add(EditDraftWrapper(null, draft))
                    }
                }
            }
        }
        // Both kinds of draft share one list, so the comparator orders normal and template drafts
        // together before the LiveData value is replaced.
        draftList.sortWith(DraftTimeComparator)
        drafts.value = draftList
    }

    fun deleteDrafts(wrappers: List<EditDraftWrapper>) {
        var change = false
        // A wrapper is removed only if an equal one is in the list, and each LiveData is
        // reassigned only when its list actually lost an entry.
        val cacheList = draftCache.value?.apply {
            wrappers.forEach {
                if (contains(it)) {
                    remove(it)
                    change = true
                }
            }
        }

        var cachedChanged = false
        val draftList = drafts.value?.apply {
            wrappers.forEach {
                if (contains(it)) {
                    remove(it)
                    cachedChanged = true
                }
            }
        }

        if (change) {
            draftCache.value = cacheList
        }
        if (cachedChanged) {
            drafts.value = draftList
        }

        //剪辑草稿箱,记录剪辑类型的草稿
        val normalDraftKeys = wrappers.filter { it.normalDraft != null }.map { it.normalDraft!!.draftName }
        //剪辑在线模板
        val tplDraftKeys = wrappers.filter { it.tplDraft != null }.map { it.tplDraft!!.key }
        manager.apply {
            normalDraftKeys.forEach {
                draftKv.remove(it)
                FileUtils.deleteFiles(true, File(draftDir, it).absolutePath)
            }
            draftKv.commit()
            // Reloading rebuilds drafts from the stores after the removals, so the list assigned
            // above is replaced again.
            viewModel.loadDrafts()
        }

        manager.apply {
            tplDraftKeys.forEach {
                tplDraftKv.remove(it)
            }
            tplDraftKv.commit()
            viewModel.loadDrafts()
        }
    }
}
