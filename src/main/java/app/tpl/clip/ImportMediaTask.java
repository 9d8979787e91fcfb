package app.tpl.clip;

import com.prilanor.android.media.content.MediaFile;
import com.selvinor.module.tpl.v2.album.TplImportSourceInfo;
import com.selvinor.module.tpl.v2.clip.FragmentTplClipV2;

import app.media.slice.CropInfo;
import app.media.slice.MediaSlice;
import app.upload.compress.CompressRegistry;

import java.util.ArrayList;

public final class ImportMediaTask implements Runnable {
    public ImportMediaTask(FragmentTplClipV2 fragment, String resultFile) {
        this.fragment = (fragment);
        this.resultFile = (resultFile);
    }

    public final FragmentTplClipV2 fragment;

    public final String resultFile;

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public final void run() {
        // clipInfo is read when the task runs, so it reflects the crop at that moment.
        FragmentTplClipV2 f = fragment;
        MediaSlice clipInfo = f.presenter.clipInfo;
        String filepath = clipInfo.filepath;
        CropInfo cropInfo = clipInfo.cropInfo;
        int start = cropInfo.start;
        // The end is absolute, e.g. start 1000 ms and duration 3000 ms give 4000 ms.
        int end = cropInfo.duration + start;
        CompressRegistry.Holder.INSTANCE.addSizedSource(filepath, resultFile, start, end);
        MediaFile file = new MediaFile(resultFile);
        // The new source starts at 0 and spans the whole result file, keeping the crop's
        // includeAudio flag.
        TplImportSourceInfo info = new TplImportSourceInfo(file, 0L, file.getDuration(), clipInfo.cropInfo.includeAudio, false);
        ArrayList<TplImportSourceInfo> items = new ArrayList<>();
        items.add(info);
        // A single-item list is handed on through postVisible.
        f.postVisible(new VisibleTplTask(f, items));
    }
}
