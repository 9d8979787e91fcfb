/*
 * Parses a sticker-animation description from a JSON string. It reads the canvas width and height,
 * duration, frame rate, an animation flag and a list of stickers. Each sticker carries in and out
 * points, a frame count and a list of transforms with offset, anchor, scale, rotation and opacity.
 * StickingModel.parseJson passes each array element to Sticker.parseJson, which passes each
 * transform to TransformModel.parseJson. Only the outer parse records failure. The nested parsers
 * catch their own JSONException and return partly filled objects, which the outer parse still
 * accepts.
 */
package selnelio.venus.vision.stick;

import selnelio.venus.helper.Size2i;
import selnelio.venus.helper.Vec2f;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickingModel {
    /**
     * False from the constructor until parseJson gets through every top-level key without a
     * JSONException.
     */
    public  boolean       isInit;
    public  Size2i        size;
    public  float         duration;
    public  int           frameRate;
    public  boolean       useAnimation;
    public  List<Sticker> stickers;
    
    public StickingModel() {
        this.isInit = false;
    }
    
    public static StickingModel parseJson(String jsonString) {
        StickingModel model = new StickingModel();
        
        try {
            JSONObject         jsonObject   = new JSONObject(jsonString);
            // Each getter throws JSONException on a missing or wrongly typed key, which jumps to
            // the catch. Fields set before that point stay set: a missing "frameRate" leaves size
            // and duration filled but stickers null and isInit false.
            model.size = new Size2i(jsonObject.getInt("width"), jsonObject.getInt("height"));
            model.duration = (float) jsonObject.getDouble("duration");
            model.frameRate = jsonObject.getInt("frameRate");
            model.useAnimation = jsonObject.getBoolean("useAnimation");
            JSONArray          stickersArray = jsonObject.getJSONArray("stickers");
            
            model.stickers = new ArrayList<>();
            int                i;
            for ( i = 0; i < stickersArray.length(); ++i) {
                // A sticker with bad fields is still added, because Sticker.parseJson catches its
                // own errors and always returns an object.
                model.stickers.add(Sticker.parseJson(stickersArray.getJSONObject(i)));
            }
            
            model.isInit = true;
        } catch (JSONException e) {
            // A model is returned even on failure, never null, so callers must check isInit before
            // using the other fields.
            model.isInit = false;
            e.printStackTrace();
        }
        
        return model;
    }
    
    
    public static class TransformModel {
        public Vec2f offset;
        public Vec2f anchor;
        public Vec2f scale;
        public float rotation;
        public float opacity;
        
        public static TransformModel parseJson(JSONObject jsonObject) {
            TransformModel model;
            model = new TransformModel();
            
            try {
                // A missing key stops the filling at that point. If "scaleY" is missing, offset
                // and anchor are set, scale stays null, and rotation and opacity stay 0.
                model.offset = new Vec2f((float) jsonObject.getDouble("offsetX"),
                        (float) jsonObject.getDouble("offsetY"));
                model.anchor = new Vec2f((float) jsonObject.getDouble("anchorX"),
                        (float) jsonObject.getDouble("anchorY"));
                model.scale = new Vec2f((float) jsonObject.getDouble("scaleX"),
                        (float) jsonObject.getDouble("scaleY"));
                model.rotation = (float) jsonObject.getDouble("rotation");
                model.opacity = (float) jsonObject.getDouble("opacity");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            return model;
        }
    }
    
    public static class Sticker {
        public float                  inPoint;
        public float                  outPoint;
        public int                    frameCount;
        public List<TransformModel>   transform;
        
        public static Sticker parseJson(JSONObject jsonObject) {
            int                i;
            Sticker            sticker;
            sticker = new Sticker();
            
            try {
                // A missing "transform" array leaves transform null while the scalar fields read
                // before it keep their values.
                sticker.inPoint = (float) jsonObject.getDouble("inPoint");
                sticker.outPoint = (float) jsonObject.getDouble("outPoint");
                sticker.frameCount = jsonObject.getInt("frameCount");
                JSONArray transformArray = jsonObject.getJSONArray("transform");
                sticker.transform = new ArrayList<>();
                for ( i = 0; i < transformArray.length(); ++i) {
                    sticker.transform.add(TransformModel.parseJson(transformArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return sticker;
        }
    }
}
