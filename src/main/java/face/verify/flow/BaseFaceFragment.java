/*
 * Base for the flow's fragments. onCreateView inflates a shared layout that holds a title bar and
 * a content container, then calls initViews. Each subclass adds its own views through
 * inflateContent and looks them up with findView or findAndBindClick. The resource helpers return
 * fallback values instead of failing when the fragment is not attached.
 */
package face.verify.flow;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.log2.Logger;
import com.webank.facelight.R;
import com.webank.facelight.ui.widget.TitleBar;

/**
 * 说明：供基础的fragment
 */
public abstract class BaseFaceFragment extends Fragment implements View.OnClickListener {
    /**
     * 标题栏
     */
    public TitleBar titleBar;

    /**
     * Kept from onCreateView so that inflateContent can inflate later. It is null until
     * onCreateView has run.
     */
    public LayoutInflater inflater;
    //内容载体
    public LinearLayout contentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //实例化根布局，这里的布局在base_fragment_layout里
        this.inflater = inflater;
        // contentLayout must be assigned before findView is used, because findView searches only
        // inside it. initViews comes last so that subclasses see both fields already set.
        View root = inflater.inflate(R.layout.wbcf_base_fragment_layout, container, false);
        //内容布局，将会承载各自页面的布局到此
        contentLayout = (LinearLayout) root.findViewById(R.id.wbcf_contain);
        //标题栏
        titleBar = (TitleBar) findView(R.id.wbcf_title_bar);
        //初始化控件及变量等,通过回调在具体的fragment中实现
        initViews();
        return root;
    }

    /**
     * 公共View的处理，在{@link #onCreateView}中被调用
     */
    public abstract void initViews();

    /**
     * 查找某个子布局中的控件
     */
    public <T> T findView(int res) {
        return contentLayout.findViewById(res);
    }

    /**
     * 绑定点击事件到某个子布局中的控件，之后需要后续的处理
     */
    @SuppressWarnings({"unchecked", "UnusedReturnValue"})
    public <T extends View> T findAndBindClick(int clickedId) {
        // The id must exist inside contentLayout; otherwise view is null and setOnClickListener
        // throws. Clicks land in this fragment's onClick.
        View view = contentLayout.findViewById(clickedId);
        view.setOnClickListener(this);
        return (T) view;
    }

    public View inflateContent(int layoutId) {
        // Inflated with no parent, then given match-parent params both ways before being
        // appended. Returns contentLayout, not the new view.
        final View out = inflater.inflate(layoutId, null);
        out.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(out);
        return contentLayout;
    }

    /**
     * When the fragment is not added, this logs a warning and returns 0, so callers get a zero
     * colour value instead of an exception.
     */
    public int getColorRes(int res) {
        if (isAdded()) {
            return getResources().getColor(res);
        } else {
            Logger.warn("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return 0;
        }
    }

    /**
     * Returns an empty string when the fragment is not added, so messages built from it can come
     * out blank.
     */
    public String getStringRes(int res) {
        if (isAdded()) {
            return getString(res);
        } else {
            Logger.warn("BaseFragment", "the faceRecordFragment is not attached to Activity");
            return "";
        }
    }
}
