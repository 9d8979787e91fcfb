/*
 * Merges the flipper's selected clips into one temporary mp4 and reports through a
 * ReviewResultHolder. After checking for an empty list and canAddModifier(1), it stores a
 * generated output path in flipper.title and collects each item's MediaSlot. It then either copies
 * a single unrotated, effectively uncut file, or builds one VideoSection per slot plus an
 * AudioStitch over the same ranges and exports them with VideoMerger at the clip config's outSize.
 */
package flip.callbacks;

import android.view.View;

import app.cache.MediaFileManager;
import app.file.util.FileUtils;
import app.media.merge.MergeCallback;
import app.media.merge.VideoMergeMaker;
import app.media.slice.CropInfo;
import app.media.slice.MediaSlot;

import selnelio.medialib.R;
import selnelio.medialib.module.flip.FragFlipper;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.VideoSection;
import selnelio.venus.vision.VideoMerger;
import selnelio.venus.voice.AudioStitch;
import selnelio.venus.voice.SampleMetric;

import java.util.ArrayList;
import java.util.List;

public final class MergeClickListener implements View.OnClickListener {
    public final FragFlipper flipper;

    public MergeClickListener(FragFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public final void onClick(View view) {
        int count = flipper.adapter.listSize();
        int index = 0;
        // An empty list shows the minimum-count toast; a non-empty list that canAddModifier(1)
        // rejects does nothing further here.
        if (count == 0) {
            flipper.showToast(flipper.getAppString(R.string.media_sel_select_video_num_min, String.valueOf(flipper.selectorConfig.mergeMinNum)));
        } else if (flipper.canAddModifier(1)) {
            flipper.lock(2000);
            // Stored on the flipper because ReviewResultHolder reads flipper.title when the merge
            // finishes.
            flipper.title = MediaFileManager.generate("temp", "mp4");
            Size2i outSize = flipper.selectorConfig.clipConfig.outSize;
            ArrayList<MediaSlot> slots = new ArrayList<>();
            for (FragFlipper.FlipItem item : (List<FragFlipper.FlipItem>) flipper.adapter.getItems(false)) {
                slots.add(item.result);
            }
            VideoMergeMaker maker = new VideoMergeMaker(flipper.getAppContext(), "");
            String outPath = flipper.title;
            ReviewResultHolder listener = new ReviewResultHolder(flipper);
            // The maker is marked busy and given the listener before any copy or export starts, so
            // every state report reaches ReviewResultHolder.
            maker.busy = true;
            maker.listener = listener;
            // Parent directories are created first so that both the copy and the export can write
            // outPath.
            FileUtils.createDirectories(FileUtils.getParentPath(outPath));
            if (slots.isEmpty()) {
                maker.makeException(new Exception("clipResults is isEmpty"));
            } else {
                // a single unrotated, (nearly) uncut video is copied instead of merged
                if (1 == slots.size() && slots.get(0).file != null
                        && slots.get(0).file.getRotation() <= 0) {
                    MediaSlot slot = slots.get(0);
                    long diff = Math.abs(slot.metaData.duration - slot.output.cropInfo.duration);
                    // A crop duration of 0, or one within 20 ms of the source length, counts as
                    // uncut. For example, a 10000 ms file cropped to 9985 ms gives a diff of 15
                    // and is copied.
                    if (slot.output.cropInfo.duration == 0 || diff < 20L) {
                        String uri = slot.file.getUri();
                        maker.makeStarted();
                        // The return skips the merge path; MergeCallback receives the maker and
                        // outPath for the completion of the async copy.
                        FileUtils.copyFileAsync(uri, outPath, true, new MergeCallback(maker, outPath));
                        return;
                    }
                }
                ArrayList<VideoSection> sections = new ArrayList<>();
                for (int i = 0; i < slots.size(); i++) {
                    MediaSlot slot = slots.get(i);
                    // Each section takes its source uri plus the slot's crop start, duration and
                    // mode, in list order.
                    VideoSection section = new VideoSection(slot.metaData.uri, 1);
                    CropInfo crop = slot.output.cropInfo;
                    section.start = crop.start;
                    section.duration = crop.duration;
                    section.scaleMode = crop.mode;
                    sections.add(section);
                }
                if (sections.isEmpty()) {
                    maker.makeException(new Exception("sections is isEmpty"));
                } else {
                    AudioStitch stitch = new AudioStitch(new SampleMetric());
                    for (; index < sections.size(); index++) {
                        VideoSection section = sections.get(index);
                        // Audio ranges mirror the video sections, cast to int, so the sound
                        // follows each cut.
                        stitch.addSection(section.mediaInfo.filepath, (int) section.start, (int) section.duration, 1.0F,
                                1.0F);
                    }
                    // The export takes the stitched audio; outSize was read from the clip config
                    // before the slots were gathered.
                    new VideoMerger(maker, sections, outSize, outPath).export(stitch);
                }
            }
        }
    }
}
