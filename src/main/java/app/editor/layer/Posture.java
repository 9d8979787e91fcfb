/*
 * Parses a container's placement from JSON: position, anchor point, rotation angle, scale and an
 * optional mask read by TplGridParser. All six numeric keys are required and are narrowed from
 * double to float. Any parse failure, including one inside the mask, is rethrown as a TplException
 * that carries the class name and the raw text.
 */
package app.editor.layer;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

import app.util.strings.MessageFormatter;

/**
 * <p>
 * <b>Description:</b> 容器的参数设置
 */
public final class Posture {
    // 容器蒙版的位置、旋转、缩放配置
    // 容器坐标
    public float posX, posY;

    // 锚点坐标
    public float anchorX, anchorY;

    // 旋转角度
    public float rotation;

    // 缩放
    public float scale;

    // 蒙版数据,可能为空
    public TplGridParser mask;

    public Posture(@NonNull String text) throws TplException {
        try {
            JSONObject json = new JSONObject(text);
            this.posX = (float) json.getDouble("x");
            this.posY = (float) json.getDouble("y");
            this.anchorX = (float) json.getDouble("point_x");
            this.anchorY = (float) json.getDouble("point_y");
            this.rotation = (float) json.getDouble("angle");
            this.scale = (float) json.getDouble("scale");

            // mask_data is optional; when it is absent or null, mask stays null and hasMask
            // reports false.
            if (!json.isNull("mask_data")) {
                this.mask = new TplGridParser(json.getString("mask_data"));
            }
        } catch (Exception e) {
            throw new TplException(MessageFormatter.newBuilder("location: ").append(Posture.class.getSimpleName()).append("\n data: ").append(text).toString(), e);
        }
    }

    /**
     * 是否有蒙版的形状配置数据
     */
    public boolean hasMask() {
        TplGridParser mask = this.mask;
        // A mask counts only when the parser produced a quad, so mask_data that is present but has
        // no quad still reports no mask.
        return mask != null && mask.quad != null;
    }

    @Override
    public String toString() {
        // The mask is left out of this string, so two postures that differ only in their mask
        // print the same.
        return MessageFormatter.newBuilder("Posture{x=")
                .append(posX)
                .append(", y=")
                .append(posY)
                .append(", anchorX=")
                .append(anchorX)
                .append(", anchorY=")
                .append(anchorY)
                .append(", rotation=")
                .append(rotation)
                .append(", scale=")
                .append(scale)
                .append('}')
                .toString();
    }
}
