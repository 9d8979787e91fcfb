/*
 * Image clip (type code 1) built from the same JSON as ClipData2, adding fields whose presence
 * depends on flag bits: filename (bit 1), referId (bit 512), a matte (bit 4) or a mask (bit 2)
 * with its bounds, and a transform (bit 16). Without a matte or a mask, the bounds cover the whole
 * clip. Errors are rethrown as a TplException named ImageClip.
 */
package editor.matte;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.selvinor.module.tpl.TplException;

import app.tpl.param.FileLayer;
import app.tpl.param.MaskLayer;
import app.tpl.param.TemplateLoader;
import app.tpl.param.TplTransform;

import org.json.JSONObject;

public class ImageClip extends ClipData2 {
    public final String filename;
    public final String referId;
    public final MaskLayer mask;
    public final FileLayer matte;
    public final RectF bounds;
    public final TplTransform transform;

    public ImageClip(@NonNull TemplateLoader loader, @NonNull String json) throws TplException {
        super(loader, json, 1);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A field whose bit is clear becomes "" rather than null.
            this.filename = DataKits.containBit(this.flags, 1) ? jsonObject.getString("filename") : "";
            this.referId = DataKits.containBit(this.flags, 512) ? jsonObject.getString("referId") : "";
            // Bit 4 is tested before bit 2, so with both bits set only the matte is built and mask
            // stays null. Matte bounds come from the integer edges in "bounds", and mask bounds
            // come from the mask's shape.
            if (hasMatte()) {
                this.mask = null;
                this.matte = new FileLayer(loader, jsonObject.getString("matte"));
                JSONObject optJSONObject = jsonObject.getJSONObject("bounds");
                this.bounds = new RectF(optJSONObject.getInt("left"), optJSONObject.getInt("top"), optJSONObject.getInt("right"), optJSONObject.getInt("bottom"));
            } else if (hasMask()) {
                this.matte = null;
                this.mask = new MaskLayer(loader, jsonObject.getString("mask"));
                this.bounds = this.mask.shape.bounds;
            } else {
                this.mask = null;
                this.matte = null;
                // For a 720x1280 clip this is (0,0,720,1280).
                this.bounds = new RectF(0.0f, 0.0f, (float) this.width, (float) this.height);
            }
            if (hasTransform()) {
                this.transform = new TplTransform(loader, jsonObject.getString("transform"));
            } else {
                this.transform = null;
            }
        } catch (Exception e) {
            throw new TplException(ImageClip.class.getSimpleName(), e);
        }
    }

    public boolean isCutout() {
        // A clip is a cutout only when bit 64 is set and bit 32, the bit that blocks moving, is
        // clear.
        return isMovable() && DataKits.containBit(this.flags, 64);
    }

    public boolean isRotated() {
        return DataKits.containBit(this.flags, 65536);
    }

    public boolean hasMask() {
        return DataKits.containBit(this.flags, 2);
    }

    public boolean hasMatte() {
        return DataKits.containBit(this.flags, 4);
    }

    public boolean hasTransform() {
        return DataKits.containBit(this.flags, 16);
    }
}
