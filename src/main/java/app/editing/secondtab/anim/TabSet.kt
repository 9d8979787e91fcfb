/*
 * Defines the ordered tab list for each kind of selected track or sticker, which SecondTabBinder
 * turns into views. Each implementation only supplies items, and every matches delegates to
 * haveSameItemNames. So two sets of different classes count as equal when their tab names line up
 * in the same order, and a null set never matches. PipTabSet and StickerTabSet build their lists
 * by inserting tabs at computed indexes during construction, so the order of the add calls decides
 * the final layout.
 */
package app.editing.secondtab.anim



interface TabSet {
    val items: ArrayList<EditTabItem>
    fun matches(other: TabSet?): Boolean

    class EmptyTabSet(
        override val items: ArrayList<EditTabItem> = arrayListOf()
    ) : TabSet {
        override fun matches(other: TabSet?) = haveSameItemNames(this, other)
    }

    /**
     * 空列表，void
     */
    class EmptyListTabSet(
        override val items: ArrayList<EditTabItem> = arrayListOf()
    ) : TabSet {
        override fun matches(other: TabSet?) = haveSameItemNames(this, other)
    }

    /**
     * 视频轨画中画
     * @param withAudio 视频轨画中画是否带有声音属性
     * @param toChildTrackEnabled 是否支持设置为子轨道，若已为子轨道则为false
     * @param withMatteColor 是否带有抠色
     */
    class PipTabSet(
        val withAudio: Boolean = false,
        toChildTrackEnabled: Boolean = false,
        withMatteColor: Boolean = true,
        override val items: ArrayList<EditTabItem> = arrayListOf(
            EditTabItem.EffectsTab(),
            EditTabItem.ReverseTab(),
            EditTabItem.MaskTab(),
            EditTabItem.ReplaceTab(),
            EditTabItem.ToChildTrackTab(enabled = toChildTrackEnabled),
            EditTabItem.EditTab()
        )
    ) : TabSet {
        /**
         * The inserts change the list in place, including a list supplied by the caller. They
         * assume the list is long enough, because add with an index past its size throws
         * IndexOutOfBoundsException.
         */
        init {
            items.apply {
                if (withAudio) {
                    add(2, EditTabItem.VolumeTab()) //音量
                    // With audio, the six default tabs become Effects, Reverse, Volume, Mask,
                    // Freeze, Replace, ToChildTrack, Edit. Freeze's index of 4 already counts the
                    // Volume tab added just before it.
                    add(4, EditTabItem.FreezeTab()) //定格
                }

                if (withMatteColor) {
                    // Inserting at lastIndex - 1 puts MatteColor just before the last two tabs.
                    // With audio, lastIndex is 7 and MatteColor lands at 6, ahead of ToChildTrack
                    // and Edit.
                    add(lastIndex - 1, EditTabItem.MatteColorTab()) //抠色
                }
            }
        }

        override fun matches(other: TabSet?): Boolean {
            return haveSameItemNames(this, other)
        }
    }

    /**
     * 音乐轨
     */
    class AudioTabSet(
        override val items: ArrayList<EditTabItem> = arrayListOf(
            EditTabItem.MusicLibTab(),
            EditTabItem.ExtractAudioTab()
        )
    ) : TabSet {
        override fun matches(other: TabSet?) = haveSameItemNames(this, other)
    }

    class StickerTabSet(
        val isImageSticker: Boolean,
        val isPIP: Boolean
    ) : TabSet {
        override val items: ArrayList<EditTabItem>
        init {
            if (isImageSticker) {
                items = arrayListOf(
                    EditTabItem.EffectsTab(),
                    EditTabItem.CutPicTab(),
                    EditTabItem.MatteColorTab(),
                    EditTabItem.OverspreadTab(),
                    EditTabItem.ReverseTab(),
                    EditTabItem.ReplaceTab(),
                    EditTabItem.PriorityTab()
                )
            } else {
                items = arrayListOf(
                    EditTabItem.EffectsTab(),
                    EditTabItem.MatteBodyTab(),
                    EditTabItem.MatteColorTab(),
                    EditTabItem.VolumeTab(),
                    EditTabItem.ReverseTab(),
                    EditTabItem.ReplaceTab(),
                    EditTabItem.PriorityTab()
                )
            }

            if (isPIP) {
                items.apply {
                    // Each add shifts the later tabs, so every index is relative to the list as it
                    // stands at that moment. For an image sticker, Mask at 1 and then Blend at 2
                    // give Effects, Mask, Blend, CutPic and so on.
                    add(1, EditTabItem.MaskTab())
                    add(2, EditTabItem.BlendTab())
                    // Once there are nine tabs, lastIndex - 2 is 6, so Edit lands after
                    // Overspread. lastIndex is then 9 and ToMainTrack goes in at 7, which leaves
                    // both tabs ahead of Reverse, Replace and Priority.
                    add(lastIndex - 2, EditTabItem.EditTab())
                    add(lastIndex - 2, EditTabItem.ToMainTrackTab())
                }
            }
        }

        override fun matches(other: TabSet?) = haveSameItemNames(this, other)
    }

    /**
     * 视频轨
     */
    class VideoTabSet(
        override val items: ArrayList<EditTabItem> = arrayListOf(
            EditTabItem.EffectsTab(),
            EditTabItem.ReverseTab(),
            EditTabItem.OverspreadTab(),
            EditTabItem.ReplaceTab(),
            EditTabItem.PriorityTab()
        )
    ) : TabSet {
        override fun matches(other: TabSet?) = haveSameItemNames(this, other)
    }

    /**
     * 图轨
     */
    class ImageTabSet(
        override val items: ArrayList<EditTabItem> = arrayListOf(
            EditTabItem.EditTab(),
            EditTabItem.SubtitleAnimTab(),
            EditTabItem.OverspreadTab(),
            EditTabItem.PriorityTab()
        )
    ) : TabSet {
        override fun matches(other: TabSet?) = haveSameItemNames(this, other)
    }

    /**
     * 只要一个属性的Tab，如"音量", "定格" "编辑" 或 ”转画中画“
     */
    class SingleTabSet(
        override val items: ArrayList<EditTabItem> = arrayListOf(EditTabItem.VolumeTab())
    ) : TabSet {
        override fun matches(other: TabSet?) = haveSameItemNames(this, other)
    }
}

/**
 * True when [other] holds tabs with the same names in the same order.
 */
internal fun haveSameItemNames(tabSet: TabSet, other: TabSet?): Boolean =
    other != null && tabSet.items.map { it.name } == other.items.map { it.name }
