/*
 * Click action for a bottom item dialog. It logs a pick-from-album event, opens the album, routes
 * the chosen media back into the same picker, and dismisses the picker.
 */
package app.ui.helper.picker;

import com.prilanor.android.module.api.Scene;
import com.prilanor.android.module.widget.CommonBottomItemDialog;
import com.selvinor.SelneLio.common.dialog.DialogPhotoPicker;

import app.album.matte.AlbumHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlbumPickAction implements Function1<CommonBottomItemDialog, Unit> {
    
    public final DialogPhotoPicker picker;
    
    public AlbumPickAction(DialogPhotoPicker picker) {
        this.picker = picker;
    }
    
    @Override
    public Unit invoke(CommonBottomItemDialog item) {
        picker.postEvent("click_pick_photo_album", "照片选择打开相册", null);
        // PickedMediaAction turns the chosen media file into an intent for the picker. The dismiss
        // that follows runs right after the album is requested, not after a file is chosen.
        AlbumHelper.INSTANCE.openAlbum(picker.getComponent(), Scene.NONE, new PickedMediaAction(picker));
        picker.dismiss();
        return null;
    }
}
