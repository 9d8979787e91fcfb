/*
 * Renders the video cells of a jigsaw layout into an encoder. The constructor picks out the video
 * grids, and start builds the encoder and its audio source. Once the encoder supplies a surface,
 * it builds the renderer and one JigsawVideoReader per video grid. Each reader decodes into a
 * texture that is drawn into its own grid. In play mode 1 all readers advance together and
 * conditionRefresh's callback encodes each composite frame; in mode 2 they play in turn and only
 * refreshPhotoGrid's frames are encoded. When every reader has completed, the encoder is finished
 * and the readers are released.
 */
package selnelio.venus.vision.jigsaw;

import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.PhotoGrid;
import selnelio.venus.voice.AudioComposer;
import selnelio.venus.voice.AudioRange;
import selnelio.venus.voice.AudioSource;
import selnelio.venus.voice.AudioStitch;
import selnelio.venus.voice.SampleKernel;
import selnelio.venus.voice.SampleMetric;

import media.encoder.factory.EncoderFactory;

import java.util.ArrayList;
import java.util.List;

public class JigsawServer {
    private ConditionTrigger conditionRefresh;
    public List<PhotoGrid> videoPhotoGrids;
    private JigsawPuzzleMaker maker;
    /**
     * Highest frame rate among the video grids, passed to every reader and to the maker as the
     * encoder rate.
     */
    private int outputFrameRate;
    /**
     * Longest grid duration in play mode 1, the sum of all durations otherwise; every grid counts
     * here, not only video grids.
     */
    private int duration;
    /**
     * Count of completed readers; in mode 2 it is also the position of the reader now playing,
     * e.g. with three readers it becomes 1, 2, then 3, which ends the encode.
     */
    private int index = 0;
    public VideoEncoder encoder;
    /**
     * Grid whose frames commit encoder frames outside play mode 1; frames from other grids are
     * only drawn.
     */
    private PhotoGrid refreshPhotoGrid = null;
    public List<JigsawVideoReader> videoReaderList;
    private Handler handler;

    public JigsawServer(JigsawPuzzleMaker maker, Handler handler) {
        this.maker = maker;
        this.handler = handler;
        loadVideoGrid();
    }

    /**
     * Mode 1 mixes each grid that has audio over the longest grid duration; mode 2 adds a section
     * for every grid without checking hasAudio; other modes give no audio source.
     */
    private AudioSource createAudioSource() {
        Log.e("JigsawServer", "createAudioSource start");
        if (maker.getPlayMode() == 1) {
            AudioComposer composer = new AudioComposer(getMaxDuration());
            for (int i = 0; i < videoPhotoGrids.size(); i++) {
                PhotoGrid photoGrid = videoPhotoGrids.get(i);
                if (photoGrid.hasAudio()) {
                    composer.addSection(photoGrid.getFilePath(), new AudioRange(0, photoGrid.getDuration())
                            , new SampleKernel(photoGrid.getVolume(), 1f));
                }
            }
            return composer;
        } else if (maker.getPlayMode() == 2) {
            AudioStitch targetAudio = new AudioStitch(new SampleMetric());
            for (int i = 0; i < videoPhotoGrids.size(); i++) {
                Log.e("JigsawServer", "addSection start");
                PhotoGrid photoGrid = videoPhotoGrids.get(i);
                // Each section's end bound is 500 below the grid's duration, e.g. a grid lasting
                // 3000 is added with bounds 0 and 2500.
                targetAudio.addSection(photoGrid.getFilePath(), 0,
                        photoGrid.getDuration() - 500,
                        photoGrid.getVolume(), 1f);
                Log.e("JigsawServer", "addSection end");
            }

            Log.e("JigsawServer", "createAudioSource end");
            return targetAudio;
        }
        return null;
    }

    /**
     * Runs on the handler's thread: the maker is suspended, resumed on the encoder's surface,
     * given its current ratio again and the output rate, and only then are the readers built.
     */
    private void createVideoRenderer(Surface surface) {
        handler.post(() -> {
            Log.e("JigsawServer", "createVideoRenderer start");
            maker.suspend();
            maker.resume(surface, false);
            maker.setRatio(maker.getRatio());
            maker.setEncoderFrameRate(outputFrameRate);
            loadVideoFile();
            Log.e("JigsawServer", "createVideoRenderer end");
        });

    }

    private int getMaxDuration() {
        int maxDuration = 0;
        for (int i = 0; i < videoPhotoGrids.size(); i++) {
            PhotoGrid photoGrid = videoPhotoGrids.get(i);
            maxDuration = Math.max(photoGrid.getDuration(), maxDuration);
        }
        return maxDuration;
    }

