/*
 * Hosts a text-entry panel above the soft keyboard with a major field, an optional minor field,
 * and color and typeface pickers chosen by three radio tabs. The host calls prepare to attach a
 * TypePanelCallback and build the adapters, then setFeatures, show, and per-field setters such as
 * setMaxLength and setHint. Each edit, color pick or typeface pick is reported through onAction
 * with one of the INPUT_ flags. A close is reported from the done or content buttons, or when the
 * keyboard collapses on the enter tab more than 500 ms after the last click. hide resets input
 * types, hints and length limits.
 */
package selnelio.medialib.media.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.prilanor.android.data.DefaultInterface;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.view.core.checked.CheckImageView;
import com.prilanor.android.view.core.container.KeyboardLayout;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.module.meta.TypefaceInfo;

import app.handler.KeyboardUtils;
import app.recycler.adapter.ItemCheckFilter;
import app.media2.MediaUtils;
import app.ui.effect.ViewUtils2;
import media.typeface.adapter.TextColorAdapter;
import media.typeface.adapter.TypefaceAdapter;
import app.media.ui.overlay.FocusInputRunnable;
import app.media.ui.overlay.ScrollToSelectedTypefaceRunnable;

import java.util.List;

/**
 *
 * 功能描述：文字输入键盘面板容器
 */
