/*
 * Collects video clips and image paths and, on execute, lays them out through a native
 * ImageSplicing onto an ImageReader sized as a grid. Sizing happens on the caller's thread. The
 * splicing calls run in order on a dedicated handler thread: surface, each video, computeVideo,
 * each image, compute, refresh. When an image reaches the reader, the listener receives the
 * splicing's path list and the reader is closed.
 */
package selnelio.venus.vision;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Handler;

import selnelio.venus.helper.Hand;

import java.util.ArrayList;
import java.util.List;

public class AuditTask {

  public List<VideoParam> videoList;
  public List<String> imageList;

  private int videoInterval = 5;
  private int decoderIndex = 0;
  private String video2ImagePath = "";
  private String outputPath = "";
  private ImageSplicing splicing;
  private int width = 720, height = 1280;
  private Handler handler;

  public Video2Image video2Image;
  private Video2Image mVideo2Image;
  private Bitmap capture;

  public static class VideoParam {
    public String path;
    public long inPoint;
    public long outPoint;

    public VideoParam(String path, long inPoint, long outPoint) {
      this.path = path;
      this.inPoint = inPoint;
      this.outPoint = outPoint;
    }
  }

  public interface CompletionListener {
    void complete(String[] strings);
  }

  public CompletionListener complete = null;

  public AuditTask(String outputPath, String outPath, List<VideoParam> videoParams, List<String> imagePath, CompletionListener completionListener) {
    videoList = new ArrayList<>();
    imageList = new ArrayList<>();
    this.outputPath = outputPath;
    video2ImagePath = outPath;
    complete = completionListener;
    splicing = new ImageSplicing();
    handler = Hand.newHandler("splicing");
    videoList.addAll(videoParams);
    imageList.addAll(imagePath);
  }

  private void exportImage() {
    // The base cell is a third of the maximum size: with the default 720 by 1280 it is 240 by 426.
    int pictureSize = width / 3;
    int pictureHeight = height / 3;
    int similate = imageList.size();
    for (int i = 0; i < videoList.size(); i++) {
      VideoParam videoParam = videoList.get(i);
      // Integer division runs before the multiply, so a span shorter than videoInterval adds
      // nothing: inPoint 0 to outPoint 4 with interval 5 gives 4 / 5 = 0, while 0 to 10 gives 2 *
      // 1000 = 2000.
      similate += (videoParam.outPoint - videoParam.inPoint) / videoInterval * 1000;
    }
    // grow the output grid with the number of pictures
    if (similate >= 5) {
      // With the defaults, 5 or more pictures give 720 by 852, 3 or 4 give 480 by 852, 2 gives 480
      // by 426, and fewer keep 240 by 426.
      pictureSize *= 3;
      pictureHeight *= 2;
    } else if (similate >= 3) {
      pictureSize *= 2;
      pictureHeight *= 2;
    } else if (similate >= 2) {
      pictureSize *= 2;
    }
    ImageReader imageReader = ImageReader.newInstance(pictureSize, pictureHeight, PixelFormat.RGBA_8888, 1);

    imageReader.setOnImageAvailableListener(this::writeOutputBitmap, handler);

    handler.post(() -> {
      splicing.setSurface(imageReader.getSurface());
      for (int i = 0; i < videoList.size(); i++) {
        VideoParam videoParam = videoList.get(i);
        splicing.addVideoParam(videoParam.path, videoParam.inPoint, videoParam.outPoint, videoInterval);
      }
      splicing.computeVideo();
      for (String path : imageList) {
        splicing.addImageWithPath(path);
      }
      splicing.compute();
      splicing.refresh();
    });
  }

  private void writeOutputBitmap(ImageReader imgReader) {
    if (complete != null) {
      complete.complete(splicing.getPathList());
    }
    // Closing the reader ends further image callbacks for this export.
    imgReader.close();
  }

  public void execute() {
    splicing.setOutputPath(outputPath);
    exportImage();
  }

  public void setInterval(int interval) {
    // Must be non-zero before execute whenever videos are listed, since exportImage divides by it.
    videoInterval = interval;
  }

  public void setMaxOutputSize(int w, int h) {
    width = w;
    height = h;
  }
}
