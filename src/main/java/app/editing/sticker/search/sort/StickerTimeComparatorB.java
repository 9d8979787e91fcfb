package app.editing.sticker.search.sort;

import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel;

import java.util.Comparator;

/**
 * 时间逆序
 */
public final class StickerTimeComparatorB implements Comparator<StickerViewModel.StickerSort> {
    public static final StickerTimeComparatorB instance = new StickerTimeComparatorB();

    @Override
    public final int compare(StickerViewModel.StickerSort stickerSort, StickerViewModel.StickerSort stickerSort2) {
        StickerViewModel.Companion companion = StickerViewModel.Companion;
        // Later times sort first. For times 100 and 300 the result is positive, placing the second
        // item ahead.
        return Long.compare(stickerSort2.getTime(), stickerSort.getTime());
    }
}
