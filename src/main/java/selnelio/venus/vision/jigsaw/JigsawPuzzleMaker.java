/*
 * Builds and drives a multi-cell collage drawn by a JigsawPuzzle on its own handler thread. A
 * MaskModel loaded from JSON supplies one mask layer per cell. MaskMaker renders each layer into a
 * shared bitmap that is copied into its PhotoGrid. Video cells are also registered with a
 * VideoGridController for playback. Most setters go through invoke so drawing work runs on the
 * handler thread. loadJson or changeStyle must succeed before prepare, setPadding, setRadius or
 * getRatio, because these dereference maskModel.
 */
package selnelio.venus.vision.jigsaw;

import android.graphics.Color;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;
import selnelio.venus.vision.JigsawPuzzle;
import selnelio.venus.vision.PhotoGrid;

import app.media.frame.saver.ImageSaveListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼图生产类
 */
public class JigsawPuzzleMaker {
    private final static String TAG = "JigsawPuzzleMaker";
    private JigsawPuzzle drawer;

    /**
     * 缝隙和倒角
     */
    private JigsawConfig config = new JigsawConfig();

    /**
     * 记忆的颜色
     */
    private int backgroundColor = Color.BLACK;

    private MaskMaker maskMaker;
    private float ratio = 1f;
    private boolean isPrepareFinish = false;

    /**
     * At 100 percent the mask padding is 60 and the drawer padding is 45.
     */
    private int MAX_PADDING = 60; //最大padding
    private Handler handler;
    /**
     * Tags refreshGrid tasks posted from other threads so that clearMessage can drop the pending
     * ones.
     */
    private final Object refreshToken = new Object();
    private List<PhotoGrid> photoGridList;
    private VideoGridController videoGridController;

    /**
     * mask模板数据模型
     */
    private MaskModel maskModel;

    /**
     * 状态回调接口
     */
    public JigsawCallbackListener listener;

    public JigsawPuzzleMaker() {
        drawer = new JigsawPuzzle();
        handler = Hand.newHandler("JigsawPuzzleMaker");
        photoGridList = new ArrayList<>();
        maskMaker = new MaskMaker();
    }

    public interface JigsawCallbackListener {

        void onPrepareStart();

        void onPrepareFinish();

        void onDrawFirstFrame();

        void onLoadJsonFailed();

        void onChangeRatioFinish();

        void onChangeModeFinish();

        void onChangeStyleFinish();

        void onPlayError();
    }

    /**
     * 清空消息
     */
    private void clearMessage() {
        // Pending refreshes are only dropped after prepare has completed.
        if (!isPrepareFinish) return;
        handler.removeCallbacksAndMessages(refreshToken);
    }

    /**
     * 坐标系转换
     */
    private Vec2f convertCoordinate(float x, float y) {
        // The grid rect is centered in the surface. For example, with a 1080x1920 surface and a
        // 1080x1080 rect, slotHeight is 420, so y=500 maps to 80 and y=300 falls outside and
        // returns null.
        Size2i big = getDrawer().getSurfaceSize();
        Size2i middle = getDrawer().getRectSize();
        int slotWidth = (big.width - middle.width) / 2;
        int slotHeight = (big.height - middle.height) / 2;
        if (x >= slotWidth && x <= big.width - slotWidth && y >= slotHeight && y <= big.height - slotHeight) {
            return new Vec2f(x - slotWidth, y - slotHeight);
        }
        return null;
    }

    private boolean hasVideo() {
        for (int i = 0; i < photoGridList.size(); i++) {
            // Type 2 marks a video cell.
            if (photoGridList.get(i).getType() == 2)
                return true;
        }
        return false;
    }

    private void refreshGrid() {
        refreshGrid(false);
    }

    /**
     * 替换数据
     */
    private void replaceMetaData() {
        for (int i = 0; i < photoGridList.size(); i++) {
            photoGridList.get(i).replaceMeta(getDrawer().getRectSize());
        }
    }

