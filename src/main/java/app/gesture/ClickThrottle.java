/*
 * Debounces clicks by time. Each instance tracks its own last accepted click, while a static
 * timestamp shared by all instances records the most recent click accepted anywhere.
 */
package app.gesture;

public class ClickThrottle {
    public static long lastGlobalTime;
    
    public long lastTime; // 上一次点击时间
    public long intervalMs = 300; // 设置300毫秒的防抖间隔

    public ClickThrottle() {
    }

    public ClickThrottle(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    public boolean checkInterval() {
        long now = System.currentTimeMillis();
        // With 300 ms, after a click is accepted at 1000, a click at 1200 returns false and one at
        // 1301 returns true; a rejected click leaves lastTime unchanged.
        if (now - lastTime > intervalMs) {
            lastTime = now;
            lastGlobalTime = now;
            return true;
        }
        return false;
    }

    public static boolean checkGlobalInterval() {
        long now = System.currentTimeMillis();
        // This uses a fixed 300 ms rather than any instance's intervalMs, and accepted instance
        // clicks also move it forward.
        if (now - lastGlobalTime > 300) {
            lastGlobalTime = now;
            return true;
        }
        return false;
    }
}
