/*
 * Parses the scene (composition) header: flags, canvas size, duration and frame rate.
 */
package app.tpl.param;

import androidx.annotation.NonNull;

import com.selvinor.module.tpl.TplException;

import org.json.JSONObject;

/**
 * 舞台画布信息(composition)
 */
public final class SceneInfo extends BaseElement {

  //开启音乐
  public static final int TEMPLATE_MUSIC_CONTROL_BY_FEED = 1;

  /* 模板标识 */
  public final int flags;

  /* 画布宽度*/
  public final int width;

  /* 画布高度*/
  public final int height;

  /* 模板生效时长 */
  public final int duration;

  /* 模板帧率 每秒 */
  public final int frameRate;

  public SceneInfo(@NonNull TemplateLoader loader, @NonNull String jsonData) throws TplException {
    super(loader);
    try {
      JSONObject json = new JSONObject(jsonData);
      flags = json.getInt("flags");
      width = json.getInt("width");
      height = json.getInt("height");
      // category and numFrames are read only to require integer keys; their values are discarded.
      json.getInt("category");
      duration = json.getInt("duration");
      frameRate = json.getInt("frameRate");
      json.getInt("numFrames");
    }
    catch (Exception e) {
      throw new TplException(SceneInfo.class.getName(), e);
    }
  }

  /**
   * Width over height: 1080x1920 gives 0.5625. Float division means a zero height yields Infinity
   * or NaN instead of throwing.
   */
  public float getAspectRatio() {
    return width * 1f / height;
  }
}
