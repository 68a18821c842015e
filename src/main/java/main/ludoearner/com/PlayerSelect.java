package main.ludoearner.com;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import database.DatabaseManager;

import java.util.ArrayList;

import main.ludoearner.com.ludoearner.R;

import soundstream.PreLollipopSoundPool;

public class PlayerSelect extends Activity {

    Button next,join;
    ImageView pcoin;
    public int width,height,d;
    SoundPool dice_sound;
    int gamesound;
    CountDownTimer waitTimer;
    MediaPlayer mediaPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_player_select);

        height = getResources().getDisplayMetrics().heightPixels;
        width = getResources().getDisplayMetrics().widthPixels;

        // One grid unit is a fifteenth of the screen width, and every view below is sized in whole
        // units. For example, a 1080 px wide screen gives d = 72, so each button is 144 px tall by
        // 288 px wide and the coin is 72 px square.
        d=width/15;
        savepoint();

        next=findViewById(R.id.next);
        join=findViewById(R.id.join);

        pcoin=findViewById(R.id.pcoin);

        next.getLayoutParams().height=d*2;

        next.getLayoutParams().width=d*4;

        join.getLayoutParams().height=d*2;

        join.getLayoutParams().width=d*4;

        pcoin.getLayoutParams().height=d;

        pcoin.getLayoutParams().width=d;

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GotoGame(v);
            }
        });
        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        InitSound();
    }
    /**
     * Stores the four colours' paths that Game loads: 57 {left, top} margins each, on the board
     * that starts at top = (height - width) / 2. Red starts at column 1, row 6 and goes clockwise:
     * each next 13 track cells are the 13 before them turned a quarter turn about the centre, then
     * come red's home column and the finish. Green, blue and yellow are red's path turned one, two
     * and three quarter turns, so a shared cell gives the same pixels in every list.
     */
    void savepoint(){
        int top=(height-width)/2;
        int[][] first={{1,6},{2,6},{3,6},{4,6},{5,6},{6,5},{6,4},{6,3},{6,2},{6,1},{6,0},{7,0},{8,0}};
        int[][] cell=new int[57][];
        for(int i=0;i<57;i++){
            cell[i]=i<13?first[i]:i<51?new int[]{14-cell[i-13][1],cell[i-13][0]}:new int[]{i-50,7};
        }
        ArrayList<ArrayList<Integer[]>> paths=new ArrayList<ArrayList<Integer[]>>();
        for(int turn=0;turn<4;turn++){
            ArrayList<Integer[]> path=new ArrayList<Integer[]>();
            for(int i=0;i<57;i++){
                int c=cell[i][0],r=cell[i][1];
                for(int t=0;t<turn;t++){int k=c;c=14-r;r=k;}
                path.add(new Integer[]{c*d,top+r*d});
            }
            paths.add(path);
        }
        DatabaseManager db=new DatabaseManager(this);
        // Old rows go first, so a display of another size never mixes with them.
        db.delete();
        // addpoint takes red, green, yellow, blue.
        db.addpoint(paths.get(0),paths.get(1),paths.get(3),paths.get(2));
    }
    public void playsound() {
        mediaPlayer = MediaPlayer.create(this, R.raw.music);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        // The timer has already fired by now. Nulling it here stops onStop and onDestroy from
        // cancelling a finished timer.
        if (waitTimer!=null){waitTimer.cancel();waitTimer=null;}
    }
    public void GotoGame(View v){
        mediaPlayer.stop();
        Intent i = new Intent(this,Game.class);
        startActivity(i);
        finish();
    }
    void InitSound(){
        // SoundPool.Builder and AudioAttributes exist only from Lollipop on, so older devices get
        // their pool from the helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            dice_sound = new SoundPool.Builder().setAudioAttributes(aa).build();
        }
        else dice_sound = PreLollipopSoundPool.NewSoundPool();

        gamesound=dice_sound.load(this, R.raw.music, 1);
        ontime();
    }
    void ontime(){

        // Short delay before the background music starts
        waitTimer=new CountDownTimer(10,1) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                playsound();
            }
        }.start();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This stays null until the timer's onFinish has created the player, so an early resume
        // does nothing; a timer that onStop cancelled before it fired starts again.
        if (mediaPlayer!=null)  mediaPlayer.start();
        else if (waitTimer==null) ontime();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer!=null)   {mediaPlayer.stop();mediaPlayer.release();}
        if(waitTimer!=null){waitTimer.cancel();waitTimer=null;}
        dice_sound.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paused, not stopped: onResume can start a paused player again, not a stopped one.
        if (mediaPlayer!=null && mediaPlayer.isPlaying())    mediaPlayer.pause();
        if(waitTimer!=null){waitTimer.cancel();waitTimer=null;}
    }
}