    /**
     * 保存图片
     */
    private void saveImage(String savePath, IMakerClient client) {
        // Renders one frame into an ImageReader sized by getSize, and ImageSaveListener writes it
        // to savePath.
        Size2i rectSize = getSize();
        ImageReader imageReader = rectSize.createImageReader(1, 1);
        imageReader.setOnImageAvailableListener(new ImageSaveListener(rectSize, savePath, client), null);
        invoke(() -> {
            drawer.suspend();
            // The drawer is moved off its current surface and onto the reader's surface, and
            // setRatio then recomputes the rect for the output.
            drawer.resume(imageReader.getSurface(), true, false);
            setRatio(maskModel.getRatio());
            client.makeStarted();
        });
    }

    /**
     * 保存视频
     */
    private void saveVideo(String savePath, int width, long seconds, IMakerClient client) {
        JigsawServer jigsawServer = new JigsawServer(this, handler);
        jigsawServer.start(client, savePath, width, seconds);
    }

    /**
     * 设置资源
     */
    private void setImagePath(PhotoGrid grid, String path) {
        // A cell that currently holds video is detached from the controller and released before it
        // takes an image.
        if (grid.getType() == 2) {
            videoGridController.removeGrid(grid);
            grid.release();
            grid.setVideoUpdateListener(null);
        }
        grid.setImagePath(path, true);
        refresh();
    }

    /**
     * 设置视频控件
     */
    private void setVideoPath(PhotoGrid grid, String path) {
        // The controller is created lazily on first video use, with the configured play mode.
        if (videoGridController == null) {
            videoGridController = new VideoGridController(drawer, listener);
            videoGridController.setMode(config.mode);
        }
        // A cell that is already video stays registered and is not added to the controller a
        // second time.
        if (grid.getType() != 2) {
            videoGridController.addGrid(grid);
        }
        grid.setVideoPath(path, true);
        grid.setVideoUpdateListener(videoGridController);
    }

    private void swapResource(PhotoGrid grid1, PhotoGrid grid2) {
        // Paths and types are read before any setter overwrites them, since each cell receives the
        // other's media.
        String mediaPath1 = grid1.getFilePath();
        int type1 = grid1.getType();

        String mediaPath2 = grid2.getFilePath();
        int type2 = grid2.getType();

        if (hasVideo()) stopAll();

        //清除视频控制器对应grid
        if (type1 == 2) {
            videoGridController.removeGrid(grid1);
        }

        if (type2 == 2) {
            videoGridController.removeGrid(grid2);
        }

        // Any type other than 1 takes the video branch. That branch needs videoGridController,
        // which exists once any video cell has been created.
        if (type2 == 1) {
            if (type1 == 2) {
                grid1.release();
                grid1.setVideoUpdateListener(null);
            }
            grid1.setImagePath(mediaPath2, false);
        } else {
            videoGridController.addGrid(grid1);
            grid1.setVideoPath(mediaPath2, false);
            grid1.setVideoUpdateListener(videoGridController);
        }

        if (type1 == 1) {
            if (type2 == 2) {
                grid2.release();
                grid2.setVideoUpdateListener(null);
            }
            grid2.setImagePath(mediaPath1, false);
        } else {
            videoGridController.addGrid(grid2);
            grid2.setVideoPath(mediaPath1, false);
            grid2.setVideoUpdateListener(videoGridController);
        }
    }

    /**
     * 改变风格
     */
    public void changeStyle(String jsonPath) {
        // The new model replaces the old one even when it fails to load, so isLoad then returns
        // false.
        maskModel = new MaskModel(jsonPath);
        if (!maskModel.isInit) {
            if (listener != null) listener.onLoadJsonFailed();
            return;
        }

        //如果新模板不支持缩放则删除padding和radius
        if (!maskModel.scaleable) {
            drawer.setPadding(0);
            maskMaker.setPadding(0);
            maskMaker.setRadius(0);
        } else {
            setPadding(config.padding, false);
            setRadius(config.radius, false);
        }
        maskModel.setNewSize(getDrawer().getRectSize());
        invoke(() -> {
            // Each cell i takes layer i, so the new style must have at least as many layers as
            // there are cells.
            for (int i = 0; i < photoGridList.size(); i++) {
                PhotoGrid grid = photoGridList.get(i);
                grid.reset(true);

                MaskModel.MaskLayer layer = maskModel.layers.get(i);
                grid.setMaskLayer(layer);
                // MaskMaker reuses a single bitmap, so replaceMask must copy it before the next
                // layer is drawn.
                maskMaker.drawMaskPath(layer);

                grid.replaceMeta(getDrawer().getRectSize());
                grid.replaceMask(maskMaker.getBitmap());
            }
            refresh();
            // Videos are stopped and restarted so that playback picks up the new layers.
            if (hasVideo()) {
                stopAll();
                restartAll();
            }
            if (listener != null) {
                listener.onChangeStyleFinish();
            }
        });
    }

