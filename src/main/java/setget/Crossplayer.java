package setget;

import android.widget.ImageView;

/**
 * An opponent piece found on the cell where the current player's piece has landed, with the home
 * slot (x, y) that kill sends it back to.
 */
public class Crossplayer {

    private ImageView lyout;
    private int x;
    private int y;
    private String player;

    public Crossplayer(ImageView lyout, int x, int y, String player) {
        this.lyout = lyout;
        this.x = x;
        this.y = y;
        this.player = player;
    }

    public ImageView getLyout() {
        return lyout;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getPlayer() {
        return player;
    }
}
