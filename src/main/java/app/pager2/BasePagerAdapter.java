package app.pager2;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A PagerAdapter (so it can be set on any androidx ViewPager) with no-arg startUpdate,
 * finishUpdate and getPageWidth hooks; the ViewPager's calls are handed on to them.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    /**
     * Observers registered here are notified after the pager's own observer.
     */
    public final DataSetObservable dataSetObservable = new DataSetObservable();
    public DataSetObserver viewPagerObserver;

    /**
     * @return 返回item个数
     */
    public abstract int getCount();

    /**
     * 开启类似事务的东西
     */
    @Deprecated
    public void startUpdate() {
    }

    /**
     * 实例化item
     *
     * @return 返回由该方法实例化的对象表示该item，该对象可以是任何事物，不只是视图
     */
    @NonNull
    @Override
    public abstract Object instantiateItem(@NonNull ViewGroup container, int position);

    /**
     * 销毁item
     */
    @Override
    public abstract void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object);

    /**
     * 结束类似事务的东西
     */
    public void finishUpdate() {
    }

    /**
     * 获取 item位置
     */
    @Override
    public abstract int getItemPosition(@NonNull Object object);

    /**
     * 给布局管理器内部用,用于检查某个view是不是一个 item,有些子view不是item视图.
     */
    @Override
    public abstract boolean isViewFromObject(@NonNull View view, @NonNull Object object);

    /**
     * 数据变动后调用，先通知已设置的DataSetObserver，再通知所有注册的观察者
     */
    @Override
    public void notifyDataSetChanged() {
        // The ViewPager (through PagerAdapter) is told first, then the observer set here, then
        // the observers registered on dataSetObservable.
        super.notifyDataSetChanged();
        synchronized (this) {
            if (viewPagerObserver != null) {
                viewPagerObserver.onChanged();
            }
        }
        dataSetObservable.notifyChanged();
    }

    @Deprecated
    public void onAttach() {
    }

    @Deprecated
    public void onDetach() {
    }

    public void setViewPagerObserver(DataSetObserver observer) {
        synchronized (this) {
            viewPagerObserver = observer;
        }
        // Setting an observer fires a change notification at once, so a newly attached pager
        // refreshes straight away.
        notifyDataSetChanged();
    }

    /**
     * 每个item的宽度比例
     */
    public float getPageWidth() {
        // Default ratio 1.0: each page takes the full pager width.
        return 1.f;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        startUpdate();
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        finishUpdate();
    }

    @Override
    public float getPageWidth(int position) {
        return getPageWidth();
    }
}