    public PhotoGrid computeFingerGird(PhotoGrid grid, float x, float y) {
        if (grid == null) return null;
        Vec2f vec2f = convertCoordinate(x, y);
        if (vec2f == null) return null;
        float relativeX = vec2f.x;
        float relativeY = vec2f.y;
        // checkInGrid receives surface-relative coordinates. findGrid is given the raw x and y and
        // converts them itself.
        grid.checkInGrid(relativeX, relativeY);

        return findGrid(x, y);
    }

    /**
     * 获取当前手指所在位置的分屏信息
     */
    public PhotoGrid findGrid(float x, float y) {
        Vec2f vec2f = convertCoordinate(x, y);
        if (vec2f == null) return null;
        float relativeX = vec2f.x;
        float relativeY = vec2f.y;

        // Searches from last to first, so where areas overlap the later cell in the list wins.
        for (int i = photoGridList.size() - 1; i >= 0; i--) {
            if (photoGridList.get(i).isInMyArea(relativeX, relativeY)) {
                return photoGridList.get(i);
            }
        }
        return null;
    }

    /**
     * 返回拼图实体类
     */
    public JigsawPuzzle getDrawer() {
        return drawer;
    }

    /**
     * 获取当前masModel模型
     */
    public MaskModel getMaskModel() {
        return maskModel;
    }

    /**
     * 获取中间区域Size
     */
    public Size2i getMiddleRectSize() {
        return getDrawer().getRectSize();
    }

    /**
     * 获取当前Grid列表
     */
    public List<PhotoGrid> getPhotoGridList() {
        // Returns the live list, not a copy.
        return photoGridList;
    }

    public int getPlayMode() {
        // Returns 0 while no video cell has created a controller.
        return videoGridController != null ? videoGridController.getMode() : 0;
    }

    /**
     * 获取当前比例
     */
    public float getRatio() {
        return maskModel.getRatio();
    }

    /**
     * 获取输出比例宽高
     */
    public Size2i getSize() {
        // Output is based on 720. Ratio 1.5 gives 1080x720, ratio 0.5 gives 720x1440, and ratio 1
        // keeps 720x720.
        float ratio = getRatio();
        Size2i rectSize = new Size2i(720, 720);
        int max = Math.max(rectSize.width, rectSize.height);
        if (ratio > 1) {
            rectSize = new Size2i(max * ratio, (float) max);

        } else if (ratio < 1) {
            rectSize = new Size2i((float) max, max / ratio);
        }
        return rectSize;
    }

