package music.list.task;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.prilanor.android.module.music.fragment.NativeMusicFragment;

import java.io.Serializable;

/**
 * @description 按配置的类型过滤媒体，并排除时长不超过3秒的媒体。
 */
public final class DurationMediaFilter implements MediaScanner.MediaFilter, Serializable {
    public final NativeMusicFragment fragment;

    public DurationMediaFilter(NativeMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onFilter(MediaFile mediaFile) {
        // Spaces are stripped before splitting, so "audio/mpeg, audio/aac" yields two clean types;
        // exactly 3000 is rejected.
        // An empty setting (the default; "".split gives [""]) sets no type limit instead of refusing every file.
        String mimes = fragment.configApi.getConfig().file_scan_mimes;
        return mediaFile.defaultFilter(mimes == null || mimes.trim().isEmpty() ? null : mimes.replaceAll(" ", "").split(",")) &&
                mediaFile.getDuration() > 3000L;
    }
}
