package app.wheel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can pause and resume. onTick gets the millis left every
 * interval, onFinish runs once at the end, onPaused when paused.
 */
public abstract class CountdownTimer {
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining, endTime;
    private boolean running, paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                remaining = 0;
                onFinish();
            } else {
                onTick(left);
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public CountdownTimer(long millis, long interval) {
        this.remaining = millis;
        this.interval = interval;
    }

    public abstract void onTick(long millisLeft);

    public abstract void onFinish();

    public void onPaused() {
    }

    /**
     * Starts, or resumes with the time that was left when paused.
     */
    public void start() {
        if (running) return;
        running = true;
        paused = false;
        endTime = SystemClock.elapsedRealtime() + remaining;
        handler.post(tick);
    }

    public void pause() {
        if (!running) return;
        handler.removeCallbacks(tick);
        remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
        running = false;
        paused = true;
        onPaused();
    }

    public boolean isPaused() {
        return paused;
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
    }
}
