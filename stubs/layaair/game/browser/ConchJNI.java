package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's bridge into the game, which can't be had here: RunJS logs,
 * under the tag "ConchJNI", the script that the engine would run, so a run or a test reads what
 * reached the game.
 */
public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
