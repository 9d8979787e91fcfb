/*
 * Coordinates playback of a list of PhotoGrid cells whose video frames are drawn into a
 * JigsawPuzzle, reacting to each grid's prepare, update, finish and error callbacks. Grids are
 * kept sorted by their index field. The mode decides what a finish does: relay plays the grids one
 * after another, same-time restarts all grids once every grid has finished, and single restarts
 * only the chosen grid. In same-time mode only one grid (chosen by frame rate) triggers
 * drawer.refresh, so the composite redraws at that grid's pace. prepareCount and isFirstFrame
 * together fire onPrepareFinish once all grids are prepared, and onDrawFirstFrame on the first
 * frame update after that.
 */
package selnelio.venus.vision.jigsaw;

import selnelio.venus.vision.JigsawPuzzle;
import selnelio.venus.vision.PhotoGrid;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * Video grid control.
 */
public class VideoGridController implements VideoGrid.OnUpdateTextureListener {
    /**
     * Play modes compared against mode in finish, prepare, update and setMode; the values only
     * need to differ.
     */
    public static final int VIDEO_MODE_SINGLE = 3;
    public static final int VIDEO_MODE_RELAY = 2;
    public static final int VIDEO_MODE_SAME_TIME = 1;
    private JigsawPuzzle               drawer;
    private JigsawPuzzleMaker.JigsawCallbackListener listener;
    private List<PhotoGrid>   photoGridList;
    /**
     * In relay mode this is the list position of the playing grid; in same-time mode it counts
     * finish callbacks since the last full restart.
     */
    private int               currentPlayingIndex;
    /**
     * In same-time mode, the grid whose frame updates refresh the drawer; in single mode, the grid
     * restarted on finish.
     */
    private PhotoGrid         currentRefreshPhotoGrid;
    private int               mode;
    /**
     * True until the first frame after full preparation is reported; while true, each prepare
     * callback adds to prepareCount.
     */
    private boolean           isFirstFrame;
    /**
     * Set once when onPrepareFinish fires and never cleared by this class, so that callback fires
     * at most once per controller.
     */
    private boolean           isPrepare;
    private int               prepareCount;
    
    public VideoGridController(JigsawPuzzle drawer, JigsawPuzzleMaker.JigsawCallbackListener listener) {
        this.currentPlayingIndex = 0;
        this.mode = VIDEO_MODE_SAME_TIME;
        this.isPrepare = false;
        this.prepareCount = 0;
        this.drawer = drawer;
        this.photoGridList = new ArrayList<>();
        this.listener = listener;
        this.isFirstFrame = true;
    }
    
    private void replaceGrid(PhotoGrid photoGrid) {
        // illegal status check.
        int status = photoGrid.getStatus();
        
        // Grids in status 0, 4 or 5 can never become the refresh grid.
        if (status == 0 //
                || status == 5 //
                || status == 4) {
            return;
        }
        
        if (currentRefreshPhotoGrid == null) {
            currentRefreshPhotoGrid = photoGrid;
        } else {
            // Using >= means that on a tie the grid scanned later wins, e.g. with two 30 fps grids
            // the second one in the list is kept.
            if (photoGrid.getFrameRate() >= currentRefreshPhotoGrid.getFrameRate())
                currentRefreshPhotoGrid = photoGrid;
        }
    }
    
    /**
     * Does not clear the current choice first, so it can only keep it or replace it with a grid of
     * equal or higher frame rate; finish nulls the choice before calling this to force a fresh
     * pick.
     */
    private void replaceRefreshGrid() {
        for (int i = 0; i < photoGridList.size(); i++) {
            replaceGrid(photoGridList.get(i));
        }
    }
    
    /**
     * add grid in this.
     */
    public void addGrid(PhotoGrid photoGrid) {
        if (!photoGridList.contains(photoGrid)) {
            // The insertion position is the number of grids with a smaller index. E.g. indices
            // [1,3,5] and a new grid with index 4 gives position 2, so the list becomes [1,3,4,5];
            // an equal index is placed before the existing ones.
            int index = 0;
            for (int i = 0; i < photoGridList.size(); i++) {
                if (photoGrid.index <= photoGridList.get(i).index)
                    continue;
                index++;
            }
            photoGridList.add(index, photoGrid);
        }
    }
    
    @Override
    public void finish(PhotoGrid photoGrid) {
        // Relay: each finish starts the next grid in list order, whichever grid finished. After
        // the last one, the first grid restarts.
        if (mode == VIDEO_MODE_RELAY) {
            // With 3 grids, the third finish makes the counter 3, which equals the size, so it
            // wraps to 0 and grid 0 restarts.
            if ((++currentPlayingIndex) == photoGridList.size()) {
                currentPlayingIndex = 0;
                photoGridList.get(0).restart();
            } else {
                photoGridList.get(currentPlayingIndex).start();
            }
        } else if (mode == VIDEO_MODE_SAME_TIME) {
            // Each finish is counted and the refresh grid is picked again from the grids whose
            // status still allows it; the third finish among 3 grids restarts them all.
            currentPlayingIndex++;
            currentRefreshPhotoGrid = null;
            replaceRefreshGrid();
            if (currentPlayingIndex == photoGridList.size()) {
                currentPlayingIndex = 0;
                playAll();
            }
        } else {
            // Single mode: only the grid set by setPlayingGrid is restarted, and nothing happens
            // when none was set.
            PhotoGrid photo = currentRefreshPhotoGrid;
            if (photo != null)
                photo.restart();
        }
    }
    
