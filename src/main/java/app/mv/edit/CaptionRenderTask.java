package app.mv.edit;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Surface;

import java.util.List;

import selnelio.medialib.module.mv.PhotoInfo;
import selnelio.venus.encoder.VideoEncoder;
import selnelio.venus.vision.AlbumMovie;

/**
 * Builds the MV on the renderer's thread once the encoder's surface exists: the photos go into
 * the album movie (first, middle and last pictures), the style's title is drawn as the titles
 * picture, and every frame the movie draws is handed to the encoder.
 */
public final class CaptionRenderTask implements Runnable {
    public final MvVideoRenderer renderer;
    public final Surface surface;

    public CaptionRenderTask(MvVideoRenderer renderer, Surface surface) {
        this.renderer = renderer;
        this.surface = surface;
    }

    @Override
    public void run() {
        AlbumMovie movie = renderer.movie;
        MvEditModel model = renderer.mvModel;
        VideoEncoder encoder = renderer.encoder;
        try {
            movie.setSurface(surface, false);
            List<PhotoInfo> photos = model.photos;
            int last = photos.size() - 1;
            for (int i = 0; i <= last; i++) {
                Bitmap bitmap = model.loadThumbnail(renderer.act, i);
                if (bitmap == null) continue;
                if (i == 0) {
                    movie.addFirstBitmap(bitmap);
                } else if (i == last) {
                    movie.addLastBitmap(bitmap);
                } else {
                    movie.addThemeBitmap(bitmap);
                }
            }
            if (model.style != null && !TextUtils.isEmpty(model.style.title)) {
                model.bmp.eraseColor(Color.TRANSPARENT);
                model.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(64f);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setColor(model.style.color != null ? Color.parseColor(model.style.color.value) : Color.WHITE);
                model.canvas.drawText(model.style.title, model.bmp.getWidth() / 2f, model.bmp.getHeight() / 2f, paint);
                movie.addTitles(model.bmp);
            }
            movie.commit();
            movie.begin();
            // each frame: begin, the movie draws it into the surface, then wait until the encoder took it
            encoder.frameDrawBegin();
            while (movie.hasNextFrame()) {
                encoder.frameAvailable();
                encoder.frameDrawBegin();
            }
            encoder.frameCompleted(true);
        } catch (Exception e) {
            encoder.frameError(e);
        }
    }
}