    /**
     * 切换线程
     */
    public void invoke(Runnable runnable) {
        // On the handler thread the task runs inline. Elsewhere it is posted and runs after this
        // call returns.
        if (Looper.myLooper() != handler.getLooper()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public boolean isLoad() {
        return maskModel != null && maskModel.isInit;
    }

    public boolean isPrepareFinish() {
        return isPrepareFinish;
    }

    public void loadJson(String jsonPath) {
        maskModel = new MaskModel(jsonPath);
        if (!maskModel.isInit && listener != null) {
            listener.onLoadJsonFailed();
        }
    }

    /**
     * 暂停多宫格视频播放
     */
    public void pauseAll() {
        if (videoGridController != null) {
            videoGridController.pauseAll();
        }
    }

    /**
     * 准备多宫格
     */
    public void prepare(List<GridModel> list, JigsawConfig config) {
        // A null config keeps the previous one.
        if (config != null) this.config = config;
        if (!maskModel.isInit) {
            Log.e(TAG, "load json failed");
            return;
        }
        invoke(() -> {
            if (listener != null) {
                listener.onPrepareStart();
            }
            // While this flag is false, refreshGrid returns early, so the setters below only set
            // values and do not redraw half-built cells.
            isPrepareFinish = false;

            //吸收上一次设置ratio
            setRatio(this.config.ratio);
            setPadding(this.config.padding);
            setRadius(this.config.radius);

            for (int i = 0; i < maskModel.layers.size(); i++) {
                // The list must have at least one entry per mask layer.
                GridModel gridModel = list.get(i);
                MaskModel.MaskLayer layer = maskModel.layers.get(i);
                PhotoGrid grid = new PhotoGrid(layer, i);

                //构建mask数据块
                maskMaker.drawMaskPath(layer);

                // Type 1 attaches an image; any other type creates or reuses the controller and
                // registers a video cell.
                if (gridModel.type == 1) {
                    grid.attachImage(maskMaker.getBitmap(), gridModel.path);
                } else {
                    if (videoGridController == null) {
                        videoGridController = new VideoGridController(drawer, listener);
                        videoGridController.setMode(this.config.mode);
                    }
                    grid.attachVideo(maskMaker.getBitmap(), gridModel.path);
                    grid.setVideoUpdateListener(videoGridController);
                    videoGridController.addGrid(grid);
                }
                photoGridList.add(grid);
                drawer.addItem(grid);
            }
            isPrepareFinish = true;
            // Finish and first-frame callbacks are sent here only when there is no video cell.
            if (!hasVideo() && listener != null) {
                listener.onPrepareFinish();
                listener.onDrawFirstFrame();
            }
        });
    }

    public void refresh() {
        invoke(() -> drawer.refresh());
    }

    /**
     * 释放资源
     */
    public void release() {
        // Cells are released on the calling thread. The drawer is destroyed on the handler thread,
        // which then quits, so the handler takes no work afterwards.
        for (int i = 0; i < photoGridList.size(); i++) {
            photoGridList.get(i).release();
        }
        handler.removeMessages(0);
        handler.post(() -> {
            getDrawer().destroy();
            handler.getLooper().quitSafely();
        });
    }

    /**
     * 恢复多宫格视频播放
     */
    public void restartAll() {
        if (videoGridController != null) {
            videoGridController.playAll();
        }
    }

    /**
     * 恢复或创建
     */
    public void resume(Surface surface, boolean limitRatio) {
        invoke(() -> {
            // The first call creates the GL context with the last rounded ratio and remembered
            // color. Later calls only reattach the surface.
            if (getDrawer().canCreateContext()) {
                getDrawer().createContext(surface, Hand.isRecordable(), ratio);
                getDrawer().setWinBackgroundWithColor(backgroundColor);
            } else {
                getDrawer().resume(surface, true, limitRatio);
            }
        });
    }

    /**
     * 保存
     */
    public void save(String savePath, int width, long seconds, IMakerClient client) {
        // With any video cell present, playback stops and a JigsawServer encodes the video;
        // otherwise a single image is saved.
        if (hasVideo()) {
            stopAll();
            saveVideo(savePath, width, seconds, client);
        } else {
            saveImage(savePath, client);
        }
    }

    /**
     * 设置颜色
     */
    public void setBackgroundColor(int color) {
        invoke(() -> {
            drawer.setBackgroundWithColor(color);
            refresh();
        });
    }

    /**
     * 设置编码帧率
     */
    public void setEncoderFrameRate(int frameRate) {
        getDrawer().setEncoderFrameRate(frameRate);
    }

    public void setJigsawCallbackListener(JigsawCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 设置新媒体选择
     */
    public void setMediaPath(PhotoGrid grid, String mediaPath, boolean isVideo) {
        invoke(() -> {
            // Playback stops before the media is swapped. reset then rebuilds the cell's model and
            // matrix for the new content.
            stopAll();
            if (isVideo) {
                setVideoPath(grid, mediaPath);
            } else {
                setImagePath(grid, mediaPath);
            }

            //设置完视频或者图片后, 均要替换Model和Matrix
            grid.reset(true);
        });
    }

    /**
     * 设置分屏间距[0-100]
     */
    public void setPadding(int percent) {
        setPadding(percent, true);
    }

    public void setPlayGrid(PhotoGrid grid) {
        if (videoGridController != null) {
            videoGridController.setPlayingGrid(grid);
        }
    }

    /**
     * 设置播放模式
     */
    public void setPlayModel(int mode) {
        invoke(() -> {
            if (videoGridController != null) {
                videoGridController.setMode(mode);
            }
            if (listener != null) {
                listener.onChangeModeFinish();
            }
        });
    }

    /**
     * 设置分屏倒角[0-100]
     */
    public void setRadius(int percent) {
        setRadius(percent, true);
    }

    /**
     * 设置宽高比
     */
    public void setRatio(float ratio) {
        // Rounds to two decimals, half up: 1.3333 becomes 1.33.
        ratio = (float) new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        this.ratio = ratio;
        // A final copy is needed because the lambda cannot capture the reassigned parameter.
        final float tempRatio = ratio;
        invoke(() -> {
            drawer.setRatio(tempRatio);
            // After the ratio change the rect is recomputed. The mask bitmap and layer geometry
            // are resized to it before the cells are redrawn with new metadata.
            Size2i size2i = getDrawer().getRectSize();
            maskMaker.createBitmapBySize(size2i);
            maskModel.setNewSize(size2i);
            refreshGrid(true);
            if (listener != null) {
                listener.onChangeRatioFinish();
            }
        });
    }

    /**
     * 设置窗口背景颜色
     */
    public void setWinBackgroundColor(int color) {
        invoke(() -> {
            // Stored so that a later context creation in resume reapplies the same color.
            this.backgroundColor = color;
            drawer.setWinBackgroundWithColor(color);
            refresh();
        });
    }

    public void startAll() {
        if (videoGridController != null) {
            videoGridController.startAll();
        }
    }

    /**
     * 停止多宫格
     */
    public void stopAll() {
        if (videoGridController != null) {
            videoGridController.stopAll();
        }
    }

    public void suspend() {
        invoke(() -> drawer.suspend());
    }

    public void swapGrid(PhotoGrid grid1, PhotoGrid grid2) {
        invoke(() -> {
            swapResource(grid1, grid2);
            drawer.swapGrid(grid1, grid2);
        });
    }

    private void refreshGrid(boolean replaceMeta) {
        // Does nothing until prepare has finished.
        if (!isPrepareFinish) return;
        Runnable task = () -> {
            // Iterates the model's layer count and indexes photoGridList with it, so both must
            // have the same size.
            for (int i = 0; i < maskModel.layers.size(); i++) {
                MaskModel.MaskLayer layer = photoGridList.get(i).getLayer();
                maskMaker.drawMaskPath(layer);
                if (replaceMeta) photoGridList.get(i).replaceMeta(getDrawer().getRectSize());
                photoGridList.get(i).replaceMask(maskMaker.getBitmap());
            }

            refresh();
        };
        if (Looper.myLooper() != handler.getLooper()) {
            // Posted at the current time under refreshToken so that clearMessage can cancel it
            // before it runs.
            handler.postAtTime(task, refreshToken, SystemClock.uptimeMillis());
        } else {
            task.run();
        }
    }

    /**
     * 设置分屏间距[0-100]
     */
    public void setPadding(int percent, boolean refresh) {
        // Percent 50 gives a ratio of 0.5, a mask padding of 30 and a drawer padding of 22.5.
        float paddingRatio = percent * 1f / 100f;
        if (!maskModel.isInit) {
            Log.e(TAG, "load json failed");
            return;
        }

        float realPadding = paddingRatio * MAX_PADDING;

        // Pending refreshes are dropped so that only the refresh for the latest value runs.
        clearMessage();

        maskMaker.setPadding(realPadding);
        drawer.setPadding(realPadding * 0.75f);
        if (refresh) refreshGrid(true);
    }

    /**
     * 设置分屏倒角[0-100]
     */
    public void setRadius(int percent, boolean refresh) {
        if (!maskModel.isInit) {
            Log.e("JigsawPuzzleMaker", "load json failed");
            return;
        }

        clearMessage();

        // The radius goes to MaskMaker as a fraction (40 becomes 0.4), not as pixels, and the
        // refresh here keeps the existing cell metadata.
        maskMaker.setRadius(percent * 1f / 100f);
        if (refresh) refreshGrid();
    }

}