public class MediaTypePanel extends KeyboardLayout implements
        View.OnClickListener, KeyboardLayout.KeyboardListener, ValueCallback<List<TypefaceInfo>> {

	/**
	 * Event codes passed as the first onAction argument; each is a distinct bit.
	 */
	public static final int INPUT_TEXT = 0x01;
	public static final int INPUT_COLOR = 0x02;
	public static final int INPUT_TYPEFACE = 0x04;
	public static final int INPUT_OPEN = 0x08;
	public static final int INPUT_CLOSE = 0x10;
	public static final int INPUT_RESET = 0x20;

    /**
     * Receiver for panel events: allowHide decides whether hide may proceed, and onAction carries
     * the event code, whether the minor field is the source, and the text, color or typeface name
     * that applies to that event.
     */
    public interface TypePanelCallback {
        boolean allowHide();

	    void onAction(int inputEvent, boolean minor, String text, int color, String typeface);
    }

    /**
     * When true, the fields are multi-line with no IME action; otherwise they show a Done action
     * and the major field is single-line.
     */
    private boolean mSupportImeRN;
    private boolean mMinorEnable;
    /**
     * Per-field length limits; Integer.MAX_VALUE means unlimited, and hide restores it.
     */
    private int mMaxLength = Integer.MAX_VALUE;
    private int mMaxLenMinor = Integer.MAX_VALUE;
    @ColorInt
    private int mColor = Color.BLACK;

    private TextView mTvCalc;
    private TextView mTvCalcMinor;
    private boolean mToastAble = true;
    /**
     * Time of the last click; keyboardChanged skips the close event for 500 ms after it, so a
     * keyboard collapse caused by a tap is not reported again.
     */
    private long mActionTime;
    private ViewGroup mFieldContainerMajor;
    private ViewGroup mFieldContainerMinor;

    private ViewGroup mTypefaceContainer;
    private View mTypefaceRetry;
    private View mTypefaceLoading;

    private EditText mInputFiledMinor;
    public EditText mInputFiled;
    private CheckImageView mClearBtn;
	private CheckImageView mClearMinor;

    public RecyclerViewWrapper mTypefaceView;
    private RecyclerViewWrapper mColorView;

    private RadioButton mRbEnter;
    private RadioButton mRbTypeface;
    private RadioButton mRbColor;

    private TextView mDoneBtn;
	private FrameLayout mFlBottomBoard;

    private TypePanelCallback mCallback;

    private TextColorAdapter mColorAdapter;
    public TypefaceAdapter mTypefaceAdapter;

    public MediaTypePanel(Context context) {
        this(context, null);
    }

    public MediaTypePanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.media_type_layout, this);
        mTypefaceContainer = findViewById(R.id.media_type_panel_typeface_container);
        mTypefaceRetry = findViewById(R.id.media_fl_retry);
        mTypefaceLoading = findViewById(R.id.media_loading_view);
        mFieldContainerMajor = findViewById(R.id.media_type_panel_rl_field_bottom);
        mFieldContainerMinor = findViewById(R.id.media_type_panel_rl_field_top);

        mInputFiled = findViewById(R.id.media_type_panel_et_field);
        mInputFiledMinor = findViewById(R.id.media_type_panel_et_field_top);
	    bindInputField(false, mInputFiled);
	    bindInputField(true, mInputFiledMinor);

        mColorView = findViewById(R.id.media_type_panel_rv_color);
        mTypefaceView = findViewById(R.id.media_type_panel_rv_typeface);

        mRbEnter = findViewById(R.id.media_type_panel_rb_enter);
        mRbTypeface = findViewById(R.id.media_type_panel_rb_typeface);
        mRbColor = findViewById(R.id.media_type_panel_rb_color);
        mDoneBtn = findViewById(R.id.media_type_panel_tv_done);

        mClearBtn = findViewById(R.id.media_type_panel_iv_clear);
        mClearMinor = findViewById(R.id.media_type_panel_iv_clear_top);

        mTvCalc = findViewById(R.id.media_type_panel_tv_calc);
        mTvCalcMinor = findViewById(R.id.media_type_panel_tv_calc_top);

        mFlBottomBoard = findViewById(R.id.media_type_panel_fl_bottom);

        mDoneBtn.setOnClickListener(this);
        mClearBtn.setOnClickListener(this);
        mClearMinor.setOnClickListener(this);
        mTypefaceRetry.setOnClickListener(this);
	    findViewById(R.id.media_btn_type_panel_content).setOnClickListener(this);

        setSoftKeyboardListener(this);

        RadioGroup rgSwitcher = findViewById(R.id.media_type_panel_rg_switcher);
        rgSwitcher.setOnCheckedChangeListener(new SwitcherCheckListener());

        // Each watcher pairs its field with that field's clear button and counter, so the two
        // fields keep separate limits and counters.
        mInputFiled.addTextChangedListener(
                new InputWatcher(mInputFiled, mClearBtn, mTvCalc));
        mInputFiledMinor.addTextChangedListener(
                new InputWatcher(mInputFiledMinor, mClearMinor, mTvCalcMinor));
        // A footer inflated into its own FrameLayout is appended below the typeface list items.
        FrameLayout footer = new FrameLayout(getContext());
        LayoutInflater.from(getContext())
                .inflate(R.layout.media_rv_type_panel_bottom, footer);
        mTypefaceView.addFooter(footer);
    }

    /**
     * Callback is replaced on every call, but the adapters are built only once and reused on later
     * calls; setInputColor and the retry button rely on this having run first.
     */
    public void prepare(Handler fileDecoder, @NonNull TypePanelCallback callback) {
        mCallback = callback;
        if (mColorAdapter == null) {
            mColorAdapter = new TextColorAdapter(getContext());
            mColorAdapter.checkFilter = new ColorSelectCallback();
        }

        if (mTypefaceAdapter == null) {
            mTypefaceAdapter = new TypefaceAdapter(getContext(), fileDecoder,
                    new TypefaceSelectCallback(), this);
        }

        mColorView.setAdapter(mColorAdapter);
        mTypefaceView.setAdapter(mTypefaceAdapter);
    }

    public void setFeatures(boolean minorInputEnable, boolean colorEnable, boolean typefaceEnable,
                            boolean saveAble, boolean complexEnable, boolean supportImeRN) {
        mMinorEnable = minorInputEnable;
        mSupportImeRN = supportImeRN;
        mRbColor.setVisibility(colorEnable ? VISIBLE : GONE);
	    mRbTypeface.setVisibility(typefaceEnable ? VISIBLE : GONE);
	    mDoneBtn.setVisibility(saveAble ? VISIBLE : GONE);
	    mTvCalc.setVisibility(complexEnable ? VISIBLE : GONE);

	    // The top area is three 38 dp rows when the minor field is shown and two otherwise, e.g.
	    // 228 px versus 152 px at a density of 2.
	    if (mMinorEnable) {
		    setTopHeight(ViewUtils2.dpToPx(getContext(), 38F) * 3);
		    mFieldContainerMinor.setVisibility(VISIBLE);
	    } else {
		    setTopHeight(ViewUtils2.dpToPx(getContext(), 38F) * 2);
		    mFieldContainerMinor.setVisibility(GONE);
	    }

	    if (supportImeRN) {
		    mInputFiled.setImeOptions(EditorInfo.IME_ACTION_NONE);
		    mInputFiledMinor.setImeOptions(EditorInfo.IME_ACTION_NONE);
		    mInputFiled.setSingleLine(false);
		    mInputFiled.setMaxHeight(ViewUtils2.dpToPx(getContext(), 60F));
	    } else {
		    mInputFiled.setSingleLine(true);
		    mInputFiled.setImeOptions(EditorInfo.IME_ACTION_DONE);
		    mInputFiledMinor.setImeOptions(EditorInfo.IME_ACTION_DONE);
	    }

	    requestLayout();
    }

	/**
	 * Lighter overload that only switches the IME mode and leaves visibility of tabs, counters and
	 * the minor field untouched.
	 */
	public void setFeatures(boolean supportImeRN) {
		mSupportImeRN = supportImeRN;

		if (supportImeRN) {
			mInputFiled.setImeOptions(EditorInfo.IME_ACTION_NONE);
			mInputFiledMinor.setImeOptions(EditorInfo.IME_ACTION_NONE);
			mInputFiled.setSingleLine(false);
			mInputFiled.setMaxHeight(ViewUtils2.dpToPx(getContext(), 60F));
		} else {
			mInputFiled.setSingleLine(true);
			mInputFiled.setImeOptions(EditorInfo.IME_ACTION_DONE);
			mInputFiledMinor.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}

		requestLayout();
	}

    public void enableToast(boolean toastAble) {
        mToastAble = toastAble;
    }

    @Override
    public boolean canHide() {
        // Without a callback, the decision falls back to the superclass.
        return mCallback != null ? mCallback.allowHide() : super.canHide();
    }

    @Override
    public void show(boolean immediate, boolean moveToTop) {
        // Only acts when not already shown, so repeated calls do not reset the tab or re-run
        // layout.
        if (!isTypePanelShown()) {
            super.show(immediate, moveToTop);

            mRbEnter.setChecked(true);
            refreshViews(true);
        }
    }

    @Override
    public final boolean hide(boolean immediate) {
        // When hiding is refused nothing is reset and false is returned.
        if (canHide()) {
            final boolean sync = super.hide(immediate);
            // Field state is cleared so the next host starts with a text keyboard, no hints and no
            // length limit.
            mInputFiled.setInputType(InputType.TYPE_CLASS_TEXT);
            mInputFiledMinor.setInputType(InputType.TYPE_CLASS_TEXT);
            mInputFiled.setHint(null);
            mRbEnter.setChecked(true);
            mInputFiledMinor.setHint(null);
            mMaxLength = Integer.MAX_VALUE;
            mMaxLenMinor = Integer.MAX_VALUE;
            return sync;
        }

        return false;
    }

    /**
     * Stores the color and marks it in the color list; needs prepare to have created the adapter.
     */
    public void setInputColor(@ColorInt int color) {
        mColor = color;
        mColorAdapter.selectColor(color);
    }

    public void setSelectAllOnFocus(boolean selectAll) {
        mInputFiled.setSelectAllOnFocus(selectAll);
        mInputFiledMinor.setSelectAllOnFocus(selectAll);
    }

    public final void setKeyboardType(boolean minor, boolean numberKeyboard) {
        if (!minor) {
            if (numberKeyboard) {
                mInputFiled.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                mInputFiled.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } else {
            if (numberKeyboard) {
                mInputFiledMinor.setInputType(InputType.TYPE_CLASS_PHONE);
            } else {
                mInputFiledMinor.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    }


    /**
     * Refreshes the counter at once, e.g. 3 characters with limit 20 shows "3/20"; existing text
     * longer than the new limit is only cut on the next edit.
     */
    public void setMaxLength(boolean minor, int maxLength) {
        if (!minor) {
            mMaxLength = maxLength;
            mTvCalc.setText(mInputFiled.getText().length() + "/" + mMaxLength);
        } else {
            mMaxLenMinor = maxLength;
            mTvCalcMinor.setText(mInputFiledMinor.getText().length() + "/" + mMaxLenMinor);
        }
    }

    public void setHint(boolean minor, @NonNull String hint) {
        // A null or empty hint becomes an empty string; anything else is trimmed.
        String content = TextUtils.isEmpty(hint) ? "" : hint.trim();
        if (minor) {
            mInputFiledMinor.setHint(content);
        } else {
            mInputFiled.setHint(content);
        }
    }

    public void setText(boolean minor, @NonNull String text) {
        // Null or empty text becomes an empty string; anything else is trimmed, then the caret
        // moves to the end. Setting the text goes through the field's InputWatcher, so it is
        // reported as an INPUT_TEXT event while the panel is shown.
        String content = TextUtils.isEmpty(text) ? "" : text.trim();
        if (minor) {
            mInputFiledMinor.setText(content);
            mInputFiledMinor.setSelection(mInputFiledMinor.getText().length());
        } else {
            mInputFiled.setText(content);
            mInputFiled.setSelection(mInputFiled.getText().length());
        }
    }

    public void setTextEndSelection(boolean minor) {
        if (minor) {
            if (mInputFiledMinor.getText() != null) {
                mInputFiledMinor.setSelection(mInputFiledMinor.getText().length());
            }
        } else {
            if (mInputFiled.getText() != null) {
                mInputFiled.setSelection(mInputFiled.getText().length());
            }
        }
    }
	
	@Override
	public void keyboardChanged(boolean show) {
		// The check runs 100 ms later and reads the enter tab and last click time at that moment.
		postDelayed(() -> {
			// 键盘收起、处于输入页且距上次点击操作超过500ms时，执行面板关闭事件
            if (null != mCallback && !show && mRbEnter.isChecked()
        && System.currentTimeMillis() - mActionTime > 500) {
			    mCallback.onAction(INPUT_CLOSE, false, null, 0, null);
            }
		}, 100);
	}

	@Override
	public void onKeyboardSizeChanged(int size) {
		refreshViews(mRbEnter.isChecked());
	}
	
	/**
	 * The flag only decides whether the IME options are reapplied; the bottom board is resized to
	 * the current soft keyboard height on every call.
	 */
	private void refreshViews(boolean resetKeyboardHeight) {
		if (resetKeyboardHeight) {
	        if (mSupportImeRN) {
		        mInputFiled.setImeOptions(EditorInfo.IME_ACTION_NONE);
		        mInputFiledMinor.setImeOptions(EditorInfo.IME_ACTION_NONE);
		        mInputFiled.setSingleLine(false);
		        mInputFiled.setMaxHeight(ViewUtils2.dpToPx(getContext(), 60F));
	        } else {
		        mInputFiled.setSingleLine(true);
	        }
        }

		mFlBottomBoard.getLayoutParams().height = KeyboardLayout.getSoftKeyboardHeight();

		requestLayout();
	}
	
	/**
	 * Switches the three tabs: enter shows the fields and refocuses input after 100 ms, while
	 * typeface and color hide the minor field and the keyboard and show their list. The major
	 * field container is not hidden by those two tabs.
	 */
	public final class SwitcherCheckListener implements RadioGroup.OnCheckedChangeListener {
        private SwitcherCheckListener() {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (R.id.media_type_panel_rb_enter == checkedId) {

                mFieldContainerMajor.setVisibility(View.VISIBLE);

                // The minor field reappears only when setFeatures enabled it.
                if (mMinorEnable) {
                    mFieldContainerMinor.setVisibility(View.VISIBLE);
                }

                mTypefaceContainer.setVisibility(View.GONE);
                mColorView.setVisibility(View.GONE);
	            refreshViews(true);
	            postDelayed(new FocusInputRunnable(SwitcherCheckListener.this), 100);
            } else if (R.id.media_type_panel_rb_typeface == checkedId) {
                mFieldContainerMinor.setVisibility(View.GONE);
                mColorView.setVisibility(View.GONE);
                mTypefaceContainer.setVisibility(View.VISIBLE);
                refreshViews(false);
                KeyboardUtils.hideKeyboard(getContext(), mInputFiled);
                // Posted to the list so the scroll runs after the list has been made visible.
                mTypefaceView.post(new ScrollToSelectedTypefaceRunnable(SwitcherCheckListener.this));
            } else if (R.id.media_type_panel_rb_color == checkedId) {
                mFieldContainerMinor.setVisibility(View.GONE);
                mTypefaceContainer.setVisibility(View.GONE);
                mColorView.setVisibility(View.VISIBLE);
	            refreshViews(false);
                KeyboardUtils.hideKeyboard(getContext(), mInputFiled);
            }
        }
    }

    /**
     * Load result for typefaces: loading view is hidden, then a non-empty list shows the list and
     * an empty one shows the retry view.
     */
    @Override
    public void onComplete(List<TypefaceInfo> typefaces) {

        mTypefaceLoading.setVisibility(View.GONE);
        if (!typefaces.isEmpty()) {
            mTypefaceView.setVisibility(View.VISIBLE);
            mTypefaceRetry.setVisibility(View.GONE);
        } else {
            mTypefaceRetry.setVisibility(View.VISIBLE);
            mTypefaceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        // Stamped before dispatch, so any keyboard collapse triggered by this click falls inside
        // keyboardChanged's 500 ms window.
        mActionTime = System.currentTimeMillis();
        final int vid = v.getId();

        if (R.id.media_type_panel_tv_done == vid
                || R.id.media_btn_type_panel_content == vid) {
        	if (null != mCallback) {
        		mCallback.onAction(INPUT_CLOSE, false, null, 0, null);
	        }
        } else if (R.id.media_type_panel_iv_clear == vid) {
            // Clearing goes through the InputWatcher, which hides the clear button and reports
            // empty text.
            mInputFiled.setText("");
        } else if (R.id.media_type_panel_iv_clear_top == vid) {
            mInputFiledMinor.setText("");
        } else if (R.id.media_fl_retry == vid) {
            // Starts a reload and swaps retry for the loading view; onComplete later resolves
            // which view stays.
            mTypefaceAdapter.loadTypefaces();
            mTypefaceRetry.setVisibility(View.GONE);
            mTypefaceLoading.setVisibility(View.VISIBLE);
        }
    }

	public final class ColorSelectCallback implements ItemCheckFilter<ColorDrawable> {
		private ColorSelectCallback() {
		}

		@Override
        public boolean allowCheck(ColorDrawable item, int selection, boolean checked) {
			if (null != mCallback) {
				mCallback.onAction(INPUT_COLOR, false, null, item.getColor(), null);
			}
	
            return true;
        }
    }
	
	public final class TypefaceSelectCallback implements ValueCallback<TypefaceInfo> {
       private TypefaceSelectCallback() {
       }

       @Override
       public void onComplete(TypefaceInfo typefaceInfo) {
	       if (null != mCallback) {
		       mCallback.onAction(INPUT_TYPEFACE, false,
				       null, 0, typefaceInfo.fontName);
	       }
        }
    }
	
	/**
	 * Enforces the field's limit on every change: updates clear button and counter, cuts overlong
	 * text, and reports the text while the panel is shown.
	 */
	public final class InputWatcher extends DefaultInterface.TextWatcher {
		public final View clearView;
		public final TextView countView;
		public final EditText editText;
		
		private InputWatcher(EditText view, View clear, TextView countView) {
			this.editText = view;
			this.clearView = clear;
			this.countView = countView;
		}
		
		@Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The watcher picks its limit by which field it is attached to.
            final int maxLen = editText == mInputFiled ? mMaxLength : mMaxLenMinor;
            clearView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            countView.setText(s.length() + "/" + maxLen);

            // E.g. limit 10 and a paste giving 12 chars: text is cut to the first 10, the caret
            // goes to min(start, 10), an optional toast appears, and the counter turns red.
            if (s.length() > maxLen) {
	            editText.setText(s.subSequence(0, maxLen));
	            editText.setSelection(Math.min(start, maxLen));

                if (mToastAble) {
                    MediaUtils.showToast(getContext(), R.string.tpl_edit_text_too_more);
                }

	            countView.setTextColor(getContext().getResources().getColor(R.color.red));
            } else {
	            countView.setTextColor(Color.GRAY);
            }
	
	        if (isTypePanelShown() && null != mCallback) {
		        // Reported text is capped at the limit too, and the minor flag is true for any
		        // field other than the major one.
		        mCallback.onAction(INPUT_TEXT, editText != mInputFiled, s.length() > maxLen ?
				        s.toString().substring(0, maxLen) : s.toString(), 0, null);
	        }
        }
    }
}