    private void loadVideoFile() {
        // Readers are added in videoPhotoGrids order, so one index selects a reader and its grid.
        videoReaderList = new ArrayList<>();
        int playMode = maker.getPlayMode();
        prepareCondition(playMode, videoPhotoGrids.size());
        index = 0;
        for (int i = 0; i < videoPhotoGrids.size(); i++) {
            PhotoGrid photoGrid = videoPhotoGrids.get(i);
            JigsawVideoReader reader = new JigsawVideoReader(photoGrid, encoder, playMode, outputFrameRate, "" + i);
            reader.setCallback(new JigsawVideoReader.onEncoderFinishCallback() {

                // Each reader draws into its own grid, but only the refresh grid commits an
                // encoder frame and asks its own reader for the next one, so it alone paces
                // output.
                @Override
                public void onReplyFrameAvailable(int textureId, String key) {
                    maker.getDrawer().drawVideoFrame(textureId, photoGrid);
                    if (photoGrid == refreshPhotoGrid) {
                        encoder.frameDrawBegin();
                        maker.getDrawer().refresh();
                        encoder.frameAvailable();
                        reader.notifyToQueue();
                    }
                }

                @Override
                public void onSameTimeFrameAvailable(int textureId, String key) {
                    maker.getDrawer().drawVideoFrame(textureId, photoGrid);
                    conditionRefresh.trigger(key);

                }

                // Runs once per finished reader; in mode 2 the next reader becomes the refresh
                // grid, the encoder rate follows its frame rate and that reader is let go,
                // otherwise the key goes to unTrigger.
                @Override
                public void onFrameCompleted(boolean complete, String key) {
                    index++;
                    Log.e("JigsawServer", "onFrameCompleted : " + key);
                    if (index == videoReaderList.size()) {
                        encoder.frameCompleted(true);
                        release();
                    } else {
                        if (playMode == 2) {
                            refreshPhotoGrid = videoPhotoGrids.get(index);
                            maker.setEncoderFrameRate(refreshPhotoGrid.getFrameRate());
                            videoReaderList.get(index).notifyToQueue();
                        } else {
                            conditionRefresh.unTrigger(key);
                        }
                    }
                }
            });
            videoReaderList.add(reader);
            reader.start(photoGrid.getFilePath());
        }
        // Outside mode 1 the first video grid paces encoding, so at least one video grid must
        // exist here.
        if (playMode != 1) {
            //first video controls refresh
            refreshPhotoGrid = videoPhotoGrids.get(0);
            maker.setEncoderFrameRate(refreshPhotoGrid.getFrameRate());
        }

    }

    private void loadVideoGrid() {
        videoPhotoGrids = new ArrayList<>();
        for (int i = 0; i < maker.getPhotoGridList().size(); i++) {
            PhotoGrid photoGrid = maker.getPhotoGridList().get(i);
            if (photoGrid.getType() == 2) {
                videoPhotoGrids.add(photoGrid);
                outputFrameRate = Math.max(photoGrid.getFrameRate(), outputFrameRate);
            }
            if (maker.getPlayMode() == 1) {
                duration = Math.max(photoGrid.getDuration(), duration);
            } else {
                duration = duration + photoGrid.getDuration();
            }
        }

    }

    /**
     * The mode 1 callback commits one composite frame, resets the trigger, then lets every reader
     * decode its next frame; resetting first means triggers for the next frame start from a
     * cleared state.
     */
    private void prepareCondition(int playMode, int videoGridSize) {
        if (playMode == 1) {
            conditionRefresh = new ConditionTrigger(videoGridSize, true);
            conditionRefresh.register(() -> {
                encoder.frameDrawBegin();
                maker.getDrawer().refresh();
                encoder.frameAvailable();
                conditionRefresh.reset();
                for (int i = 0; i < videoReaderList.size(); i++) {
                    JigsawVideoReader reader = videoReaderList.get(i);
                    reader.notifyToQueue();
                }
            });
        }

    }

    public void release() {
        for (int i = 0; i < videoReaderList.size(); i++) {
            videoReaderList.get(i).release();
        }
    }

    /**
     * The encoder is created first, its surface callback building the renderer; audio, definition
     * and duration are all set before encoder.start(). The duration argument goes to the encoder,
     * not to the duration field.
     */
    public void start(@NonNull IMakerClient client, String destFile, int definition, long duration) {
        Log.e("JigsawServer", "start");
        Size2i size = maker.getSize();
        encoder = EncoderFactory.create(client, surface -> createVideoRenderer(surface), size, destFile);
        encoder.setAudioSource(createAudioSource());
        encoder.setVideoDefinition(definition);
        encoder.setVideoDuration(duration);
        encoder.start();
        Log.e("JigsawServer", "end");

    }
}
