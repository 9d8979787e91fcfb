/*
 * Saves the editor's current state as a draft directory and registers it in the draft key-value
 * store. Checked flags are cleared first. Each file that a track references (cover, background,
 * effect folders, videos, subtitle styles and animations, server stickers, effects, music) is
 * copied into the draft directory. Its in-memory path is then rewritten to the copy and the
 * source/target pair is appended to draft.paths. Only after that are the background, cover and
 * three track lists written as JSON. The order matters: the JSON must record draft-local paths.
 * The engine export then receives the collected pairs, and the draft is stamped, stored and
 * reported through a toast and the callback.
 */
package draft.restore

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.selvinor.module.editing.R
import com.selvinor.module.editing.design.EditCoordinator
import com.google.gson.GsonBuilder
import selnelio.medialib.module.editv2.draft.EditDraftEntity
import app.file.util.FileUtils
import app.util.AppUtils
import app.editing.draft.list.ExposeSkipStrategy
import java.io.File
import java.util.UUID

/**
 * A null draft produces a new entity named by a random UUID. A passed draft keeps its name, so
 * saving it again writes into the same directory.
 */
class SaveDraftTask(val coordinator: EditCoordinator, val draft: EditDraftEntity?, val callback: ValueCallback<EditDraftEntity>?
) : Runnable {
    override fun run() {
        //清理勾选状态
        for (mainTrack in coordinator.mainTrackMgr.selectLayers()) {
            mainTrack.isChecked = false
        }
        for (childTrack in coordinator.childTrackMgr.selectLayers()) {
            childTrack.isChecked = false
            childTrack.signTop = AppUtils.dpToPxFloat(25)
        }
        for (audioTrack in coordinator.audioTrackMgr.selectLayers()) {
            audioTrack.isChecked = false
        }
        val draftManager = coordinator.draftManager
        val cover = coordinator.coverEntity
        val wrapper = coordinator.bgWrapper
        val mainLayerList = coordinator.mainTrackMgr.selectLayers()
        val childLayerList = coordinator.childTrackMgr.selectLayers()
        val audioLayerList = coordinator.audioTrackMgr.selectLayers()
        val draft = this.draft ?: EditDraftEntity().apply {
                val draftId = UUID.randomUUID().toString()
                draftName = draftId
            }
        // The directory sits under draftManager.draftDir and is named by draftName. The result of
        // mkdirs is not checked, so an already existing directory is simply reused.
        val draftDir = File(draftManager.draftDir, draft.draftName)
        draftDir.mkdirs()
        val dirPath = draftDir.absolutePath

        //保存封面
        if (dirPath + "/draft_cover.jpg" != cover.coverPath) {
            // The comparison skips copying when the cover already points at this draft's copy, as
            // on a second save. Example: dirPath /d/abc with coverPath /d/abc/draft_cover.jpg
            // copies nothing.
            draft.draftCoverPath = FileUtils.createFile(dirPath, "draft_cover.jpg")
            FileUtils.copyFile(cover.coverPath, draft.draftCoverPath)
            draft.paths.add(Pair(cover.coverPath, draft.draftCoverPath))
            cover.coverPath = draft.draftCoverPath
        }
        //保存自定义背景
        val bgPath = wrapper.bgEntity?.localPath ?: ""
        // bgPath is empty when there is no bgEntity or no localPath, and such a path only reaches
        // the copy if pathExists accepts it.
        if (FileUtils.pathExists(bgPath)) {
            if (dirPath + "/draft_bg.jpg" != bgPath) {
                val bgDraftPath = FileUtils.createFile(dirPath, "draft_bg.jpg")
                FileUtils.copyFile(bgPath, bgDraftPath)
                draft.paths.add(Pair(bgPath, bgDraftPath))
                wrapper.bgEntity?.localPath = bgDraftPath
            }
        }
        //保存主轨道项目文件
        for (track in mainLayerList) {
            //保存主轨道的特效文件
            if (track.materialEffect != null) {
                for (item in track.materialEffect!!) {
                    if (FileUtils.pathExists(item.localDir)) {
                        // Effect folders are stored under their footageHash, so effects with the
                        // same hash share one target directory.
                        val targetDir = StringBuilder(dirPath).append('/').append(item.footageHash).toString()
                        if (targetDir != item.localDir) {
                            FileUtils.copyDirectory(item.localDir, targetDir, true)
                            draft.paths.add(Pair(item.localDir, targetDir))
                            item.localDir = targetDir
                        }
                    }
                }
            }
            //保存主轨道视频文件
            if (track.videoLibStatistic != null) {
                // Targets keep the file name, with a random prefix when that name is already taken
                // in the draft directory.
                val videoDraftPath = StringBuilder(dirPath).append('/').append(File(track.mediaFile.uri).name).toString()
                // Example: uri /m/clip.mp4 with dirPath /d/x gives /d/x/clip.mp4. That differs
                // from the uri, so the file is copied, under a UUID-prefixed name if /d/x/clip.mp4
                // already exists. Video files are copied only when videoLibStatistic is set.
                if (videoDraftPath != track.mediaFile.uri) {
                    val baseFileName = File(track.mediaFile.uri).name
                    val srcFileName = if (File(dirPath, baseFileName).exists()) {
                        UUID.randomUUID().toString() + "_" + baseFileName
                    } else {
                        baseFileName
                    }
                    val targetFilePath = FileUtils.createFile(dirPath, srcFileName)
                    FileUtils.copyFile(track.mediaFile.uri, targetFilePath)
                    draft.paths.add(Pair(track.mediaFile.uri, targetFilePath))
                    // The track gets a new MediaFile built from the copied path and its previous
                    // MediaFile, so the serialized main track points into the draft.
                    track.mediaFile = MediaFile(targetFilePath, track.mediaFile)
                }
            }
        }
        //保存子轨道项目文件
        for (childTrack in childLayerList) {
            val subtitle = childTrack.subtitle
            if (subtitle != null) {
                if (FileUtils.pathExists(subtitle.subtitleStylePath)) {
                    // This branch and the sticker, effect and music branches below keep the bare
                    // file name, with none of the existing-file check the video branch does.
                    val stickerDraftPath = StringBuilder(dirPath).append('/').append(File(subtitle.subtitleStylePath).name).toString()
                    if (stickerDraftPath != subtitle.subtitleStylePath) {
                        val srcFileName = File(subtitle.subtitleStylePath).name
                        val targetFilePath = FileUtils.createFile(dirPath, srcFileName)
                        FileUtils.copyFile(subtitle.subtitleStylePath, targetFilePath)
                        draft.paths.add(Pair(subtitle.subtitleStylePath, targetFilePath))
                        subtitle.subtitleStylePath = targetFilePath
                    }
                }

                if (FileUtils.pathExists(subtitle.subtitleAnim.localPath)) {
                    val stickerDraftPath = StringBuilder(dirPath).append('/').append(File(subtitle.subtitleAnim.localPath).name).toString()
                    if (subtitle.subtitleAnim.localPath != stickerDraftPath) {
                        val srcFileName = File(subtitle.subtitleAnim.localPath).name
                        val targetFilePath = FileUtils.createFile(dirPath, srcFileName)
                        FileUtils.copyFile(subtitle.subtitleAnim.localPath, targetFilePath)
                        draft.paths.add(Pair(subtitle.subtitleAnim.localPath, targetFilePath))
                        subtitle.subtitleAnim.localPath = targetFilePath
                    }
                }
            }
            //保存贴纸
            if (childTrack.material != null) {
                // Only stickers flagged isServerData are copied; other stickers keep their
                // original path.
                if (childTrack.material!!.isServerData && FileUtils.pathExists(childTrack.material!!.localPath)) {
                    val stickerDraftPath = StringBuilder(dirPath).append('/').append(File(childTrack.material!!.localPath).name).toString()
                    if (stickerDraftPath != childTrack.material!!.localPath) {
                        val srcFileName = File(childTrack.material!!.localPath).name
                        val targetFilePath = FileUtils.createFile(dirPath, srcFileName)
                        FileUtils.copyFile(childTrack.material!!.localPath, targetFilePath)
                        draft.paths.add(Pair(childTrack.material!!.localPath, targetFilePath))
                        childTrack.material!!.localPath = targetFilePath
                    }
                }
            }
            //保存特效
            if (childTrack.effect != null) {
                if (FileUtils.pathExists(childTrack.effect!!.localPath)) {
                    val stickerDraftPath = StringBuilder(dirPath).append('/').append(File(childTrack.effect!!.localPath).name).toString()
                    if (stickerDraftPath != childTrack.effect!!.localPath) {
                        val srcFileName = File(childTrack.effect!!.localPath).name
                        val targetFilePath = FileUtils.createFile(dirPath, srcFileName)
                        FileUtils.copyFile(childTrack.effect!!.localPath, targetFilePath)
                        draft.paths.add(Pair(childTrack.effect!!.localPath, targetFilePath))
                        childTrack.effect!!.localPath = targetFilePath
                    }
                }
            }
            //保存子视频主轨道的特效文件
            if (childTrack.materialEffect != null) {
                for (item in childTrack.materialEffect!!) {
                    if (FileUtils.pathExists(item.localDir)) {
                        val targetDir = StringBuilder(dirPath).append('/').append(item.footageHash).toString()
                        if (targetDir != item.localDir) {
                            FileUtils.copyDirectory(item.localDir, targetDir, true)
                            draft.paths.add(Pair(item.localDir, targetDir))
                            item.localDir = targetDir
                        }
                    }
                }
            }
        }
        //保存音乐文件
        for (audioTrack in audioLayerList) {
            if (FileUtils.pathExists(audioTrack.musicInfo.musicPath)) {
                val musicDraftPath = StringBuilder(dirPath).append('/').append(
                    File(audioTrack.musicInfo.musicPath).name
                ).toString()
                if (musicDraftPath != audioTrack.musicInfo.musicPath) {
                    val srcFileName = File(audioTrack.musicInfo.musicPath).name
                    val targetFilePath = FileUtils.createFile(dirPath, srcFileName)
                    FileUtils.copyFile(audioTrack.musicInfo.musicPath, targetFilePath)
                    draft.paths.add(Pair(audioTrack.musicInfo.musicPath, targetFilePath))
                    audioTrack.musicInfo.musicPath = targetFilePath
                }
            }
        }
        //渲染器的配置文件
        draft.renderName = "render"
        // The render file has a fixed name. createNewFile leaves an existing file in place, so
        // re-saving reuses it.
        val renderFile = File(draftDir, draft.renderName)
        renderFile.createNewFile()
        draft.renderPath = renderFile.absolutePath
        //保存草稿提交画布所在的目录
        draft.dirPath = dirPath

        //将最终的草稿数据持久化保存（先保存项目及相关配置文件，再持久化配置文件）
        val strategy = ExposeSkipStrategy()
        // The same exclusion strategy filters fields in both directions, so serialized and
        // restored JSON skip the same fields.
        val gson = GsonBuilder().run {
            addSerializationExclusionStrategy(strategy)
            addDeserializationExclusionStrategy(strategy)
            create()
        }

        // The fixed file names below (bg, cover, mainTrack, childTrack, audioTrack) sit next to
        // render, and their absolute paths are recorded on the draft so it can locate them later.
        val bgFile = File(draftDir, "bg")
        bgFile.createNewFile()
        draft.bgPath = bgFile.absolutePath
        FileUtils.writeString(draft.bgPath, gson.toJson(wrapper), false)

        val coverFile = File(draftDir, "cover")
        coverFile.createNewFile()
        draft.coverPath = coverFile.absolutePath
        FileUtils.writeString(draft.coverPath, gson.toJson(cover), false)

        val mainTrackFile = File(draftDir, "mainTrack")
        mainTrackFile.createNewFile()
        draft.mainLayerPath = mainTrackFile.absolutePath
        FileUtils.writeString(draft.mainLayerPath, gson.toJson(mainLayerList), false)

        val childTrackFile = File(draftDir, "childTrack")
        childTrackFile.createNewFile()
        draft.childLayerPath = childTrackFile.absolutePath
        FileUtils.writeString(draft.childLayerPath, gson.toJson(childLayerList), false)

        val audioTrackFile = File(draftDir, "audioTrack")
        audioTrackFile.createNewFile()
        draft.audioLayerPath = audioTrackFile.absolutePath
        FileUtils.writeString(draft.audioLayerPath, gson.toJson(audioLayerList), false)

        //保存草稿隶属于的用户id
        val account = draftManager.accountApi
        draft.userId = account.user.id
        // The engine receives the draft directory, the render file name and every source/target
        // pair collected during copying.
        coordinator.engine.exportWithMeta(draft.dirPath, draft.renderName, draft.paths)
        val saveManager = coordinator.draftManager
        draft.saveTime = System.currentTimeMillis()
        // The draft is stored under draftName, so saving the same draft again replaces its earlier
        // entry, with saveTime updated just before.
        saveManager.draftKv.putObject(draft.draftName, draft).commit()
        coordinator.showToast(coordinator.getString(R.string.clip_draft_save_succeed))
        // The callback receives the new entity or the passed draft, now holding all updated paths.
        callback?.onComplete(draft)
    }


}
