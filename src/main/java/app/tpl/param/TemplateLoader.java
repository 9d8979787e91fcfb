/*
 * Builds a template from two JSON strings: a root holding version, scene context and groups, and
 * an elements object holding text and image sources. Sources become renderers keyed by srcId and
 * are linked to the layers that reference them, then registered with the TransitionUtils binder.
 * The result is reported once through listener, which must be set before load runs. Any failure
 * reports false.
 */
package app.tpl.param;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.Size2D;
import com.prilanor.android.logcat.core.LoggerLevel;

import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.media.meta.ThemeInfo;

import app.file.util.FileUtils;
import app.log2.Logger;

import editor.matte.ImageClip;
import editor.matte.TransitionUtils;
import editor.matte.LayerRenderer;
import editor.matte.TextLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateLoader implements TplLog.LoadListener {
  
  public final Logger logger = Logger.ofClass(this);
  public final Size2D size = new Size2D(0, 0);
  
  public final String path;
  public final String encryptKey;
  public final TransitionUtils binder = new TransitionUtils();
  
  public final ThemeInfo theme;
  public SceneInfo info;
  public MusicInfo musicInfo;
  public List<LayerGroup> layers = new ArrayList<>();
  
  public ResultCallback listener;
  
  public TemplateLoader(
    @NonNull Context context,
    @NonNull Size2D size,
    @NonNull ThemeInfo theme
  ) {
    this.theme = theme;
    // Copies the size values into its own Size2D rather than keeping the caller's object.
    this.size.set(size);
    this.path = theme.path;
    this.encryptKey = theme.getEncryptKey();
  }
  
  /**
   * Expects jsons[0] as the root and jsons[1] as the elements; fewer entries throw and end in
   * onLoaded(false).
   */
  public void load(String... jsons) {
    try {
      JSONObject root = new JSONObject(jsons[0]);
      
      JSONObject elements = new JSONObject(jsons[1]);
      
      // The version object is built only for its parsing, which throws on bad input.
      new TplVersion(this, root.getString("version"));
      
      info = new SceneInfo(this, root.getString("context"));
      
      // When the scene flag asks for music, music.mp3 must exist in the template folder, or
      // loading fails early. The title falls back to the theme description when empty.
      if (DataKits.containBit(info.flags, SceneInfo.TEMPLATE_MUSIC_CONTROL_BY_FEED)) {
        String title = TextUtils.isEmpty(theme.title) ? theme.desc : theme.title;
        musicInfo = new MusicInfo("designer", "", title, this.path + File.separator + "music.mp3", theme.cover);
        if (!FileUtils.pathExists(musicInfo.musicPath)) {
          logger.e("音频文件不存在--->", musicInfo.musicPath);
          listener.onLoaded(false);
          return;
        }
      }

      Map<String, LayerRenderer<?>> layerCache = new HashMap<>();
  
      // Texts go in before images, so an image that shares a srcId with a text replaces it.
      JSONArray texts = elements.getJSONArray(LayerData.TEMPLATE_CONTEXT_TEXT);
      for (int i = 0; i < texts.length(); i++) {
        TextLayer item = new TextLayer(this, texts.getString(i));
        layerCache.put(item.srcId, new LayerRenderer<>(item));
      }
      JSONArray images = elements.getJSONArray(LayerData.TEMPLATE_CONTEXT_IMAGE);
      for (int i = 0; i < images.length(); i++) {
        ImageClip item = new ImageClip(this, images.getString(i));
        layerCache.put(item.srcId, new LayerRenderer<>(item));
      }
  
      for (String key : layerCache.keySet()) {
        LayerRenderer<?> element = layerCache.get(key);
        if (element.isImage()) {
          ImageClip imageClip = (ImageClip) DataKits.wrapper(element.source);
          // An image whose flags contain 512 gets as parent the renderer of its referId; the
          // parent is null if no renderer has that id.
          if (DataKits.containBit(imageClip.flags, 512)) {
            ((LayerRenderer) element).parent = layerCache.get(imageClip.referId);
          }
        }
      }
  
      Map<String, List<LayerItem>> groups = new HashMap<>();
      JSONArray array = root.getJSONArray("groups");
      for (int i = 0; i < array.length(); i++) {
        LayerGroup layerGroup = new LayerGroup(this, array.getString(i));
        layers.add(layerGroup);
    
        // Groups every layer item by srcId across all groups. A text source takes the textAttrs of
        // each of its layers in turn, so the last one wins, and initInfo runs again for each
        // occurrence.
        for (LayerItem layer : layerGroup.layers) {
          String id = layer.layerData.srcId;
          List<LayerItem> items = groups.containsKey(id) ? groups.get(id) : new ArrayList<>();
          items.add(layer);
          groups.put(id, items);
      
          LayerRenderer<?> element = layerCache.get(id);
          if (element == null) continue;
          if (element.isText()) {
            TextLayer textClip = (TextLayer) DataKits.wrapper(element.source);
            textClip.textElement = layer.layerData.textAttrs;
          }
          element.initInfo();
        }
      }
  
      // Only srcIds with a known renderer are registered; layers without one are still drawn as
      // groups.
      for (String id : groups.keySet()) {
        if (layerCache.containsKey(id)) {
          binder.registerFrame(layerCache.get(id), groups.get(id));
        }
      }
  
      // Frames are collected only after every renderer is registered, and success is reported
      // last.
      binder.collectFrames(layers);
      listener.onLoaded(true);
    }
    catch (Exception e) {
      logger.log(LoggerLevel.ERROR, e);
      listener.onLoaded(false);
    }
  }
  
  public interface ResultCallback {
    void onLoaded(boolean state);
  }
}
