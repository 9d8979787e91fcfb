/*
 * Countdown text view that holds a remaining-seconds count, lowers it from a Runnable that reposts
 * itself, and shows it as text. In recycle mode, the default, each tick comes ten minutes apart,
 * removes 600, and the text shows only whole days or hours. Otherwise each tick comes a second
 * apart, removes one, and the text shows days, hours, minutes and seconds. setTimes stores the
 * count and posts a TimerStartTask. The running flag decides whether the ticker counts and
 * reposts, and listeners hear onTick after each decrease and onFinish on a run that finds the
 * count at zero.
 */
package com.selvinor.SelneLio.module.template.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.app.main.ui.widget.timer.TimerStartTask;

public class TimerTextView extends AppCompatTextView {

    /**
     * Seconds left, as given to setTimes and lowered by the ticker.
     */
    public long remainSeconds;
    /**
     * Only while this is true does the ticker count and repost. When it is false, the next run
     * removes pending posts instead.
     */
    public boolean running = false;

    /**
     * Sets both the tick size and the text format used by the ticker and getTimeText.
     */
    public boolean recycleView = true;

    /**
     * Matters only in recycle mode, where it lets getTimeText show the expired text once the count
     * is zero.
     */
    public boolean favorite = false;

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getTimeText() {
        if (recycleView) {
            if (!favorite) {
                long day = remainSeconds / 3600 / 24;
                StringBuilder sb = new StringBuilder();
                // Example: 200000 s gives day 2 and the second text; 100000 s gives day 1 and the
                // first text.
                if (day > 0) {
                    if (day == 1) {
                        sb.append("最后" + day + "天");
                    } else {
                        sb.append("剩:" + day + "天");
                    }
                } else {
                    // Here day is 0, so hour is remainSeconds / 3600. Example: 5000 s gives 1;
                    // 1800 s gives 0, and the fallback still shows one hour.
                    long hour = (remainSeconds - day * 24 * 3600) / 3600;
                    if (hour > 0) {
                        sb.append("最后:")
                                .append(hour)
                                .append("小时");
                    } else {
                        sb.append("最后:1小时");
                    }
                }
                return sb.toString();
            } else {
                long day = remainSeconds / 3600 / 24;
                StringBuilder sb = new StringBuilder();
                if (day > 0) {
                    if (day == 1) {
                        sb.append("最后" + day + "天");
                    } else {
                        sb.append("剩:" + day + "天");
                    }
                } else {
                    long hour = (remainSeconds - day * 24 * 3600) / 3600;
                    long min = ((remainSeconds - day * 24 * 3600) - hour * 3600) / 60;
                    // The first test holds exactly when the count is zero, so the whole condition
                    // amounts to remainSeconds <= 0. This is the only place where favorite mode
                    // differs from the other recycle branch.
                    if ((hour == 0 && min == 0 && ((remainSeconds - day * 24 * 3600) - hour * 3600) - min * 60 == 0) || remainSeconds <= 0) {
                        sb.append("已到期");
                    } else {
                        if (hour > 0) {
                            sb.append("最后:")
                                    .append(hour)
                                    .append("小时");
                        } else {
                            sb.append("最后:1小时");
                        }
                    }

                }
                return sb.toString();
            }
        } else {
            // Splits the count into days, hours, minutes and seconds by successive remainders.
            // Example: 90061 s gives 1 day, 1 hour, 1 minute and 1 second.
            long day = remainSeconds / 3600 / 24;
            long hour = (remainSeconds - day * 24 * 3600) / 3600;
            long min = ((remainSeconds - day * 24 * 3600) - hour * 3600) / 60;
            long sec = ((remainSeconds - day * 24 * 3600) - hour * 3600) - min * 60;  // 秒
            // The day part is dropped when the count is under a day, and the other fields after
            // hours are zero-padded to two digits. Example: 3725 s gives 1, 02 and 05.
            String text = (day > 0) ? String.format("%d天 %02d小时 %02d分 %02d秒", day, hour, min, sec) : String.format("%d小时 %02d分 %02d秒", hour, min, sec);
            return text;
        }
    }

    public OnTimeStageChangeListener stageListener;


    public synchronized void setTimes(long times) {
        remainSeconds = times;
        // View.post queues the start task on the UI thread, so it runs after this method returns.
        post(new TimerStartTask(this));
    }

    public void setOnTimeStageChangCallBack(OnTimeStageChangeListener callBack) {
        this.stageListener = callBack;
    }

    /**
     * Each run either counts down, updates listeners and reposts itself, or, when running is
     * false, removes its own pending posts and stops.
     */
    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (running) {
                if (recycleView) {
                    // A zero count is only acted on at the tick after it is reached, so onFinish
                    // comes a full interval after the last onTick(0).
                    if (remainSeconds == 0) {
                        running = false;
                        if (stageListener != null) {
                            stageListener.onFinish();
                        }
                    } else {
                        // Subtracts 600 s on each 10-minute tick. A positive remainder under 600
                        // drops to 0, so the next tick reaches onFinish.
                        if (remainSeconds >= 10 * 60) {
                            remainSeconds -= 10 * 60;
                        } else if (remainSeconds > 0) {
                            remainSeconds = 0;
                        }
                        if (stageListener != null) {
                            stageListener.onTick(remainSeconds);
                        }

                    }
                    // This reposts even after onFinish; that next run finds running false and
                    // removes the callbacks. Example: from 1500 s, the runs report 900, 300 and 0,
                    // then call onFinish on the fourth run.
                    postDelayed(this, 10 * 60 * 1000L);
                } else {
                    if (remainSeconds == 0) {
                        running = false;
                        if (stageListener != null) {
                            stageListener.onFinish();
                        }
                    } else {
                        // Removes one second per run; the check keeps the count from going below
                        // zero.
                        if (remainSeconds >= 1) {
                            remainSeconds--;
                        }
                        if (stageListener != null) {
                            stageListener.onTick(remainSeconds);
                        }

                    }
                    // This also reposts after onFinish, so one more run takes place, finds running
                    // false, and clears the posts.
                    postDelayed(this, 1000L);

                }

                // The text is refreshed on every counting run, after the count and listeners are
                // updated, including the run that calls onFinish.
                setText(getTimeText());
            } else {
                removeCallbacks(this);
            }
        }
    };

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * onTick gets the count after the decrease; onFinish fires on a run that finds the count
     * already at zero.
     */
    public static interface OnTimeStageChangeListener {

        void onFinish();

        void onTick(long seconds);
    }

    /**
     * Changing the mode does not reschedule a pending tick, so the old delay applies until that
     * tick runs.
     */
    public void setRecycleView(boolean isRecycleView) {
        this.recycleView = isRecycleView;
    }
}
