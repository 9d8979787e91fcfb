/*
 * Resolves each item against the matte database before falling back to EffectHandler. Items whose
 * state is done go straight to pending. The rest are looked up by their current path: status 1
 * goes to pending, while statuses 2 and 3 apply a stored head or path when one exists and go to
 * pending otherwise. If nothing ends up pending, the dialog is dismissed with a toast. Otherwise
 * the BodyMatting's effectHandler is created if absent, effectRequest is set, and applyEffects is
 * composed into flow.
 */
package selnelio.medialib.tpl.v2.rect

import android.text.TextUtils
import com.prilanor.android.data.Cancelable
import selnelio.medialib.tpl.v2.effect.EffectHandler
import media.template.editor.core.item.MediaItem

class PerformMattingTask(
    val matting: BodyMatting,
    val items: List<MediaItem>,
    val pending: MutableList<MediaItem>,
    val flow: Cancelable.Flow
) : Runnable {
    override fun run() {
        for (item in items) {

            if (item.state.isDone) {
                pending.add(item)
                continue
            }

            val mHeadOnly = item.state.isHeadOnly
            val current = item.path()
            // Writes the head into the item's matte with its existing mode, hides loading and
            // records the head in the database. It runs once per resolved item.
            val finished = { head: String ->
                item.setMatte(
                    head,
                    item.matte.mode,
                    true
                )
                matting.loading.hide()
                matting.matteDb.updateHead(
                    head
                )
            }

            // Any status other than 1, 2 or 3 leaves the item unchanged and out of pending.
            when (matting.matteDb.statusOf(current)) {
                1 ->
                    pending.add(item)
                2 -> {
                    // With no stored file the item is skipped entirely, neither resolved nor
                    // pending.
                    val file = matting.matteDb.getFile(current) ?: continue

                    // For status 2, only head-only items whose stored head differs from the
                    // current path are acted on; other status 2 items are neither finished nor
                    // pending.
                    if (mHeadOnly && !TextUtils.equals(current, file.head)) {
                        if (TextUtils.isEmpty(file.head)) {
                            pending.add(item)
                            continue
                        }

                        finished.invoke(file.head!!)
                    }
                }
                3 -> {
                    val file = matting.matteDb.getFile(current) ?: continue

                    // Head-only items take the stored head and others take the full stored path;
                    // an empty choice sends the item to pending.
                    val path =
                        if (mHeadOnly) {
                            file.head
                        } else {
                            file.path
                        }

                    if (TextUtils.isEmpty(path)) {
                        pending.add(item)
                        continue
                    }

                    finished.invoke(path!!)
                }
            }
        }

        if (pending.isEmpty()) {
            matting.mattingDialog?.tryDismiss()
            matting.showToast("已完成抠像")
        } else {
            matting.run {
                if (effectHandler == null) {
                    // Created once and reused across runs, bound to the BodyMatting's
                    // effectListener.
                    effectHandler = EffectHandler(component, effectListener)
                }
            }

            // Quality is "high" for VIP users and "low" otherwise.
            matting.effectRequest = EffectHandler.EffectRequest(
                "topic",
                if (matting.accountAPI.user.isUserVip) "high" else "low",
                false,
                true,
                false,
                null,
                null
            )

            flow.compose(matting.effectHandler?.applyEffects(pending, matting.effectRequest))
        }
    }
}
