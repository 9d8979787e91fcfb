/*
 * Plays the video behind effect layers, for preview and for export. Effect layers are kept in
 * order, and a single VideoItem is shared per file path with a use count, so repeated files reuse
 * one decoder. For preview, draw picks the item for the current time, keeps its audio in step with
 * the player and updates its frame. For export, encoder drives a VideoInter for the matching item.
 * currentItem, selectIndex and videoInter are shared by both paths, and reset clears all three.
 */
package selnelio.venus.vision;

import android.util.Log;

import selnelio.venus.helper.MediaInfo;
import selnelio.venus.player.VideoAlign;
import selnelio.venus.player.VideoInter;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoEditorEffectsPlayer {

    /**
     * Effect layers in insertion order; the order decides which layer wins and when an item
     * restarts.
     */
    public ArrayList<VideoEditorEffects> list;

    public VideoEditorPlayer player;

    /**
     * One VideoItem per file path; several list entries can point at the same item.
     */
    public HashMap<String, VideoItem> videoItems;

    public VideoEditorEffectsPlayer(VideoEditorPlayer player) {
        this.player = player;
        list = new ArrayList<>();
        videoItems = new HashMap<>();
    }

    public VideoInter videoInter;

    private VideoItem currentItem;

    /**
     * Index of the list entry the current item was last started for; a larger matching index means
     * a new entry on the same file, which restarts it.
     */
    private int selectIndex;

    public VideoItem takeVideoItem(String filePath) {
        if (videoItems.containsKey(filePath)) {
            return videoItems.get(filePath);
        }
        return null;
    }

    /**
     * A repeated file path only increments the existing item's count. A new path creates and
     * prepares an item with this layer's texture, feeding frames to the player's
     * onLayerFrameAvailable. Exceptions while preparing are printed and swallowed, so the layer
     * stays in the list with no item.
     */
    public void addEffects(VideoEditorEffects effects) {
        list.add(effects);
        try {
            if (videoItems.containsKey(effects.filePath)) {
                VideoItem videoItem = videoItems.get(effects.filePath);

                if (videoItem != null) {
                    videoItem.count++;
                }

            } else {
                MediaInfo info = Vision.getMediaInfo(effects.filePath);
                VideoItem videoItem = new VideoItem(player::onLayerFrameAvailable, effects.texId);
                videoItem.prepare(info, true);
                videoItems.put(effects.filePath, videoItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Visits every entry whose range covers the time. Switching to another item pauses the old
     * item's audio and rewinds the new one. If nothing matches, the current item is rewound to 0.
     */
    public void draw(long drawTimeUs) {
        boolean findEffects = false;
        for (int i = 0; i < list.size(); i++) {
            VideoEditorEffects effects = list.get(i);
            if (effects.isInTimeRange(drawTimeUs)) {
                findEffects = true;

                if (videoItems.containsKey(effects.filePath)) {
                    VideoItem videoItem = videoItems.get(effects.filePath);
                    if (videoItem != currentItem) {
                        if (currentItem != null) {
                            currentItem.pauseAudio();
                        }
                        currentItem = videoItem;
                        videoItem.seekTo(0);
                        selectIndex = i;
                    }

                    // Same item reached by a later entry: rewind so each entry plays its file from
                    // the start.
                    if (i > selectIndex) {
                        selectIndex = i;
                        currentItem.seekTo(0);
                    }
                }

                if (currentItem != null) {

                    // Audio follows the player. When starting, the offset is in milliseconds from
                    // the entry's inPoint, for example 3500000 microseconds with inPoint 2 gives
                    // 3500 - 2000 = 1500, wrapped by the file's duration so it loops.
                    if (player.isReady() && player.isPlaying()) {
                        if (!currentItem.isPlaying()) {
                            long time = drawTimeUs * 1000 / VideoEditorEffects.US - effects.inPoint * 1000;
                            if (time > 0) {
                                currentItem.seekToAudio(time % effects.info.durationMs);
                            }
                            currentItem.playAudio();
                        }
                    } else {
                        if (currentItem.isPlaying()) {
                            currentItem.pauseAudio();
                        }
                    }

                    currentItem.updateFrame();
                }

            }
        }

        if (!findEffects) {
            if (currentItem != null) {
                currentItem.seekTo(0);
            }
        }
    }

    /**
     * Uses only the first entry covering the time, unlike draw. A new item finishes the previous
     * VideoInter and creates one starting at inPoint in microseconds. The same item reached by a
     * later entry restarts both the inter and the item. The inter then runs its order against the
     * audio alignment.
     */
    public void encoder(VideoAlign audioAlign, long drawTimeUs) {
        VideoEditorEffects effects = null;
        int selectIndex = 0;
        for (int i = 0; i < list.size(); i++) {
            VideoEditorEffects candidate = list.get(i);
            if (candidate.isInTimeRange(drawTimeUs)) {
                effects = candidate;
                selectIndex = i;
                break;
            }
        }

        if (effects == null) return;

        if (videoItems.containsKey(effects.filePath)) {
            VideoItem videoItem = videoItems.get(effects.filePath);
            if (videoItem != currentItem) {
                if (currentItem != null) {
                    if (videoInter != null) videoInter.finish();
                }
                currentItem = videoItem;
                videoInter = currentItem.makeVideoInter(effects.inPoint * 1000 * 1000);

                this.selectIndex = selectIndex;

            } else {
                if (selectIndex > this.selectIndex) {
                    this.selectIndex = selectIndex;
                    videoInter.restart();
                    currentItem.restart();
                    Log.e("VideoEffectsPlayer", "" + this.selectIndex);
                }
            }
        }
        if (currentItem != null) {
            if (videoInter != null) {
                videoInter.executeOrder(audioAlign);
            }
        }
    }

    /**
     * At time 0 it rewinds only the first entry's item, and currentItem is left unchanged.
     * Otherwise the first covering entry becomes current and seeks to (seekTimeUs - inPoint)
     * wrapped by duration, for example 7 - 2 = 5, and with a duration of 3 that gives 2. The
     * search stops early if that entry has no item.
     */
    public void jumpTo(long seekTimeUs) {
        if (list.size() == 0) {
            return;
        }

        if (seekTimeUs == 0) {
            VideoEditorEffects effects = list.get(0);
            if (videoItems.containsKey(effects.filePath)) {
                videoItems.get(effects.filePath).seekTo(0);
                selectIndex = 0;
            }
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            VideoEditorEffects effects = list.get(i);
            if (effects.isInTimeRange(seekTimeUs * VideoEditorEffects.US)) {
                VideoItem item = videoItems.get(effects.filePath);
                if (item == null) {
                    break;
                }
                currentItem = item;
                long time = seekTimeUs - effects.inPoint;
                if (time > 0) {
                    currentItem.seekTo(time % effects.info.durationMs);
                } else {
                    currentItem.seekTo(0);
                }
                selectIndex = i;
                break;
            }
        }
    }

    /**
     * Removes the first matching entry. The shared item is destroyed and unmapped when its count
     * is below 2, and currentItem is cleared if it was that item; otherwise the count is
     * decremented. A null map value is simply removed.
     */
    public void remove(VideoEditorEffects effects) {
        list.remove(effects);
        if (videoItems.containsKey(effects.filePath)) {
            VideoItem videoItem = videoItems.get(effects.filePath);
            if (videoItem != null) {
                if (videoItem.count < 2) {
                    if (currentItem == videoItem) {
                        currentItem = null;
                    }
                    videoItem.destroy();
                    videoItems.remove(effects.filePath);
                } else {
                    videoItem.count -= 1;
                }
            } else {
                videoItems.remove(effects.filePath);
            }
        }
    }

    public void pause() {
        if (currentItem != null) currentItem.pauseAudio();
    }

    public void play() {
        if (currentItem != null) currentItem.playAudio();
    }

    /**
     * Destroys every item in the map.
     */
    public void destroy() {
        for (VideoItem videoItem : videoItems.values()) {
            videoItem.destroy();
        }
    }

    /**
     * Restarts items in list order, skipping an item only when it repeats the previous entry's
     * item, then clears the playback state through reset.
     */
    public void resetVideo() {
        currentItem = null;
        for (int i = 0; i < list.size(); i++) {
            VideoEditorEffects effects = list.get(i);

            if (videoItems.containsKey(effects.filePath)) {
                VideoItem item = videoItems.get(effects.filePath);

                if (currentItem != item) {
                    currentItem = item;
                    currentItem.restart();
                }
            }
        }

        reset();
    }

    public void reset() {
        videoInter = null;
        currentItem = null;
        // -1 so any matching entry index counts as later than the last one.
        selectIndex = -1;
    }
}
