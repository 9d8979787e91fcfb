/*
 * Drives video output for the album edit. The constructor builds an AlbumMovie for the model's
 * photo count and a handler named MvRender, then posts encoder setup to that handler. setupEncoder
 * creates a 720×1280 encoder that writes to a temporary mv-output.mp4, loads the template
 * material, and sets the duration and frame rate. createGLRenderer posts a CaptionRenderTask to
 * the same handler, so that task is queued after the setup.
 */
package app.mv.edit;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import app.cache.MediaFileManager;
import media.encoder.factory.EncoderFactory;
import app.log2.Logger;

import selnelio.venus.encoder.IMakerClient;
import selnelio.venus.encoder.MakerAgent;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.encoder.VideoRenderer;
import selnelio.venus.helper.Hand;
import selnelio.venus.helper.Size2i;
import selnelio.venus.vision.AlbumMovie;

public class MvVideoRenderer implements VideoRenderer {

    public Context act;

    public MvEditModel mvModel;

    public IMakerClient client;

    public Handler handler;

    public VideoEncoder encoder;

    public AlbumMovie movie;

    public MvVideoRenderer(Context context, MvEditModel mvEditModel, IMakerClient client) {
        Logger.ofClass(this);
        this.act = context;
        this.mvModel = mvEditModel;
        this.client = client;
        // The photo count is read once here, when the renderer is created.
        this.movie = new AlbumMovie(context.getAssets(), mvEditModel.photos.size());
        handler = Hand.newHandler("MvRender");
        handler.post(() -> setupEncoder(context, mvEditModel));
    }

    private void setupEncoder(Context context, MvEditModel mvEditModel) {
        encoder = EncoderFactory.create(new MakerAgent(client), this, new Size2i(720, 1280), MediaFileManager.get("temp", "mv-output.mp4"));
        movie.setTextAnimation(context.getAssets());
        // Needs mvModel.tpl to be set before the renderer is created, or this posted task throws.
        movie.setExtraMaterial(mvEditModel.tpl.getUri());
        int frameRate = movie.getFrameRate();
        // Duration in milliseconds is the frame count divided by the frame rate: 300 frames at 30
        // fps gives 10000.
        double videoDuration = (double) movie.getFrameCount() / (double) frameRate * 1000.0;
        encoder.setVideoDuration(videoDuration);
        encoder.setVideoFrameRate(frameRate);
    }

    @Override
    public void createGLRenderer(Surface surface) {
        handler.post(new CaptionRenderTask(this, surface));
    }
}
