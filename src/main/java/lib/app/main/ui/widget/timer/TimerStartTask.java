package lib.app.main.ui.widget.timer;

import com.selvinor.SelneLio.module.template.widget.TimerTextView;

/**
 * Posted by TimerTextView.setTimes: shows the new remaining time at once and (re)starts the
 * ticker, one tick interval later (10 minutes in recycle mode, 1 second otherwise). A pending tick
 * is removed first, so repeated setTimes calls never run two tick chains.
 */
public final class TimerStartTask implements Runnable {
    public final TimerTextView view;

    public TimerStartTask(TimerTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.removeCallbacks(view.ticker);
        view.setText(view.getTimeText());
        view.running = true;
        view.postDelayed(view.ticker, view.recycleView ? 10 * 60 * 1000L : 1000L);
    }
}
