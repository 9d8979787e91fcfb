/*
 * Row of radio buttons for choosing a playback speed type from 0 (slowest) to 4 (fastest), with 2
 * as the standard speed. setSpeedType checks the matching button and remembers the previous type
 * so that -1 can restore it. factorOf turns a type into a multiplier. Check changes in the group
 * go to a SpeedCheckListener that is given this view.
 */
package selnelio.medialib.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import selnelio.medialib.R;

import app.media.ui.overlay.NoOpSpeedListener;
import app.media.ui.overlay.SpeedCheckListener;
import app.media.ui.overlay.IdleSpeedListener;

/**
 * 选择调速的控件视图
 */
public class MediaSpeedView extends LinearLayout {
    /** 极慢 */
    public final static int TYPE_SLOWER = 0;
    public RadioGroup radioGroup;
    /** 调速变化监听器 */
    public SpeedChangeListener speedListener;
    /** 调速类型 */
    public int type = 2;
    /** 保存上次调速类型，用于恢复 */
    public int lastType = 2;

    public MediaSpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        LinearLayout.inflate(context, R.layout.media_speed_view, this);
        // Assumes the radio group is the first child of the inflated layout; otherwise the cast
        // fails.
        radioGroup = (RadioGroup) getChildAt(0);
        speedListener = IdleSpeedListener.INSTANCE;
        radioGroup.setOnCheckedChangeListener(new SpeedCheckListener(MediaSpeedView.this));
    }

    /**
     * 获取调速倍数
     */
    public float getSpeedFactor() {
        return factorOf(type);
    }

    /**
     * 根据调速类型获取相应的倍速
     */
    public static float factorOf(int type) {
        float factor;
        // Type 0 maps to about a third, 1 to half, 2 to 1x, 3 to double and 4 to triple; any other
        // value falls back to 1x.
        switch (type) {
            case 0:
                factor = 0.333333F;
                break;
            case 1:
                factor = 0.5F;
                break;
            case 2:
                factor = 1F;
                break;
            case 3:
                factor = 2F;
                break;
            case 4:
                factor = 3F;
                break;
            default:
                factor = 1;
        }
        return factor;
    }

    /**
     * 获取调速类型
     */
    public int getType() {
        return type;
    }

    public void setOnSpeedChangeListener(SpeedChangeListener listener) {
        speedListener = listener;
        // A null listener is replaced with a no-op instance, so speedListener is never null after
        // this call.
        if (speedListener == null) {
            speedListener = NoOpSpeedListener.INSTANCE;
        }
    }

    public void setSpeedType(int type) {
        // -1 swaps back to the previous type. From type 2, setSpeedType(4) leaves lastType at 2;
        // setSpeedType(-1) then calls setSpeedType(2), which sets lastType to 4, so repeated -1
        // calls toggle between the two.
        if (type == -1) {
            setSpeedType(lastType);
            return;
        }
        lastType = this.type;
        this.type = type;
        int id;
        switch (type) {
            case TYPE_SLOWER:
                id = R.id.speed_slower;
                break;
            case 1:
                id = R.id.speed_slow;
                break;
            case 3:
                id = R.id.speed_fast;
                break;
            case 4:
                id = R.id.speed_faster;
                break;
            // Any other type, including 2 or an out-of-range value, checks the standard button,
            // but the raw value is still stored in type.
            default:
                id = R.id.speed_standard;
        }
        ((RadioButton) radioGroup.findViewById(id)).setChecked(true);
    }

    public interface SpeedChangeListener {
        /**
         * 调速变化回调
         *
         * @param type 调速类型
         */
        void onSpeedChanged(int type);
    }
}
