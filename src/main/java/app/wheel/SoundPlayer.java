package app.wheel;

import android.content.Context;
import android.media.MediaPlayer;

import com.pellerio.adult.R;

/**
 * Plays one raw sound at a time, only while the sound setting is on.
 */
public class SoundPlayer {
    private static MediaPlayer player;

    /**
     * volume is 0 to 100. A sound that can't be opened is skipped.
     */
    public static void play(Context context, int rawId, int volume) {
        stop();
        if (!ThemeHelper.isSoundOn(context)) return;
        player = MediaPlayer.create(context, rawId);
        if (player == null) return;
        player.setVolume(volume / 100f, volume / 100f);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == player) stop();
            }
        });
        player.start();
    }

    public static void stop(Context context) {
        stop();
    }

    public static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void playClick(Context context) {
        play(context, R.raw.click, 100);
    }

    public static void playWin(Context context) {
        play(context, R.raw.win, 100);
    }

    public static void playLose(Context context) {
        play(context, R.raw.lose, 100);
    }
}
