package soundstream;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Keeps the old SoundPool(int, int, int) constructor in a class of its own.
 */
@SuppressWarnings("deprecation")
public final class PreLollipopSoundPool {
    /**
     * Creates a SoundPool with one stream on the music stream type.
     */
    public static SoundPool NewSoundPool() {
        // Only one stream plays at a time; starting another stops the current one.
        return new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    }
}
