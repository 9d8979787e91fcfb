/*
 * Hold-to-talk voice button for the chat input panel. A touch listener on the inner layout starts
 * recording on press, treats an upward drag of more than 100 px as a pending cancel, and stops
 * recording on release; each recorder callback is posted back to this view as a runnable.
 * recordComplete turns a finished recording into one final status, and onRecordStatusChanged maps
 * each status to dialog updates and listener calls; on success the file is also sent as an audio
 * message through the chat context. init must run before the other methods, since it inflates the
 * layout and assigns the view fields.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.Conditionalization;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.helper.ChatContextHelperKt;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext;
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContextKt;
import com.tencent.qcloud.tim.uikit.modules.chat.widget.AudioDialog;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import com.prilanor.android.app.core.ActivityCallback;
import com.prilanor.android.utils.DensityUtils;
import com.prilanor.android.utils.ViewUtils;
import app.util.AppUtils;

@SuppressLint("ClickableViewAccessibility")
public class AudioLayout extends FrameLayout {

    /**
     * Status codes passed to onRecordStatusChanged; TOO_SHORT and FAILED are also forwarded
     * unchanged to the dialog's stopAbnormally.
     */
    public static final int RECORD_START = 1;
    public static final int RECORD_PREP_CANCEL = 2;
    public static final int RECORD_ENSURE_CANCEL = 3;
    public static final int RECORD_TOO_SHORT = 4;
    public static final int RECORD_FAILED = 5;
    public static final int RECORD_SUCCEED = 6;
    /**
     * Number of final seconds before mRecordMaxTime during which the dialog shows a countdown.
     */
    private static final int RECORD_COUNT_DOWN = 10;

    public interface OnChangedListener {
        void onStart();

        void onSucceed(String file, int duration);

        void onFailed();

        void onCancel();
    }

    /**
     * A recording shorter than this, compared with the player's reported duration, ends as
     * RECORD_TOO_SHORT and is not sent.
     */
    private static final long DEFAULT_RECORD_MIN_DURATION = 1000;
    private long minRecordDuration = DEFAULT_RECORD_MIN_DURATION;
    /**
     * Maximum record length in milliseconds, read from the player in init; zero or less turns the
     * countdown off.
     */
    public int        mRecordMaxTime;
    private String pressText   = "按住说话";
    private String unPressText = "松开 结束";
    private TextView mSendAudioButton;
    private LinearLayout mInputAudioLayout;
    private ImageView mAudioIcon;
    private Drawable mNormalDrawable;
    private Drawable mRecordDrawable;

    public AudioDialog mAudioDialog;

    /**
     * Last status set through onRecordStatusChanged; once it is RECORD_SUCCEED, any touch event
     * other than DOWN only resets the background.
     */
    private int     mCurrentRecordStatus;
    /**
     * Set on release when the finger ends more than 100 px above the press point; recordComplete
     * then reports a cancel instead of sending.
     */
    private boolean mAudioCancel;
    private float   mStartRecordY;
    private OnChangedListener mOnChangedListener;
    private View.OnTouchListener mOnTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // An intercepting chat context can take over the event, and then none of the recording
            // logic below runs for it.
            if (!ChatContextKt.isNullOrUnavailable(mChatContext) && mChatContext.getChatEventIntercept() != null
                    && mChatContext.getChatEventIntercept().onInterceptAudioClick(v, event)) {
                return false;
            }
            // After a successful recording, leftover MOVE or UP events only restore the idle
            // background and do not touch the recorder; a new DOWN starts over.
            if (event.getAction() != MotionEvent.ACTION_DOWN && mCurrentRecordStatus == RECORD_SUCCEED) {
                updateAudioBackground(true);
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        updateAudioBackground(false);
                        mAudioCancel = false;
                        // The press Y is the reference point for the 100 px cancel threshold
                        // checked on move and on release.
                        mStartRecordY = event.getY();
                        mSendAudioButton.setText(unPressText);
                        onRecordStatusChanged(RECORD_START);
                        // 如果现在已经在播放音频，终止
                        if (AudioPlayer.getInstance().isPlaying()) {
                            AudioPlayer.getInstance().stopPlay();
                        }
                        // 开始录音
                        AudioPlayer.getInstance().startRecord(
                                new AudioPlayer.Callback() {
                                    @Override
                                    public void onCompletion(Boolean success) {
                                        // Each recorder callback is posted to this view's message
                                        // queue instead of being handled inline.
                                        post(new CompletionRunnable(AudioLayout.this, success));
                                    }

                                    @Override
                                    public void onRecordMaxAmplitude(int maxAmplitude, int duration) {
                                       post(new MaxAmplitudeRunnable(AudioLayout.this,maxAmplitude,duration));
                                    }

                                    @Override
                                    public void onRecordTimeUpdate(int duration) {
                                        post(new TimeUpdateRunnable(AudioLayout.this,duration));
                                    }
                                }
                        );
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 上滑超过100px进入待取消状态，滑回则恢复录音状态
                        if (event.getY() - mStartRecordY < -100) {
                            onRecordStatusChanged(RECORD_PREP_CANCEL);
                        } else if (mCurrentRecordStatus == RECORD_PREP_CANCEL) {
                            onRecordStatusChanged(RECORD_START);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        updateAudioBackground(true);
                        // Cancel is decided by the release position, not by the last MOVE status;
                        // a release 80 px above the press gives -80, which is not below -100, so
                        // the recording still goes out.
                        mAudioCancel = event.getY() - mStartRecordY < -100;
                        // No final status is set here; it follows from the recorder's completion
                        // callback.
                        AudioPlayer.getInstance().stopRecord(true);
                        mSendAudioButton.setText(pressText);
                        break;
                    default:
                        break;
                }

            }
            // Returning false leaves the event unconsumed by this listener, so the layout's own
            // touch handling still runs.
            return false;
        }
    };

    /**
     * Must be called once after construction; the view fields and the dialog that the other
     * methods use are assigned only here.
     */
    public void init(ViewComponent component) {
        inflate(getContext(), R.layout.chat_audio_layout, this);
        mComponent = component;
        mChatContext = ChatContextHelperKt.findChatContextOrNull(mComponent);
        mRecordMaxTime = AudioPlayer.getInstance().getRecordMaxTime();
        mAudioDialog = new AudioDialog(component);

        // Playback is stopped whenever the hosting component becomes invisible.
        mComponent.addCallback(new ActivityCallback() {
            @Override
            public void onVisibleChanged(boolean isVisible) {
                super.onVisibleChanged(isVisible);
                if (!isVisible) {
                    AudioPlayer.getInstance().stopPlay();
                }
            }
        });

        mAudioIcon = findViewById(R.id.iv_chat_voice);
        mSendAudioButton = findViewById(R.id.tv_voice_input);
        mInputAudioLayout = findViewById(R.id.ll_voice_input);
        mInputAudioLayout.setOnTouchListener(mOnTouchListener);

        // Idle background: a thin grey outline with rounded ends; the recording background below
        // is a solid grey fill with the same radius.
        mNormalDrawable = new DrawableCreator.Builder()
                .setStrokeWidth(DensityUtils.dp2px(getContext(), 0.5F))
                .setStrokeColor(0xffcdced1)
                .setCornersRadius(DensityUtils.dp2px(getContext(), 19.5F))
                .build();
        mRecordDrawable = new DrawableCreator.Builder()
                .setSolidColor(0xffc6c6c6)
                .setCornersRadius(DensityUtils.dp2px(getContext(), 19.5F))
                .build();
        updateAudioBackground(true);
    }

    private ViewComponent mComponent;
    private ChatContext   mChatContext;

    /**
     * 是否禁用
     */
    public void setDisabled(boolean disabled) {
        // Removing the touch listener stops recording from starting; a listener set through
        // setOnClickListener keeps working.
        mInputAudioLayout.setOnTouchListener(disabled ? null : mOnTouchListener);
    }

    /**
     * Stores the status, then dispatches on it; the dialog and the listener are each null-checked
     * on their own, and unknown codes are ignored.
     */
    public void onRecordStatusChanged(int recordStatus) {
        mCurrentRecordStatus = recordStatus;
        switch (mCurrentRecordStatus) {
            case RECORD_START:
                if (mAudioDialog != null) {
                    mAudioDialog.startRecording();
                }
                if (mOnChangedListener != null) {
                    mOnChangedListener.onStart();
                }
                break;
            // Only the dialog changes here and the listener is not told, because sliding back down
            // returns the gesture to RECORD_START.
            case RECORD_PREP_CANCEL:
                if (mAudioDialog != null) {
                    mAudioDialog.cancelRecording();
                }
                break;
            case RECORD_ENSURE_CANCEL:
                if (mAudioDialog != null) {
                    mAudioDialog.stopRecording();
                }
                if (mOnChangedListener != null) {
                    mOnChangedListener.onCancel();
                }
                break;
            case RECORD_TOO_SHORT:
            case RECORD_FAILED:
                if (mAudioDialog != null) {
                    mAudioDialog.stopAbnormally(mCurrentRecordStatus);
                }
                if (mOnChangedListener != null) {
                    mOnChangedListener.onFailed();
                }
                break;
            case RECORD_SUCCEED:
                mSendAudioButton.setText(pressText);
                if (mAudioDialog != null) {
                    mAudioDialog.stopRecording();
                }
                if (mOnChangedListener != null) {
                    int duration = AudioPlayer.getInstance().getDuration();
                    String path = AudioPlayer.getInstance().getPath();
                    mOnChangedListener.onSucceed(path, duration);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks one final status in a fixed order: failure, then cancel, then too short, then success.
     * For example, a successful, uncancelled 700 ms recording with the default 1000 minimum ends
     * as RECORD_TOO_SHORT and is not sent.
     */
    public final void recordComplete(boolean success) {
        int duration = AudioPlayer.getInstance().getDuration();
        if (!success) {
            onRecordStatusChanged(RECORD_FAILED);
            return;
        }
        if (mAudioCancel) {
            onRecordStatusChanged(RECORD_ENSURE_CANCEL);
            return;
        }
        if (duration < minRecordDuration) {
            onRecordStatusChanged(RECORD_TOO_SHORT);
            return;
        }
        onRecordStatusChanged(RECORD_SUCCEED);

        // Only the success path sends; the message is built from the player's current path and the
        // duration read at the top.
        if (mChatContext != null) {
            MessageInfo info = MessageInfoUtil.buildAudioMessage(AudioPlayer.getInstance().getPath(), duration);
            ChatContextKt.sendMessage(mChatContext, info, false);
        }
    }

    /**
     * While pressed, the solid background is shown and the mic icon is hidden; unpressed restores
     * the outline and the icon.
     */
    private void updateAudioBackground(boolean isUnPress) {
        mInputAudioLayout.setBackground(isUnPress ? mNormalDrawable : mRecordDrawable);
        mAudioIcon.setVisibility(isUnPress ? VISIBLE : GONE);
    }

    /**
     * The constructors do not inflate anything; init must follow before the view is used.
     */
    public AudioLayout(Context context) {
        super(context);
    }

    public AudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Minimum in the same units as the player's duration, which recordComplete compares it with.
     */
    public void setRecordMinDuration(long minDuration) {
        this.minRecordDuration = minDuration;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.mOnChangedListener = listener;
    }

    /**
     * Needs init first, since the button view is assigned there; the new press text is shown at
     * once.
     */
    public void setAudioButtonText(String pressText, String unPressText) {
        this.pressText = pressText;
        this.unPressText = unPressText;
        mSendAudioButton.setText(this.pressText);
    }

    public void setAudioButtonBackground(@NonNull Drawable background) {
        mInputAudioLayout.setBackground(background);
    }

    /**
     * Changes the inner layout's existing layout params in place, so init must have run and those
     * params must already exist.
     */
    public void setAudioButtonSize(@Px int width,@Px int height){
        mInputAudioLayout.getLayoutParams().height = height;
        mInputAudioLayout.getLayoutParams().width = width;
        mInputAudioLayout.requestLayout();
    }

    /**
     * The listener is also set on the inner layout, so taps on the button itself reach it too.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        mInputAudioLayout.setOnClickListener(l);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 没有录音权限时拦截按下事件
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Without the permission it is asked for; consuming ACTION_DOWN keeps the whole
            // gesture from reaching the button.
            if (!AppUtils.checkPermissions(getContext(), () -> { },
                                                  LocalPermissionManager.Permission.RecordAudio)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * In the last RECORD_COUNT_DOWN seconds before mRecordMaxTime (ms) the dialog shows the seconds
     * left; the recorder itself stops at the limit.
     */
    void onRecordTimeUpdate(int duration) {
        // No countdown without a dialog, after a cancelling release, or when no limit is set.
        if (mAudioDialog == null || mAudioCancel || mRecordMaxTime <= 0) return;
        // Rounds the remaining time up to whole seconds: with a limit of 60000 and a duration of
        // 50500, (9500+999)/1000 = 10, so 10 is shown; at 49000 the result is 11, so nothing is
        // shown; at the limit the result is 0, which is skipped too.
        int left = (mRecordMaxTime - duration + 999) / 1000;
        if (left > 0 && left <= RECORD_COUNT_DOWN) {
            mAudioDialog.showCountDown(left);
        }
    }

    public AudioDialog getAudioDialog(){
        return mAudioDialog;
    }
}
