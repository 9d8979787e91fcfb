/*
 * Album selector that hands each chosen MediaFile to a Kotlin action and reports whether that
 * failed. onSelect returns false when the action completes and true when it throws. In the failure
 * case the stack trace is printed and the component shows a toast.
 */
package app.album.matte;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.media.content.MediaFile;

import kotlin.jvm.functions.Function1;

public final class FileSelector implements AlbumScanConfig.AlbumSelector {
    public final ViewComponent component;
    public final Function1 action;

    public FileSelector(Function1 action, ViewComponent component) {
        this.action = action;
        this.component = component;
    }

    @Override // com.prilanor.android.entity.album.AlbumScanConfig.AlbumSelector
    public final boolean onSelect(MediaFile mediaFile) {
        Function1 action = this.action;
        ViewComponent component = this.component;
        boolean failed;
        try {
            action.invoke(mediaFile);
            failed = false;
        } catch (Exception e) {
            e.printStackTrace();
            component.showToast("\u52a0\u8f7d\u56fe\u7247\u5931\u8d25");
            failed = true;
        }
        return failed;
    }
}