    /**
     * get play mode.
     */
    public int getMode() {
        return mode;
    }
    
    @Override
    public void onError() {
        if (listener != null)
            listener.onPlayError();
    }
    
    /**
     * pause all video and player.
     */
    public void pauseAll() {
        for (int i = 0; i < photoGridList.size(); i++) {
            photoGridList.get(i).pause();
        }
    }
    
    /**
     * play gif and video, but don't need asure prepare finish.
     */
    public void playAll() {
        // Rearms first-frame tracking before the restarts, so the prepare callbacks they cause are
        // counted again.
        resetFirstFrame();
        for (int i = 0; i < photoGridList.size(); i++) {
            photoGridList.get(i).restart();
        }
    }
    
    @Override
    public void pause(PhotoGrid photoGrid) {
    }
    
    @Override
    public void prepare(PhotoGrid photoGrid) {
        // The counter is reset to 0, so in relay mode only the first grid in the list keeps
        // playing and every other grid is paused right after it starts.
        currentPlayingIndex = 0;
        photoGrid.start();
        if (mode == VIDEO_MODE_SAME_TIME) {
            replaceRefreshGrid();
        } else if (mode == VIDEO_MODE_RELAY) {
            if (photoGrid != photoGridList.get(currentPlayingIndex)) {
                photoGrid.pause();
            }
        }
        if (isFirstFrame) {
            prepareCount++;
        }
        // This fires when the prepare count reaches the list size, e.g. the third prepare with 3
        // grids.
        if (prepareCount == photoGridList.size() && !isPrepare) {
            isPrepare = true;
            if (listener != null)
                listener.onPrepareFinish();
        }
    }
    
    /**
     * remove grid out of this.
     */
    public void removeGrid(PhotoGrid photoGrid) {
        photoGridList.remove(photoGrid);
    }
    
    /**
     * reset controller's status and data.
     */
    public void reset() {
        currentRefreshPhotoGrid = null;
        currentPlayingIndex = 0;
    }
    
    /**
     * reset when loading new video.
     */
    public void resetFirstFrame() {
        isFirstFrame = true;
        prepareCount = 0;
    }
    
    /**
     * Set play mode.
     */
    public void setMode(int mode) {
        // All grids are stopped and then restarted from index 0, so the new mode takes effect from
        // a clean start.
        this.mode = mode;
        currentPlayingIndex = 0;
        stopAll();
        playAll();
    }
    
    /**
     * Set playing grid in {@link #VIDEO_MODE_SINGLE} mode.
     */
    public void setPlayingGrid(PhotoGrid photoGrid) {
        // photoGrid must be non-null, because start is called on it after every grid, this one
        // included, is paused.
        currentRefreshPhotoGrid = photoGrid;
        mode = VIDEO_MODE_SINGLE;
        for (int i = 0; i < photoGridList.size(); i++) {
            photoGridList.get(i).pause();
        }
        currentRefreshPhotoGrid.start();
    }
    
    /**
     * start all video but no need play.
     */
    public void startAll() {
        for (int i = 0; i < photoGridList.size(); i++) {
            photoGridList.get(i).start();
        }
    }
    
    /**
     * stop all video and player.
     */
    public void stopAll() {
        for (int i = 0; i < photoGridList.size(); i++) {
            photoGridList.get(i).stop();
        }
    }
    
    @Override
    public void start(PhotoGrid photoGrid) {
    }
    
    @Override
    public void stop(PhotoGrid photoGrid) {
    }
    
    @Override
    public void update(int texId, PhotoGrid photoGrid) {
        drawer.drawVideoFrame(texId, photoGrid);
        // The first update after all grids are prepared reports the first frame and returns
        // without calling refresh.
        if (isFirstFrame && prepareCount == photoGridList.size()) {
            isFirstFrame = false;
            if (listener != null)
                listener.onDrawFirstFrame();
            return;
        }
        // In same-time mode only the chosen grid triggers refresh; in the other modes every update
        // does.
        if (mode == VIDEO_MODE_SAME_TIME) {
            if (currentRefreshPhotoGrid == photoGrid) {
                drawer.refresh();
            }
        } else {
            drawer.refresh();
        }
    }
    
    @Retention(RetentionPolicy.SOURCE)
    @Target({
            ElementType.FIELD,
            ElementType.LOCAL_VARIABLE,
            ElementType.METHOD,
            ElementType.PARAMETER
    })
    public @interface VideoMode {}
}
