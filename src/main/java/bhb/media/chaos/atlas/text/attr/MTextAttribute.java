/*
 * Holds text style settings and turns them into an Android Paint. parseJson reads size and color
 * from JSON, then passes the same object to the shadow and gradient parsers.
 */
package bhb.media.chaos.atlas.text.attr;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MTextAttribute {

    private String mFontName;
    private Typeface mTypeface;
    private float mTextSize = 50.0f;
    private int mTextSpace;
    private int mTextColor = Color.BLACK;
    private float mTextAlpha = 1.0f;

    private MTextShadow mTextShadow = new MTextShadow();
    private MTextGradient mTextGradient = new MTextGradient();
    private List<MTextStroke> mTextStrokeList = null;

    public MTextAttribute() {

    }

    public Paint createPaint() {
        // Every call resets the stored typeface and font name to the default bold face.
        mTypeface = Typeface.DEFAULT_BOLD;
        mFontName = mTypeface.toString();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(mTextColor);
        paint.setTextSize(mTextSize);
        paint.setTypeface(mTypeface);
        // An alpha of 1.0 maps to 255, and 0.5 maps to 127 after truncation.
        paint.setAlpha((int) (mTextAlpha * 0xff));
        paint.setLetterSpacing(mTextSpace);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        return paint;
    }


    public void parseJson(JSONObject json) {
        // optDouble yields NaN when the size key is absent, and that NaN then becomes the paint's
        // text size.
        mTextSize = (float) json.optDouble("size");
        mTextColor = Color.parseColor(json.optString("color"));
        // Alpha comes from the parsed color's own alpha byte, so a color of #80FF0000 gives about
        // 0.5.
        mTextAlpha = Color.alpha(mTextColor) / 255.0f;

        mTextShadow.parseJson(json);
        mTextGradient.parseJson(json);

        JSONArray stroke = json.optJSONArray("stroke");
        if (stroke != null) {
            mTextStrokeList = new ArrayList<>(stroke.length());
        }

    }

}
