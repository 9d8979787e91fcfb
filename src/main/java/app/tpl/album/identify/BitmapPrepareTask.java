/*
 * Prepares the picked photo for one layer and hands the result to the UI thread. A square image
 * layer gets a rounded-corner copy saved as a temporary JPEG, which is applied through
 * ApplyTempPathTask. Every other layer gets the original picked path through ApplyImportPathTask.
 * Loading and writing happen in run, and the layer change itself is posted through pager.postUI.
 */
package app.tpl.album.identify;

import android.graphics.Bitmap;

import app.image.BitmapUtils;
import editor.matte.ClipData2;
import editor.matte.ImageClip;
import editor.matte.LayerRenderer;
import app.util.strings.MessageFormatter;

public final class BitmapPrepareTask implements Runnable {
    public final SwapFaceController owner;
    public final LayerRenderer task;

    public BitmapPrepareTask(SwapFaceController owner, LayerRenderer task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        ClipData2 clip = task.source;
        boolean square = false;
        if (clip instanceof ImageClip) {
            ImageClip image = (ImageClip) clip;
            // A clip counts as square only when it is an ImageClip whose bounds width divided by
            // height equals exactly 1.0. Any other clip type takes the import path.
            if (image.bounds.width() / image.bounds.height() == 1.0F) {
                square = true;
            }
        }
        if (square) {
            // 方形图层：处理图片后写入临时 jpg 再使用
            Bitmap bitmap = BitmapUtils.loadBitmap(owner.theme.picPath, 2340);
            // The corner radius is an eighth of the bitmap height; for example, a bitmap 1600 px
            // high gets a radius of 200.
            Bitmap rounded = roundCorners(bitmap, bitmap.getHeight() / 8);
            String path = MessageFormatter.concat(new StringBuilder(), ".jpg", "temp");
            // If saving fails, nothing is posted and the layer keeps its old source.
            if (BitmapUtils.saveBitmap(path, rounded, Bitmap.CompressFormat.JPEG)) {
                owner.pager.postUI(new ApplyTempPathTask(owner, task, path));
            }
        } else {
            String picPath = owner.theme.picPath;
            owner.pager.postUI(new ApplyImportPathTask(owner, task, picPath));
        }
    }

    /** A copy of bitmap with its corners cut to the given radius (transparent outside). */
    private static Bitmap roundCorners(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(output);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new android.graphics.BitmapShader(bitmap,
                android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new android.graphics.RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                radius, radius, paint);
        return output;
    }
}
