/*
 * Runs a four-colour board game in one Activity: the board is sized from the screen width, and
 * sixteen pieces, a dice and markers are placed by layout margins along per-colour cell lists
 * taken from db. A dice tap schedules Roll on a Timer, and its message reaches handleMessage on
 * the main thread, which picks 1 to 6 and hands it to changecordente. That method passes the turn,
 * moves a piece itself through whitchoneout or whitchonegoes, or lets the player pick one through
 * choseciclr and the piece click listeners. Walks run in stepwayturn and end in a capture check,
 * and turns pass through timeover, changedicepotion and changeplayerfun, all sharing each piece's
 * index and out-flag fields.
 */
package main.ludoearner.com;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import database.DatabaseManager;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import main.ludoearner.com.ludoearner.R;

import setget.Crossplayer;

import soundstream.PreLollipopSoundPool;

import utlity.BaseUtility;

/**
 * Keeps all game state in fields. Every method runs on the main thread except the two TimerTask
 * bodies, Roll.run and the one in stepwayturn, and each of those only hands work to a Handler that
 * runs it on the main thread.
 */
public class Game extends Activity {

    /**
     * The sixteen piece views, four per colour. Each is tied to its colour string, its R.id, a
     * StoreXxNCurrentPoint index and an xxNout flag. Fill1 to Fill4 recognise them only by R.id.
     */
    public ImageView rd1, rd2, rd3, rd4, gn1, gn2, gn3, gn4, bl1, bl2, bl3, bl4, ye1, ye2, ye3, ye4;
    /**
     * Images drawn in the four dice corners. Fill gives them the size filldice gives the dice, 3d
     * - 10, at the dicelist spot of their colour.
     */
    ImageView userred, usergreen, userblue, useryellow;
    /**
     * dice is the one dice view, and filldice moves it between the four corners. iv is sized 3d
     * and placed at (6d, top + 6d) by Fill.
     */
    public ImageView dice, iv;
    /**
     * Fill puts the star markers on index 8 of each colour list and the start markers on index 0.
     */
    public ImageView star1, star2, star3, star4, redstart, greenstart, bluestart, yellowstart;
    /**
     * Fill1 to Fill4 write these back to the same starting values, 1, 14, 27 and 40, each time
     * they place the matching piece.
     */
    public int x1 = 1, x2 = 1, x3 = 1, x4 = 1, x5 = 14, x6 = 14, x7 = 14, x8 = 14, x9 = 27, x10 = 27, x11 = 27, x12 = 27, x13 = 40, x14 = 40, x15 = 40, x16 = 40;
    /**
     * Fill1 to Fill4 set the matching one of these to 0 each time they place that piece. Fields
     * without an initializer start at Java's default of 0.
     */
    public int r1, r2, r3, r4 = 0, b1, b2, b3, b4 = 0, g1, g2, g3, g4 = 0, y1, y2, y3, y4 = 0;
    /**
     * d is one fifteenth of the screen width and is the unit for every board position. top is the
     * gap above a width-by-width board centred vertically, and bottom is top + width/2, halfway
     * down the board. Example on a 1080x1920 screen: d = 72, top = 420, bottom = 960.
     */
    public int d, width, height, top, bottom;
    /**
     * Lower edge of the board, (height + width)/2, which equals top + width: 1500 on a 1080x1920
     * screen. The two lower dice corners sit 7 px below it.
     */
    int dicebuttom;
    /**
     * onCreate takes the four colour lists from db before anything is laid out.
     */
    DatabaseManager db;
    /**
     * Each colour list holds [x, y] pixel pairs in walking order, so a piece's Store index picks
     * its cell. Index 0 is the start cell, and Fill reads index 8, so each list needs at least
     * nine entries. dicelist holds the four dice corners in playerlist order.
     */
    ArrayList<Integer[]> redlist, greenlist, bluelist, yellowlist, dicelist;
    /**
     * Turn order. changeplayer indexes it, and every method that switches on a colour gets the
     * string from here.
     */
    ArrayList<String> playerlist;
    /**
     * Whether each colour's previous roll was a 6. changecordente reads the flag in its first test
     * and then overwrites it with the current roll.
     */
    boolean comesixrd = false, comesixgr = false, comesixbl = false, comesixye = false;
    /**
     * Each piece's index into its colour list. It is 0 both at home and on the start cell, goes up
     * by the dice value on each move, and kill sets it back to 0.
     */
    int StoreRd1CurrentPoint = 0, StoreRd2CurrentPoint = 0, StoreRd3CurrentPoint = 0, StoreRd4CurrentPoint = 0;
    int StoreGn1CurrentPoint = 0, StoreGn2CurrentPoint = 0, StoreGn3CurrentPoint = 0, StoreGn4CurrentPoint = 0;
    int StoreBl1CurrentPoint = 0, StoreBl2CurrentPoint = 0, StoreBl3CurrentPoint = 0, StoreBl4CurrentPoint = 0;
    int StoreYe1CurrentPoint = 0, StoreYe2CurrentPoint = 0, StoreYe3CurrentPoint = 0, StoreYe4CurrentPoint = 0;

    /**
     * True once a piece has left home. The click listeners and whitchoneout set it, and kill
     * clears it; changecordente and remaningcircle count these flags.
     */
    boolean rd1out = false, rd2out = false, rd3out = false, rd4out = false;
    boolean gn1out = false, gn2out = false, gn3out = false, gn4out = false;
    boolean bl1out = false, bl2out = false, bl3out = false, bl4out = false;
    boolean ye1out = false, ye2out = false, ye3out = false, ye4out = false;

    /**
     * Index into playerlist of the colour to play, 0 to 3. It wraps with the same rule as
     * diceposition, and both advance once per turn change.
     */
    int changeplayer = 0;
    /**
     * changecordente subtracts this from the out-piece count in every colour's branch. With it at
     * 0, the count is used as it stands.
     */
    int winredtotal = 0;


    /*Timer*/
    int dicevalue = 0;
    /**
     * Step counter for stepwayturn: 1 whenever no walk runs, and 1 up to dicevalue during one. The
     * last step sets it to 0, and the increment that closes that tick brings it back to 1.
     */
    int stapemove = 1;
    /**
     * handleMessage draws dice values from it with nextInt(6) + 1.
     */
    Random rng = new Random();
    /**
     * Shared java.util.Timer that runs Roll. It lives as long as the Activity; onStop keeps it and
     * onDestroy cancels it.
     */
    Timer timer = new Timer();
    /**
     * Blocks a second roll while one is pending. HandleClick sets it, and handleMessage clears it
     * after dealing with the value.
     */
    boolean rolling = false;
    /**
     * Which dicelist corner holds the dice, 0 to 3. It stays equal to changeplayer because
     * changedicepotion advances both.
     */
    int diceposition = 0;
    /**
     * Counts rolls handled by handleMessage.
     */
    int rt = 0;
    int sizet = 0;
    /**
     * stepwayturn stores a new Timer in timerduractionway for each walk; the last step or a turn
     * change cancels it. timerduraction is only cancelled, when not null, in whitchoneout and the
     * lifecycle methods.
     */
    Timer timerduractionway, timerduraction;
    /**
     * Built in onCreate on the main thread around callback, so the message Roll sends is handled
     * there.
     */
    Handler handler;
    Timer totaltimeover;
    /**
     * timeoverhandel and myRunnable hold the one pending turn-pass. myRunnable is set only after
     * timeover has created timeoverhandel, so a non-null myRunnable means the Handler exists for
     * the removeCallbacks calls.
     */
    Handler timeoverhandel;
    Runnable myRunnable;
    /**
     * creattotallayoutlist sets it when the last step of a walk lands on an opponent. stepwayturn
     * then grants another roll and clears it.
     */
    boolean flagekill = false;
    /**
     * The three colours other than the mover, rebuilt by creattotallayoutlist for each capture
     * check.
     */
    ArrayList<String> surchlist = new ArrayList<String>();
    /**
     * The ten-second response countdown. ontime replaces it, and canceltime and the lifecycle
     * methods cancel it.
     */
    CountDownTimer waitTimer;
    /**
     * True while choseciclr's offer is open. outfromhome and the end of stepwayturn clear it, and
     * while it is true the end of a walk schedules no timeover of its own.
     */
    boolean flagechosecircel = false;
    /*Sound*/
    SoundPool dice_sound;
    /**
     * Sample ids returned by SoundPool.load in InitSound. The play and pause calls take their
     * argument from these fields.
     */
    int sound_id, press, kill, staps, chestopen, fireworksone, yourturn, warning, gamesound;
    int sound_counter, timertick;
    /**
     * Pieces of other colours found on the mover's final cell, each paired with its home
     * coordinates. The list is rebuilt for each check, and only its first entry is captured.
     */
    ArrayList<Crossplayer> crossplayerpoint;
    Handler.Callback callback = new Handler.Callback() {

        // Runs on the main thread, because handler was built there in onCreate; Roll only sends
        // the message from the Timer thread.
        public boolean handleMessage(Message msg) {

            // Restarts the ten-second countdown, giving the colour a fresh window after each roll.
            ontime();
            // The dice stays disabled until a branch of changecordente, outfromhome or the end of
            // a walk enables it again.
            dice.setClickable(false);

            // nextInt(6) yields 0 to 5, so the cases 1 to 6 cover every draw. Each case stores
            // dicevalue before calling changecordente, because the methods it reaches read the
            // field rather than the argument.
            switch (rng.nextInt(6) + 1) {
                case 1:
                    dicevalue = 1;
                    changecordente(1, playerlist.get(changeplayer));
                    dice.setImageResource(R.drawable.one);
                    break;
                case 2:
                    dicevalue = 2;
                    dice.setImageResource(R.drawable.two);
                    changecordente(2, playerlist.get(changeplayer));
                    break;
                case 3:
                    dicevalue = 3;
                    changecordente(3, playerlist.get(changeplayer));
                    dice.setImageResource(R.drawable.three);
                    break;
                case 4:
                    dicevalue = 4;
                    changecordente(4, playerlist.get(changeplayer));
                    dice.setImageResource(R.drawable.four);
                    break;
                case 5:
                    dicevalue = 5;
                    changecordente(5, playerlist.get(changeplayer));
                    dice.setImageResource(R.drawable.five);
                    break;
                case 6:
                    dicevalue = 6;
                    changecordente(6, playerlist.get(changeplayer));
                    dice.setImageResource(R.drawable.six);
                    break;
            }
            // Clearing rolling last re-arms HandleClick. Whether a tap can roll again still
            // depends on dice being clickable, which the branch taken in changecordente decided.
            rt++;
            rolling = false;
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // These lists are replaced by db's lists before setposition runs. The listeners set below
        // read the fields when they are clicked, which is after onCreate, so they use the db
        // lists.
        redlist = new ArrayList<Integer[]>();
        greenlist = new ArrayList<Integer[]>();
        bluelist = new ArrayList<Integer[]>();
        yellowlist = new ArrayList<Integer[]>();
        dicelist = new ArrayList<Integer[]>();
        playerlist = new ArrayList<String>();
        // Insertion order sets the turn order and must match dicelist's corner order, because
        // changeplayer and diceposition index the two lists in step.
        playerlist.add("red");
        playerlist.add("green");
        playerlist.add("blue");
        playerlist.add("yellow");
        db = new DatabaseManager(getApplicationContext());
        height = getResources().getDisplayMetrics().heightPixels;
        width = getResources().getDisplayMetrics().widthPixels;
        // Centres a width-by-width board vertically. Example on 1080x1920: top = (1920 - 1080) / 2
        // = 420.
        top = (height - width) / 2;
        bottom = top + (width / 2);
        dicebuttom = (height + width) / 2;
        // Integer division. For 1080 px, d = 72, so d * 3 / 2 is 108 and d * 2 + d * 3 / 2 is 252;
        // every board position below is built from such terms.
        d = width / 15;
        dice = findViewById(R.id.reddice);

        // Starting dice size of 3d; filldice, reached from Fill, later sets 3d - 10.
        dice.getLayoutParams().height = d * 3;
        dice.getLayoutParams().width = d * 3;
        // Corner spots in playerlist order. Red top-left and green top-right sit 3d - 5 above the
        // board's top (y = 420 - 216 + 5 = 209 in the example). Blue bottom-right and yellow
        // bottom-left sit at dicebuttom + 7 = 1507. The right-hand x is width - 3d + 5 = 869.
        Integer[] reddicepoint = {5, (top) - (d * 3) + 5};
        dicelist.add(reddicepoint);
        Integer[] greendicepoint = {width - (d * 3) + 5, (top) - (d * 3) + 5};
        dicelist.add(greendicepoint);
        Integer[] bluedicepoint = {width - (d * 3) + 5, (dicebuttom + 5) + 2};
        dicelist.add(bluedicepoint);
        Integer[] yellowdicepoint = {5, (dicebuttom + 5) + 2};
        dicelist.add(yellowdicepoint);

        iv = findViewById(R.id.roll);

        rd1 = findViewById(R.id.red1);
        rd2 = findViewById(R.id.red2);
        rd3 = findViewById(R.id.red3);
        rd4 = findViewById(R.id.red4);
        gn1 = findViewById(R.id.green1);
        gn2 = findViewById(R.id.green2);
        gn3 = findViewById(R.id.green3);
        gn4 = findViewById(R.id.green4);
        bl1 = findViewById(R.id.blue1);
        bl2 = findViewById(R.id.blue2);
        bl3 = findViewById(R.id.blue3);
        bl4 = findViewById(R.id.blue4);
        ye1 = findViewById(R.id.yellow1);
        ye2 = findViewById(R.id.yellow2);
        ye3 = findViewById(R.id.yellow3);
        ye4 = findViewById(R.id.yellow4);
        star1 = findViewById(R.id.starone);
        star2 = findViewById(R.id.startwo);
        star3 = findViewById(R.id.starthree);
        star4 = findViewById(R.id.starfour);
        redstart = findViewById(R.id.startone);
        greenstart = findViewById(R.id.starttwo);
        bluestart = findViewById(R.id.startthree);
        yellowstart = findViewById(R.id.startfour);
        userred = findViewById(R.id.userred);
        usergreen = findViewById(R.id.usergreen);
        userblue = findViewById(R.id.userblue);
        useryellow = findViewById(R.id.useryellow);

        // Sounds load first, so every sample id exists before the first tap. ontime opens the
        // first ten-second window for red.
        InitSound();
        ontime();
        // Clicks are delivered only after onCreate returns, and handler is assigned on the next
        // line, so it is set before the first Roll sends its message.
        dice.setOnClickListener(new HandleClick());
        handler = new Handler(callback);

        // Tapping a piece carries out the move that choseciclr offered. clickstop first disables
        // and fades all sixteen pieces, so only one choice is taken. A piece already out walks
        // dicevalue cells from its stored index; a piece still at home is placed on index 0 of its
        // list.
        rd1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (rd1out) {

                    // Moves only if the target index exists. With a list of 60 entries and the
                    // piece at 55, a roll of 4 gives 59 < 60 and walks; a roll of 5 gives 60,
                    // which fails the test.
                    if (StoreRd1CurrentPoint + dicevalue < redlist.size()) {
                        stepwayturn(rd1, redlist, StoreRd1CurrentPoint, "red");
                    }

                    // stepwayturn copied the old index as its base, so raising the field now does
                    // not shift the walk. While the steps play, the field already holds the
                    // destination.
                    StoreRd1CurrentPoint = StoreRd1CurrentPoint + dicevalue;

                } else {

                    // Leaving home sets no index: the piece stays at 0, and 0 is the start cell's
                    // index, so the next walk counts from there.
                    outfromhome(rd1, redlist.get(0)[0], redlist.get(0)[1], "red");
                    rd1out = true;
                }


            }
        });
        rd2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (rd2out) {

                    if (StoreRd2CurrentPoint + dicevalue < redlist.size()) {
                        stepwayturn(rd2, redlist, StoreRd2CurrentPoint, "red");
                    }

                    StoreRd2CurrentPoint = StoreRd2CurrentPoint + dicevalue;
                } else {
                    outfromhome(rd2, redlist.get(0)[0], redlist.get(0)[1], "red");
                    rd2out = true;
                }
            }
        });
        rd3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (rd3out) {

                    if (StoreRd3CurrentPoint + dicevalue < redlist.size()) {
                        stepwayturn(rd3, redlist, StoreRd3CurrentPoint, "red");
                    }

                    StoreRd3CurrentPoint = StoreRd3CurrentPoint + dicevalue;
                } else {
                    outfromhome(rd3, redlist.get(0)[0], redlist.get(0)[1], "red");
                    rd3out = true;
                }
            }
        });
        rd4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (rd4out) {


                    if (StoreRd4CurrentPoint + dicevalue < redlist.size()) {
                        stepwayturn(rd4, redlist, StoreRd4CurrentPoint, "red");
                    }

                    StoreRd4CurrentPoint = StoreRd4CurrentPoint + dicevalue;
                } else {
                    outfromhome(rd4, redlist.get(0)[0], redlist.get(0)[1], "red");
                    rd4out = true;
                }
            }
        });

        // Green pieces follow the red flow, using greenlist and the StoreGn indices. The "green"
        // string makes outfromhome and stepwayturn use Fill2, which matches only green ids.
        gn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (gn1out) {

                    if (StoreGn1CurrentPoint + dicevalue < greenlist.size()) {
                        stepwayturn(gn1, greenlist, StoreGn1CurrentPoint, "green");
                    }

                    StoreGn1CurrentPoint = StoreGn1CurrentPoint + dicevalue;
                } else {
                    outfromhome(gn1, greenlist.get(0)[0], greenlist.get(0)[1], "green");
                    gn1out = true;
                }
            }
        });
        gn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (gn2out) {

                    if (StoreGn2CurrentPoint + dicevalue < greenlist.size()) {
                        stepwayturn(gn2, greenlist, StoreGn2CurrentPoint, "green");
                    }

                    StoreGn2CurrentPoint = StoreGn2CurrentPoint + dicevalue;
                } else {
                    outfromhome(gn2, greenlist.get(0)[0], greenlist.get(0)[1], "green");
                    gn2out = true;
                }
            }
        });
        gn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (gn3out) {

                    if (StoreGn3CurrentPoint + dicevalue < greenlist.size()) {
                        stepwayturn(gn3, greenlist, StoreGn3CurrentPoint, "green");
                    }

                    StoreGn3CurrentPoint = StoreGn3CurrentPoint + dicevalue;
                } else {
                    outfromhome(gn3, greenlist.get(0)[0], greenlist.get(0)[1], "green");
                    gn3out = true;
                }
            }
        });
        gn4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (gn4out) {

                    if (StoreGn4CurrentPoint + dicevalue < greenlist.size()) {
                        stepwayturn(gn4, greenlist, StoreGn4CurrentPoint, "green");
                    }

                    StoreGn4CurrentPoint = StoreGn4CurrentPoint + dicevalue;
                } else {
                    outfromhome(gn4, greenlist.get(0)[0], greenlist.get(0)[1], "green");
                    gn4out = true;
                }
            }
        });
        // Blue pieces follow the same flow with bluelist. Fill3 places them because the calls pass
        // "blue".
        bl1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (bl1out) {

                    if (StoreBl1CurrentPoint + dicevalue < bluelist.size()) {
                        stepwayturn(bl1, bluelist, StoreBl1CurrentPoint, "blue");
                    }

                    StoreBl1CurrentPoint = StoreBl1CurrentPoint + dicevalue;
                } else {
                    outfromhome(bl1, bluelist.get(0)[0], bluelist.get(0)[1], "blue");
                    bl1out = true;
                }
            }
        });
        bl2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (bl2out) {

                    if (StoreBl2CurrentPoint + dicevalue < bluelist.size()) {
                        stepwayturn(bl2, bluelist, StoreBl2CurrentPoint, "blue");
                    }

                    StoreBl2CurrentPoint = StoreBl2CurrentPoint + dicevalue;
                } else {
                    outfromhome(bl2, bluelist.get(0)[0], bluelist.get(0)[1], "blue");
                    bl2out = true;
                }
            }
        });
        bl3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (bl3out) {

                    if (StoreBl3CurrentPoint + dicevalue < bluelist.size()) {
                        stepwayturn(bl3, bluelist, StoreBl3CurrentPoint, "blue");
                    }

                    StoreBl3CurrentPoint = StoreBl3CurrentPoint + dicevalue;
                } else {
                    outfromhome(bl3, bluelist.get(0)[0], bluelist.get(0)[1], "blue");
                    bl3out = true;
                }
            }
        });
        bl4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (bl4out) {

                    if (StoreBl4CurrentPoint + dicevalue < bluelist.size()) {
                        stepwayturn(bl4, bluelist, StoreBl4CurrentPoint, "blue");
                    }

                    StoreBl4CurrentPoint = StoreBl4CurrentPoint + dicevalue;
                } else {
                    outfromhome(bl4, bluelist.get(0)[0], bluelist.get(0)[1], "blue");
                    bl4out = true;
                }
            }
        });
        // Yellow pieces follow the same flow. Their start cell is yellowlist index 0, the cell
        // where Fill put yellowstart.
        ye1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (ye1out) {

                    if (StoreYe1CurrentPoint + dicevalue < yellowlist.size()) {
                        stepwayturn(ye1, yellowlist, StoreYe1CurrentPoint, "yellow");
                    }

                    StoreYe1CurrentPoint = StoreYe1CurrentPoint + dicevalue;
                } else {
                    outfromhome(ye1, yellowlist.get(0)[0], yellowlist.get(0)[1], "yellow");
                    ye1out = true;
                }
            }
        });
        ye2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (ye2out) {

                    if (StoreYe2CurrentPoint + dicevalue < yellowlist.size()) {
                        stepwayturn(ye2, yellowlist, StoreYe2CurrentPoint, "yellow");
                    }

                    StoreYe2CurrentPoint = StoreYe2CurrentPoint + dicevalue;
                } else {
                    outfromhome(ye2, yellowlist.get(0)[0], yellowlist.get(0)[1], "yellow");
                    ye2out = true;
                }
            }
        });
        ye3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (ye3out) {

                    if (StoreYe3CurrentPoint + dicevalue < yellowlist.size()) {
                        stepwayturn(ye3, yellowlist, StoreYe3CurrentPoint, "yellow");
                    }

                    StoreYe3CurrentPoint = StoreYe3CurrentPoint + dicevalue;
                } else {
                    outfromhome(ye3, yellowlist.get(0)[0], yellowlist.get(0)[1], "yellow");
                    ye3out = true;
                }
            }
        });
        ye4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickstop();
                if (ye4out) {

                    if (StoreYe4CurrentPoint + dicevalue < yellowlist.size()) {
                        stepwayturn(ye4, yellowlist, StoreYe4CurrentPoint, "yellow");
                    }

                    StoreYe4CurrentPoint = StoreYe4CurrentPoint + dicevalue;
                } else {
                    outfromhome(ye4, yellowlist.get(0)[0], yellowlist.get(0)[1], "yellow");
                    ye4out = true;
                }
            }
        });


        // The lists are replaced before setposition because Fill reads index 0 and index 8 of
        // each, and every later move indexes these lists.
        redlist = db.getAllRedpoint();
        greenlist = db.getAllGreenpoint();
        bluelist = db.getAllBluepoint();
        yellowlist = db.getAllYellowpoint();

        // Lays out the markers, the dice and the sixteen pieces at home.
        setposition();

        // Starts with every piece disabled, so the dice is the only thing that responds to a tap.
        clickstop();
    }

    /**
     * Fill places the markers and the dice first. Then each piece goes to its home spot, 2d apart
     * in a 2x2 block in its corner. creattotallayoutlist repeats these home coordinates as capture
     * targets, so a change to one must be made in both.
     */
    public void setposition() {

        Fill();
        // Red home spots: x of 3d/2 or 2d + 3d/2, and y of top + 3d/2 or top + 2d + 3d/2. With d =
        // 72 and top = 420 that gives (108, 528), (252, 528), (108, 672) and (252, 672).
        Fill1(rd1, d * 3 / 2, top + d * 3 / 2);

        Fill1(rd2, d * 2 + d * 3 / 2, top + d * 3 / 2);
        Fill1(rd3, d * 3 / 2, d * 2 + top + d * 3 / 2);
        Fill1(rd4, d * 2 + d * 3 / 2, d * 2 + top + d * 3 / 2);
        // Green adds 9d or 11d to x, giving 864 or 1008 in the example. Blue adds 9d or 11d to
        // both x and y, and yellow adds them to y only.
        Fill2(gn1, d * 9 + d * 3 / 2, top + d * 3 / 2);
        Fill2(gn2, d * 11 + d * 3 / 2, top + d * 3 / 2);
        Fill2(gn3, d * 9 + d * 3 / 2, d * 2 + top + d * 3 / 2);
        Fill2(gn4, d * 11 + d * 3 / 2, d * 2 + top + d * 3 / 2);
        Fill3(bl1, d * 9 + d * 3 / 2, d * 9 + top + d * 3 / 2);
        Fill3(bl2, d * 11 + d * 3 / 2, d * 9 + top + d * 3 / 2);
        Fill3(bl3, d * 9 + d * 3 / 2, d * 11 + top + d * 3 / 2);
        Fill3(bl4, d * 11 + d * 3 / 2, d * 11 + top + d * 3 / 2);
        Fill4(ye1, d * 3 / 2, d * 9 + top + d * 3 / 2);
        Fill4(ye2, d * 2 + d * 3 / 2, d * 9 + top + d * 3 / 2);
        Fill4(ye3, d * 3 / 2, d * 11 + top + d * 3 / 2);
        Fill4(ye4, d * 2 + d * 3 / 2, d * 11 + top + d * 3 / 2);
    }

    /**
     * Disables all sixteen pieces and restarts the fadinfedoutout animation on each, which
     * replaces the fadeinout blink that choseciclr starts. It runs before any tapped piece moves,
     * on each turn change and at the end of onCreate.
     */
    public void clickstop() {
        rd1.setClickable(false);
        rd1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        rd2.setClickable(false);
        rd2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        rd3.setClickable(false);
        rd3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        rd4.setClickable(false);
        rd4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        gn1.setClickable(false);
        gn1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        gn2.setClickable(false);
        gn2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        gn3.setClickable(false);
        gn3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        gn4.setClickable(false);
        gn4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        bl1.setClickable(false);
        bl1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        bl2.setClickable(false);
        bl2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        bl3.setClickable(false);
        bl3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        bl4.setClickable(false);
        bl4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        ye1.setClickable(false);
        ye1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        ye2.setClickable(false);
        ye2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        ye3.setClickable(false);
        ye3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));
        ye4.setClickable(false);
        ye4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadinfedoutout));


    }

    /**
     * Moves the dice to corner pos of dicelist (0 to 3, in playerlist order) and shows the rolling
     * face. A pos outside 0 to 3 makes dicelist.get throw.
     */
    public void filldice(int pos) {
        dice.setImageResource(R.drawable.dicethdroll);
        // 3d - 10 is the size of the userXxx images placed at the same corner spots.
        dice.getLayoutParams().height = d * 3 - 10;
        dice.getLayoutParams().width = d * 3 - 10;

        RelativeLayout.LayoutParams dfomParamss = (RelativeLayout.LayoutParams) dice.getLayoutParams();
        dfomParamss.leftMargin = dicelist.get(pos)[0];
        dfomParamss.topMargin = dicelist.get(pos)[1];
        dice.setLayoutParams(dfomParamss);
    }

    /**
     * Positions the fixed items: iv in the centre, the start and star markers on each colour list,
     * the four corner images and, last, the dice at diceposition. The db lists and dicelist must
     * be filled before it runs.
     */
    public void Fill() {
        Log.d("game-----", "game");
        iv.getLayoutParams().height = d * 3;
        iv.getLayoutParams().width = d * 3;

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        // At (6d, top + 6d) and 3d square, iv covers the central three units of the board in each
        // direction: (432, 852) with d = 72 and top = 420.
        mParams.leftMargin = d * 6;
        mParams.topMargin = top + (d * 6);
        iv.setLayoutParams(mParams);
        /*start red*/
        redstart.getLayoutParams().height = d - 1;
        redstart.getLayoutParams().width = d - 1;

        RelativeLayout.LayoutParams rsmParams = (RelativeLayout.LayoutParams) redstart.getLayoutParams();
        rsmParams.leftMargin = redlist.get(0)[0];
        rsmParams.topMargin = redlist.get(0)[1];
        redstart.setLayoutParams(rsmParams);
        /*start green*/
        greenstart.getLayoutParams().height = d - 1;
        greenstart.getLayoutParams().width = d - 1;
        RelativeLayout.LayoutParams gsmParamss = (RelativeLayout.LayoutParams) greenstart.getLayoutParams();
        gsmParamss.leftMargin = greenlist.get(0)[0];
        gsmParamss.topMargin = greenlist.get(0)[1];
        greenstart.setLayoutParams(gsmParamss);
		/*start blue*/

        bluestart.getLayoutParams().height = d - 1;
        bluestart.getLayoutParams().width = d - 1;
        RelativeLayout.LayoutParams bsmParamss = (RelativeLayout.LayoutParams) bluestart.getLayoutParams();
        bsmParamss.leftMargin = bluelist.get(0)[0];
        bsmParamss.topMargin = bluelist.get(0)[1];
        bluestart.setLayoutParams(bsmParamss);
		/*start yellow*/
        yellowstart.getLayoutParams().height = d - 1;
        yellowstart.getLayoutParams().width = d - 1;
        RelativeLayout.LayoutParams ysmParamss = (RelativeLayout.LayoutParams) yellowstart.getLayoutParams();
        ysmParamss.leftMargin = yellowlist.get(0)[0];
        ysmParamss.topMargin = yellowlist.get(0)[1];
        yellowstart.setLayoutParams(ysmParamss);
        /*star red*/
        star1.getLayoutParams().height = d - 3;
        star1.getLayoutParams().width = d - 3;

        RelativeLayout.LayoutParams somParamss = (RelativeLayout.LayoutParams) star1.getLayoutParams();
        // Index 8 is also the first value that isstarpoint treats as a star point.
        somParamss.leftMargin = redlist.get(8)[0];
        somParamss.topMargin = redlist.get(8)[1];
        star1.setLayoutParams(somParamss);
		/*star green*/
        star2.getLayoutParams().height = d - 3;
        star2.getLayoutParams().width = d - 3;

        RelativeLayout.LayoutParams stwmParamss = (RelativeLayout.LayoutParams) star2.getLayoutParams();
        stwmParamss.leftMargin = greenlist.get(8)[0];
        stwmParamss.topMargin = greenlist.get(8)[1];
        star2.setLayoutParams(stwmParamss);

		/*star blue*/

        star3.getLayoutParams().height = d - 3;
        star3.getLayoutParams().width = d - 3;

        RelativeLayout.LayoutParams sthmParamss = (RelativeLayout.LayoutParams) star3.getLayoutParams();
        sthmParamss.leftMargin = bluelist.get(8)[0];
        sthmParamss.topMargin = bluelist.get(8)[1];
        star3.setLayoutParams(sthmParamss);

		/*star yellow*/

        star4.getLayoutParams().height = d - 3;
        star4.getLayoutParams().width = d - 3;

        RelativeLayout.LayoutParams sfomParamss = (RelativeLayout.LayoutParams) star4.getLayoutParams();
        sfomParamss.leftMargin = yellowlist.get(8)[0];
        sfomParamss.topMargin = yellowlist.get(8)[1];
        star4.setLayoutParams(sfomParamss);

		/*User red*/

        userred.getLayoutParams().height = d * 3 - 10;
        userred.getLayoutParams().width = d * 3 - 10;

        RelativeLayout.LayoutParams urfomParamss = (RelativeLayout.LayoutParams) userred.getLayoutParams();
        urfomParamss.leftMargin = dicelist.get(0)[0];
        urfomParamss.topMargin = dicelist.get(0)[1];
        userred.setLayoutParams(urfomParamss);
        /*User green*/


        usergreen.getLayoutParams().height = d * 3 - 10;
        usergreen.getLayoutParams().width = d * 3 - 10;

        RelativeLayout.LayoutParams ugfomParamss = (RelativeLayout.LayoutParams) usergreen.getLayoutParams();
        ugfomParamss.leftMargin = dicelist.get(1)[0];
        ugfomParamss.topMargin = dicelist.get(1)[1];
        usergreen.setLayoutParams(ugfomParamss);
		/*User blue*/

        userblue.getLayoutParams().height = d * 3 - 10;
        userblue.getLayoutParams().width = d * 3 - 10;

        RelativeLayout.LayoutParams ubfomParamss = (RelativeLayout.LayoutParams) userblue.getLayoutParams();
        ubfomParamss.leftMargin = dicelist.get(2)[0];
        ubfomParamss.topMargin = dicelist.get(2)[1];
        userblue.setLayoutParams(ubfomParamss);

		/*User yellow*/

        useryellow.getLayoutParams().height = d * 3 - 10;
        useryellow.getLayoutParams().width = d * 3 - 10;

        RelativeLayout.LayoutParams uyfomParamss = (RelativeLayout.LayoutParams) useryellow.getLayoutParams();
        uyfomParamss.leftMargin = dicelist.get(3)[0];
        uyfomParamss.topMargin = dicelist.get(3)[1];
        useryellow.setLayoutParams(uyfomParamss);

        // diceposition is 0 at start, so the dice begins in red's corner, matching changeplayer 0.
        filldice(diceposition);
    }

    /**
     * Places a red piece at pixel (x, y) and sizes it d. It serves home placement, leaving home
     * and every walk step. Only the four red ids match; any other view is left as it is, which is
     * why the callers pick Fill1 to Fill4 from the colour string.
     */
    public void Fill1(ImageView v, int x, int y) {
        switch (v.getId()) {
            case R.id.red1:
                rd1.getLayoutParams().height = d;
                rd1.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams1 = (RelativeLayout.LayoutParams) rd1.getLayoutParams();
                mParams1.leftMargin = x;
                mParams1.topMargin = y;
                rd1.setLayoutParams(mParams1);
                r1 = 0;
                x1 = 1;
                break;
            case R.id.red2:
                rd2.getLayoutParams().height = d;
                rd2.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams2 = (RelativeLayout.LayoutParams) rd2.getLayoutParams();
                mParams2.leftMargin = x;
                mParams2.topMargin = y;
                rd2.setLayoutParams(mParams2);
                r2 = 0;
                x2 = 1;
                break;
            case R.id.red3:
                rd3.getLayoutParams().height = d;
                rd3.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams3 = (RelativeLayout.LayoutParams) rd3.getLayoutParams();

                mParams3.leftMargin = x;
                mParams3.topMargin = y;
                rd3.setLayoutParams(mParams3);
                r3 = 0;
                x3 = 1;
                break;
            case R.id.red4:
                rd4.getLayoutParams().height = d;
                rd4.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams4 = (RelativeLayout.LayoutParams) rd4.getLayoutParams();
                mParams4.leftMargin = x;
                mParams4.topMargin = y;
                rd4.setLayoutParams(mParams4);
                r4 = 0;
                x4 = 1;
                break;
        }
    }

    /**
     * Green counterpart of Fill1. Only the four green ids match, and it also writes the matching g
     * field to 0 and the x5 to x8 field to 14.
     */
    public void Fill2(ImageView v, int x, int y) {
        switch (v.getId()) {
            case R.id.green1:
                gn1.getLayoutParams().height = d;
                gn1.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams1 = (RelativeLayout.LayoutParams) gn1.getLayoutParams();
                mParams1.leftMargin = x;
                mParams1.topMargin = y;
                gn1.setLayoutParams(mParams1);
                g1 = 0;
                x5 = 14;
                break;
            case R.id.green2:
                gn2.getLayoutParams().height = d;
                gn2.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams2 = (RelativeLayout.LayoutParams) gn2.getLayoutParams();
                mParams2.leftMargin = x;
                mParams2.topMargin = y;
                gn2.setLayoutParams(mParams2);
                g2 = 0;
                x6 = 14;
                break;
            case R.id.green3:
                gn3.getLayoutParams().height = d;
                gn3.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams3 = (RelativeLayout.LayoutParams) gn3.getLayoutParams();
                mParams3.leftMargin = x;
                mParams3.topMargin = y;
                gn3.setLayoutParams(mParams3);
                g3 = 0;
                x7 = 14;
                break;
            case R.id.green4:
                gn4.getLayoutParams().height = d;
                gn4.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams4 = (RelativeLayout.LayoutParams) gn4.getLayoutParams();
                mParams4.leftMargin = x;
                mParams4.topMargin = y;
                gn4.setLayoutParams(mParams4);
                g4 = 0;
                x8 = 14;
                break;
        }
    }

    /**
     * Blue counterpart of Fill1. Only the four blue ids match, and it also writes the matching b
     * field to 0 and the x9 to x12 field to 27.
     */
    public void Fill3(ImageView v, int x, int y) {
        switch (v.getId()) {
            case R.id.blue1:
                bl1.getLayoutParams().height = d;
                bl1.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams1 = (RelativeLayout.LayoutParams) bl1.getLayoutParams();
                mParams1.leftMargin = x;
                mParams1.topMargin = y;
                bl1.setLayoutParams(mParams1);
                b1 = 0;
                x9 = 27;
                break;
            case R.id.blue2:
                bl2.getLayoutParams().height = d;
                bl2.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams2 = (RelativeLayout.LayoutParams) bl2.getLayoutParams();
                mParams2.leftMargin = x;
                mParams2.topMargin = y;
                bl2.setLayoutParams(mParams2);
                b2 = 0;
                x10 = 27;
                break;
            case R.id.blue3:
                bl3.getLayoutParams().height = d;
                bl3.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams3 = (RelativeLayout.LayoutParams) bl3.getLayoutParams();
                mParams3.leftMargin = x;
                mParams3.topMargin = y;
                bl3.setLayoutParams(mParams3);
                b3 = 0;
                x11 = 27;
                break;
            case R.id.blue4:
                bl4.getLayoutParams().height = d;
                bl4.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams4 = (RelativeLayout.LayoutParams) bl4.getLayoutParams();
                mParams4.leftMargin = x;
                mParams4.topMargin = y;
                bl4.setLayoutParams(mParams4);
                b4 = 0;
                x12 = 27;
                break;
        }
    }

    /**
     * Yellow counterpart of Fill1. Only the four yellow ids match, and it also writes the matching
     * y field to 0 and the x13 to x16 field to 40.
     */
    public void Fill4(ImageView v, int x, int y) {
        switch (v.getId()) {
            case R.id.yellow1:
                ye1.getLayoutParams().height = d;
                ye1.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams1 = (RelativeLayout.LayoutParams) ye1.getLayoutParams();
                mParams1.leftMargin = x;
                mParams1.topMargin = y;
                ye1.setLayoutParams(mParams1);
                y1 = 0;
                x13 = 40;
                break;
            case R.id.yellow2:
                ye2.getLayoutParams().height = d;
                ye2.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams2 = (RelativeLayout.LayoutParams) ye2.getLayoutParams();
                mParams2.leftMargin = x;
                mParams2.topMargin = y;
                ye2.setLayoutParams(mParams2);
                y2 = 0;
                x14 = 40;
                break;
            case R.id.yellow3:
                ye3.getLayoutParams().height = d;
                ye3.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams3 = (RelativeLayout.LayoutParams) ye3.getLayoutParams();
                mParams3.leftMargin = x;
                mParams3.topMargin = y;
                ye3.setLayoutParams(mParams3);
                y3 = 0;
                x15 = 40;
                break;
            case R.id.yellow4:
                ye4.getLayoutParams().height = d;
                ye4.getLayoutParams().width = d;
                RelativeLayout.LayoutParams mParams4 = (RelativeLayout.LayoutParams) ye4.getLayoutParams();
                mParams4.leftMargin = x;
                mParams4.topMargin = y;
                ye4.setLayoutParams(mParams4);
                y4 = 0;
                x16 = 40;
                break;
        }
    }

    /**
     * Creates dice_sound and loads the ten samples, keeping each returned id in its field. On API
     * 21 and later the pool is built with sonification attributes; below that,
     * PreLollipopSoundPool supplies it.
     */
    void InitSound() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            dice_sound = new SoundPool.Builder().setAudioAttributes(aa).build();
        } else {
            dice_sound = PreLollipopSoundPool.NewSoundPool();
        }

        // The opening sound plays once its sample has loaded; play before that does nothing.
        dice_sound.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (sampleId == chestopen) soundPool.play(chestopen, 1, 1, 0, 0, 1);
            }
        });
        // The load-complete listener recognises the opening sound by the id stored here.
        chestopen = dice_sound.load(this, R.raw.chestopen, 1);
        sound_id = dice_sound.load(this, R.raw.shake_dice, 1);
        staps = dice_sound.load(this, R.raw.staps, 1);
        press = dice_sound.load(this, R.raw.press, 1);
        timertick = dice_sound.load(this, R.raw.timertick, 1);
        kill = dice_sound.load(this, R.raw.kill, 1);
        fireworksone = dice_sound.load(this, R.raw.fireworksone, 1);
        yourturn = dice_sound.load(this, R.raw.yourturn, 1);
        warning = dice_sound.load(this, R.raw.warning, 1);
        gamesound = dice_sound.load(this, R.raw.music, 1);

    }

    /**
     * Decides what a roll means for the colour to play: pass the turn, bring a piece out, move the
     * one candidate, or offer a choice. count is how many of that colour's pieces are out, and
     * remaningcircle counts those the roll can move. Each colour's case repeats the same table
     * with its own flags.
     */
    public void changecordente(int currentdicevalue, String player) {
        Log.d("currentdicevalue-----", String.valueOf(currentdicevalue));
        int count = 0;
        switch (player) {
            case "red":
                Log.d("red-----", "test");
                if (rd1out) count++;
                if (rd2out) count++;
                if (rd3out) count++;
                if (rd4out) count++;

                // No piece out, no 6 now, and no 6 on this colour's previous roll: the dice is
                // disabled and the turn passes after 900 ms.
                if (currentdicevalue != 6 && count == 0 && comesixrd != true) {

                    dice.setClickable(false);
                    timeover(900);
                } else if (currentdicevalue == 6) {

                    // A 6 with count equal to winredtotal brings the first home piece out without
                    // asking.
                    if (count - winredtotal == 0 && count <= 4) {
                        whitchoneout(playerlist.get(changeplayer));

                    } else if ((count - winredtotal == 1 && winredtotal == 3)) {
                        whitchonegoes(currentdicevalue, playerlist.get(changeplayer));

                    } else if (count - winredtotal >= 4 && remaningcircle(playerlist.get(changeplayer)) <= 1) {
                        if (remaningcircle(playerlist.get(changeplayer)) == 1) {
                            whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                        } else {
                            dice.setClickable(false);
                            timeover(900);
                        }
                    } else {
                        choseciclr(playerlist.get(changeplayer));
                    }
                } else {

                    if (count - winredtotal == 1) {
                        whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                    } else if (count - winredtotal >= 1) {
                        if (remaningcircle(playerlist.get(changeplayer)) > 1) {
                            choseciclr(playerlist.get(changeplayer));
                        } else {
                            whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                        }
                    }

                }

                // Records whether this colour's latest roll was a 6. The first check of this case
                // reads it on the colour's next roll.
                if (currentdicevalue == 6) {
                    comesixrd = true;
                } else {
                    comesixrd = false;
                }
                break;
            // Green applies the red table to gn1out to gn4out and comesixgr.
            case "green":
                Log.d("green-----", "test");
                if (gn1out) count++;
                if (gn2out) count++;
                if (gn3out) count++;
                if (gn4out) count++;
                if (currentdicevalue != 6 && count == 0 && comesixgr != true) {

                    dice.setClickable(false);
                    timeover(900);
                } else if (currentdicevalue == 6) {


                    if (count - winredtotal == 0 && count <= 4) {
                        whitchoneout(playerlist.get(changeplayer));

                    } else if ((count - winredtotal == 1 && winredtotal == 3)) {
                        whitchonegoes(currentdicevalue, playerlist.get(changeplayer));

                    } else if (count - winredtotal >= 4 && remaningcircle(playerlist.get(changeplayer)) <= 1) {
                        if (remaningcircle(playerlist.get(changeplayer)) == 1) {
                            whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                        } else {
                            dice.setClickable(false);
                            timeover(900);
                        }
                    } else {
                        choseciclr(playerlist.get(changeplayer));
                    }
                } else {

                    if (count - winredtotal == 1) {
                        whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                    } else if (count - winredtotal >= 1) {
                        if (remaningcircle(playerlist.get(changeplayer)) > 1) {
                            choseciclr(playerlist.get(changeplayer));
                        } else {
                            whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                        }
                    }

                }

                if (currentdicevalue == 6) {
                    comesixgr = true;
                } else {
                    comesixgr = false;
                }
                break;
            // Blue applies the red table to bl1out to bl4out and comesixbl; its delay for the
            // all-out, none-fits case is 901 ms.
            case "blue":
                Log.d("blue-----", "test");
                if (bl1out) count++;
                if (bl2out) count++;
                if (bl3out) count++;
                if (bl4out) count++;
                if (currentdicevalue != 6 && count == 0 && comesixbl != true) {

                    dice.setClickable(false);
                    timeover(900);
                } else if (currentdicevalue == 6) {
                    if (count - winredtotal == 0 && count <= 4) {
                        whitchoneout(playerlist.get(changeplayer));

                    } else if ((count - winredtotal == 1 && winredtotal == 3)) {
                        whitchonegoes(currentdicevalue, playerlist.get(changeplayer));

                    } else if (count - winredtotal >= 4 && remaningcircle(playerlist.get(changeplayer)) <= 1) {
                        if (remaningcircle(playerlist.get(changeplayer)) == 1) {
                            whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                        } else {
                            dice.setClickable(false);
                            timeover(901);
                        }
                    } else {
                        choseciclr(playerlist.get(changeplayer));
                    }
                } else {

                    if (count - winredtotal == 1) {
                        whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                    } else if (count - winredtotal >= 1) {
                        if (remaningcircle(playerlist.get(changeplayer)) > 1) {
                            choseciclr(playerlist.get(changeplayer));
                        } else {
                            whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                        }
                    }

                }

                if (currentdicevalue == 6) {
                    comesixbl = true;
                } else {
                    comesixbl = false;
                }
                break;
            // Yellow applies the red table to ye1out to ye4out and comesixye; its delay for the
            // all-out, none-fits case is 902 ms.
            case "yellow":
                Log.d("yellow-----", "test");
                if (ye1out) count++;
                if (ye2out) count++;
                if (ye3out) count++;
                if (ye4out) count++;
                if (currentdicevalue != 6 && count == 0 && comesixye != true) {
                    dice.setClickable(false);
                    timeover(900);
                } else if (currentdicevalue == 6) {

                    if (count - winredtotal == 0 && count <= 4) {
                        whitchoneout(playerlist.get(changeplayer));

                    } else if ((count - winredtotal == 1 && winredtotal == 3)) {
                        whitchonegoes(currentdicevalue, playerlist.get(changeplayer));

                    } else if (count - winredtotal >= 4 && remaningcircle(playerlist.get(changeplayer)) <= 1) {
                        if (remaningcircle(playerlist.get(changeplayer)) == 1) {
                            whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                        } else {
                            dice.setClickable(false);
                            timeover(902);
                        }
                    } else {
                        choseciclr(playerlist.get(changeplayer));
                    }
                } else {

                    if (count - winredtotal == 1) {
                        whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                    } else if (count - winredtotal >= 1) {
                        if (remaningcircle(playerlist.get(changeplayer)) > 1) {
                            choseciclr(playerlist.get(changeplayer));
                        } else {
                            whitchonegoes(currentdicevalue, playerlist.get(changeplayer));
                        }
                    }

                }

                if (currentdicevalue == 6) {
                    comesixye = true;
                } else {
                    comesixye = false;
                }
                break;

        }

    }


    /**
     * Runs on the shared Timer's background thread, where views must not be touched, so it only
     * sends message 0 to handler. callback ignores the message code and performs the roll on the
     * main thread.
     */
    class Roll extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Counts the colour's out pieces that the current dicevalue can move, using size - index >
     * dicevalue. That is the same test as index + dicevalue < size in choseciclr and the
     * listeners. Example with 60 entries and a piece at 55: a roll of 4 counts (5 > 4), a roll of
     * 5 does not. It reads the field, so it must run after handleMessage stores the roll.
     */
    public int remaningcircle(String player) {
        Log.d("remaningcircle", "8000 test");
        int nuofcircleinway = 0;
        switch (player) {
            case "red":
                if (redlist.size() - StoreRd1CurrentPoint > dicevalue) {
                    if (rd1out) {

                        nuofcircleinway++;
                    }

                }
                if (redlist.size() - StoreRd2CurrentPoint > dicevalue) {
                    if (rd2out) {

                        nuofcircleinway++;
                    }

                }
                if (redlist.size() - StoreRd3CurrentPoint > dicevalue) {
                    if (rd3out) {

                        nuofcircleinway++;
                    }

                }
                if (redlist.size() - StoreRd4CurrentPoint > dicevalue) {
                    if (rd4out) {
                        nuofcircleinway++;
                    }
                }
                break;
            case "green":
                if (greenlist.size() - StoreGn1CurrentPoint > dicevalue) {
                    if (gn1out) {
                        nuofcircleinway++;
                    }
                }
                if (greenlist.size() - StoreGn2CurrentPoint > dicevalue) {
                    if (gn2out) {
                        nuofcircleinway++;
                    }
                }
                if (greenlist.size() - StoreGn3CurrentPoint > dicevalue) {
                    if (gn3out) {
                        nuofcircleinway++;
                    }
                }
                if (greenlist.size() - StoreGn4CurrentPoint > dicevalue) {
                    if (gn4out) {
                        nuofcircleinway++;
                    }
                }
                break;
            case "blue":
                if (bluelist.size() - StoreBl1CurrentPoint > dicevalue) {
                    if (bl1out) {
                        nuofcircleinway++;
                    }
                }
                if (bluelist.size() - StoreBl2CurrentPoint > dicevalue) {
                    if (bl2out) {
                        nuofcircleinway++;
                    }
                }
                if (bluelist.size() - StoreBl3CurrentPoint > dicevalue) {
                    if (bl3out) {
                        nuofcircleinway++;
                    }
                }
                if (bluelist.size() - StoreBl4CurrentPoint > dicevalue) {
                    if (bl4out) {
                        nuofcircleinway++;
                    }
                }
                break;
            case "yellow":
                if (yellowlist.size() - StoreYe1CurrentPoint > dicevalue) {
                    if (ye1out) {
                        nuofcircleinway++;
                    }
                }
                if (yellowlist.size() - StoreYe2CurrentPoint > dicevalue) {
                    if (ye2out) {
                        nuofcircleinway++;
                    }
                }
                if (yellowlist.size() - StoreYe3CurrentPoint > dicevalue) {
                    if (ye3out) {
                        nuofcircleinway++;
                    }
                }
                if (yellowlist.size() - StoreYe4CurrentPoint > dicevalue) {
                    if (ye4out) {
                        nuofcircleinway++;
                    }
                }
                break;
        }


        return nuofcircleinway;
    }

    // moves the first piece of the player that is out and can still move by the dice value
    private void whitchonegoes(int dicevalue, String player) {
        // The dicevalue parameter hides the field, and callers pass the same value. Pieces are
        // tried in order 1 to 4, and the break inside each matching test leaves the switch, so at
        // most one piece moves; if none fits, nothing moves.
        switch (player) {
            case "red":


                if (rd1out) {
                    if ((dicevalue < (redlist.size() - StoreRd1CurrentPoint))) {
                        if (rd1out) {
                            stepwayturn(rd1, redlist, StoreRd1CurrentPoint, "red");
                            // stepwayturn has already copied the old index, so this add only
                            // records the destination.
                            StoreRd1CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                // Reached only when piece 1 is home or its move would run past the list.
                if (rd2out) {
                    if ((dicevalue < (redlist.size() - StoreRd2CurrentPoint))) {
                        if (rd2out) {
                            stepwayturn(rd2, redlist, StoreRd2CurrentPoint, "red");
                            StoreRd2CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if (rd3out) {
                    if ((dicevalue < (redlist.size() - StoreRd3CurrentPoint))) {
                        if (rd3out) {
                            stepwayturn(rd3, redlist, StoreRd3CurrentPoint, "red");
                            StoreRd3CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                // Piece 4 is the last candidate; the case's closing break follows whether it moved
                // or not.
                if ((dicevalue < (redlist.size() - StoreRd4CurrentPoint))) {
                    if (rd4out) {
                        stepwayturn(rd4, redlist, StoreRd4CurrentPoint, "red");
                        StoreRd4CurrentPoint += dicevalue;
                    }
                }
                break;
            case "green":


                if (gn1out) {
                    if ((dicevalue < (greenlist.size() - StoreGn1CurrentPoint))) {
                        if (gn1out) {
                            stepwayturn(gn1, greenlist, StoreGn1CurrentPoint, "green");
                            StoreGn1CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if (gn2out) {
                    if ((dicevalue < (greenlist.size() - StoreGn2CurrentPoint))) {
                        if (gn2out) {
                            stepwayturn(gn2, greenlist, StoreGn2CurrentPoint, "green");
                            StoreGn2CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if (gn3out) {
                    if ((dicevalue < (greenlist.size() - StoreGn3CurrentPoint))) {
                        if (gn3out) {
                            stepwayturn(gn3, greenlist, StoreGn3CurrentPoint, "green");
                            StoreGn3CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if ((dicevalue < (greenlist.size() - StoreGn4CurrentPoint))) {
                    if (gn4out) {
                        stepwayturn(gn4, greenlist, StoreGn4CurrentPoint, "green");
                        StoreGn4CurrentPoint += dicevalue;
                    }
                }
                break;
            case "blue":


                if (bl1out) {
                    if ((dicevalue < (bluelist.size() - StoreBl1CurrentPoint))) {
                        if (bl1out) {
                            stepwayturn(bl1, bluelist, StoreBl1CurrentPoint, "blue");
                            StoreBl1CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if (bl2out) {
                    if ((dicevalue < (bluelist.size() - StoreBl2CurrentPoint))) {
                        if (bl2out) {
                            stepwayturn(bl2, bluelist, StoreBl2CurrentPoint, "blue");
                            StoreBl2CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if (bl3out) {
                    if ((dicevalue < (bluelist.size() - StoreBl3CurrentPoint))) {
                        if (bl3out) {
                            stepwayturn(bl3, bluelist, StoreBl3CurrentPoint, "blue");
                            StoreBl3CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if ((dicevalue < (bluelist.size() - StoreBl4CurrentPoint))) {
                    if (bl4out) {
                        stepwayturn(bl4, bluelist, StoreBl4CurrentPoint, "blue");
                        StoreBl4CurrentPoint += dicevalue;
                    }
                }
                break;
            case "yellow":


                if (ye1out) {
                    if ((dicevalue < (yellowlist.size() - StoreYe1CurrentPoint))) {
                        if (ye1out) {
                            stepwayturn(ye1, yellowlist, StoreYe1CurrentPoint, "yellow");
                            StoreYe1CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if (ye2out) {
                    if ((dicevalue < (yellowlist.size() - StoreYe2CurrentPoint))) {
                        if (ye2out) {
                            stepwayturn(ye2, yellowlist, StoreYe2CurrentPoint, "yellow");
                            StoreYe2CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if (ye3out) {
                    if ((dicevalue < (yellowlist.size() - StoreYe3CurrentPoint))) {
                        if (ye3out) {
                            stepwayturn(ye3, yellowlist, StoreYe3CurrentPoint, "yellow");
                            StoreYe3CurrentPoint += dicevalue;
                            break;
                        }
                    }
                }
                if ((dicevalue < (yellowlist.size() - StoreYe4CurrentPoint))) {
                    if (ye4out) {
                        stepwayturn(ye4, yellowlist, StoreYe4CurrentPoint, "yellow");
                        StoreYe4CurrentPoint += dicevalue;
                    }
                }
                break;
        }
        Log.d("whitchonegoes", "");
    }

    /**
     * Brings out the first piece whose index is 0, testing pieces 1 to 3 and taking piece 4
     * otherwise. changecordente calls it on a 6 when count equals winredtotal. Both home and kill
     * leave a piece at index 0, so a captured piece qualifies like one that never moved. The
     * chosen piece is left unclickable, and the dice is enabled for the extra roll.
     */
    private void whitchoneout(String player) {
        switch (player) {

            case "red":
                if (StoreRd1CurrentPoint == 0) {

                    // The index is 0 here, so the piece lands on the start cell, where Fill put
                    // the colour's start marker.
                    outfromhome(rd1, redlist.get(StoreRd1CurrentPoint)[0], redlist.get(StoreRd1CurrentPoint)[1], "red");
                    rd1out = true;
                    rd1.setClickable(false);
                } else if (StoreRd2CurrentPoint == 0) {
                    outfromhome(rd2, redlist.get(StoreRd2CurrentPoint)[0], redlist.get(StoreRd2CurrentPoint)[1], "red");

                    rd2out = true;
                    rd2.setClickable(false);
                } else if (StoreRd3CurrentPoint == 0) {
                    outfromhome(rd3, redlist.get(StoreRd3CurrentPoint)[0], redlist.get(StoreRd3CurrentPoint)[1], "red");

                    rd3out = true;
                    rd3.setClickable(false);
                } else {
                    // Reached when pieces 1 to 3 all have nonzero indices; piece 4 is taken
                    // without testing its own.
                    outfromhome(rd4, redlist.get(StoreRd4CurrentPoint)[0], redlist.get(StoreRd4CurrentPoint)[1], "red");

                    rd4out = true;
                    rd4.setClickable(false);
                }
                break;
            case "green":
                if (StoreGn1CurrentPoint == 0) {
                    outfromhome(gn1, greenlist.get(StoreGn1CurrentPoint)[0], greenlist.get(StoreGn1CurrentPoint)[1], "green");

                    gn1out = true;
                    gn1.setClickable(false);
                } else if (StoreGn2CurrentPoint == 0) {
                    outfromhome(gn2, greenlist.get(StoreGn2CurrentPoint)[0], greenlist.get(StoreGn2CurrentPoint)[1], "green");

                    gn2out = true;
                    gn2.setClickable(false);
                } else if (StoreGn3CurrentPoint == 0) {
                    outfromhome(gn3, greenlist.get(StoreGn3CurrentPoint)[0], greenlist.get(StoreGn3CurrentPoint)[1], "green");

                    gn3out = true;
                    gn3.setClickable(false);
                } else {
                    outfromhome(gn4, greenlist.get(StoreGn4CurrentPoint)[0], greenlist.get(StoreGn4CurrentPoint)[1], "green");

                    gn4out = true;
                    gn4.setClickable(false);
                }
                break;
            case "blue":
                if (StoreBl1CurrentPoint == 0) {
                    outfromhome(bl1, bluelist.get(StoreBl1CurrentPoint)[0], bluelist.get(StoreBl1CurrentPoint)[1], "blue");

                    bl1out = true;
                    bl1.setClickable(false);
                } else if (StoreBl2CurrentPoint == 0) {
                    outfromhome(bl2, bluelist.get(StoreBl2CurrentPoint)[0], bluelist.get(StoreBl2CurrentPoint)[1], "blue");

                    bl2out = true;
                    bl2.setClickable(false);
                } else if (StoreBl3CurrentPoint == 0) {
                    outfromhome(bl3, bluelist.get(StoreBl3CurrentPoint)[0], bluelist.get(StoreBl3CurrentPoint)[1], "blue");

                    bl3out = true;
                    bl3.setClickable(false);
                } else {
                    outfromhome(bl4, bluelist.get(StoreBl4CurrentPoint)[0], bluelist.get(StoreBl4CurrentPoint)[1], "blue");

                    bl4out = true;
                    bl4.setClickable(false);
                }
                break;
            case "yellow":
                if (StoreYe1CurrentPoint == 0) {
                    outfromhome(ye1, yellowlist.get(StoreYe1CurrentPoint)[0], yellowlist.get(StoreYe1CurrentPoint)[1], "yellow");

                    ye1out = true;
                    ye1.setClickable(false);
                } else if (StoreYe2CurrentPoint == 0) {
                    outfromhome(ye2, yellowlist.get(StoreYe2CurrentPoint)[0], yellowlist.get(StoreYe2CurrentPoint)[1], "yellow");

                    ye2out = true;
                    ye2.setClickable(false);
                } else if (StoreYe3CurrentPoint == 0) {
                    outfromhome(ye3, yellowlist.get(StoreYe3CurrentPoint)[0], yellowlist.get(StoreYe3CurrentPoint)[1], "yellow");

                    ye3out = true;
                    ye3.setClickable(false);
                } else {
                    outfromhome(ye4, yellowlist.get(StoreYe4CurrentPoint)[0], yellowlist.get(StoreYe4CurrentPoint)[1], "yellow");

                    ye4out = true;
                    ye4.setClickable(false);
                }
                break;

        }

        // outfromhome has already enabled the dice and removed the pending pass. The next step is
        // therefore a tap for the bonus roll, or the ontime countdown if none comes.
        if (timerduraction != null) {
            timerduraction.cancel();
        }

        dice.setClickable(true);

    }

    /**
     * Offers the player a choice. Each piece whose move fits, and which is out or has a 6 to leave
     * home with, blinks and becomes clickable. The turn passes after 8890 ms unless a click
     * removes that pass first, through outfromhome or the last step of stepwayturn.
     * flagechosecircel tells those paths that the move came from this offer.
     */
    private void choseciclr(String blink) {

        timeover(8890);
        flagechosecircel = true;
        switch (blink) {
            case "red":
                // A home piece has index 0, so it passes the size test for any list longer than
                // six entries, and Fill needs at least nine. The dicevalue == 6 test is what keeps
                // home pieces from being offered on a 1 to 5.
                if (StoreRd1CurrentPoint + dicevalue < redlist.size()) {
                    if (dicevalue == 6 || rd1out) {
                        rd1.setClickable(true);
                        rd1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                if (StoreRd2CurrentPoint + dicevalue < redlist.size()) {
                    if (dicevalue == 6 || rd2out) {
                        rd2.setClickable(true);
                        rd2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                if (StoreRd3CurrentPoint + dicevalue < redlist.size()) {
                    if (dicevalue == 6 || rd3out) {
                        rd3.setClickable(true);
                        rd3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                if (StoreRd4CurrentPoint + dicevalue < redlist.size()) {
                    if (dicevalue == 6 || rd4out) {
                        rd4.setClickable(true);
                        rd4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                break;

            case "green":
                if (StoreGn1CurrentPoint + dicevalue < greenlist.size()) {
                    if (dicevalue == 6 || gn1out) {
                        gn1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                        gn1.setClickable(true);
                    }
                }
                if (StoreGn2CurrentPoint + dicevalue < greenlist.size()) {
                    if (dicevalue == 6 || gn2out) {
                        gn2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                        gn2.setClickable(true);
                    }
                }
                if (StoreGn3CurrentPoint + dicevalue < greenlist.size()) {
                    if (dicevalue == 6 || gn3out) {
                        gn3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                        gn3.setClickable(true);
                    }
                }
                if (StoreGn4CurrentPoint + dicevalue < greenlist.size()) {
                    if (dicevalue == 6 || gn4out) {
                        gn4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                        gn4.setClickable(true);
                    }
                }

                break;

            case "blue":
                if (StoreBl1CurrentPoint + dicevalue < bluelist.size()) {
                    if (dicevalue == 6 || bl1out) {
                        bl1.setClickable(true);
                        bl1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                if (StoreBl2CurrentPoint + dicevalue < bluelist.size()) {
                    if (dicevalue == 6 || bl2out) {
                        bl2.setClickable(true);
                        bl2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                if (StoreBl3CurrentPoint + dicevalue < bluelist.size()) {
                    if (dicevalue == 6 || bl3out) {
                        bl3.setClickable(true);
                        bl3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                if (StoreBl4CurrentPoint + dicevalue < bluelist.size()) {
                    if (dicevalue == 6 || bl4out) {
                        bl4.setClickable(true);
                        bl4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                break;

            case "yellow":
                if (StoreYe1CurrentPoint + dicevalue < yellowlist.size()) {
                    if (dicevalue == 6 || ye1out) {
                        ye1.setClickable(true);
                        ye1.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                if (StoreYe2CurrentPoint + dicevalue < yellowlist.size()) {
                    if (dicevalue == 6 || ye2out) {
                        ye2.setClickable(true);
                        ye2.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                if (StoreYe3CurrentPoint + dicevalue < yellowlist.size()) {
                    if (dicevalue == 6 || ye3out) {
                        ye3.setClickable(true);
                        ye3.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                if (StoreYe4CurrentPoint + dicevalue < yellowlist.size()) {
                    if (dicevalue == 6 || ye4out) {
                        ye4.setClickable(true);
                        ye4.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fadeinout));
                    }
                }
                break;
        }
    }

    /**
     * Walks a piece dicevalue cells from currentpoint, one cell every 200 ms, on a new Timer kept
     * in timerduractionway. The Timer thread only posts to a Handler made here on the calling main
     * thread, where each tick plays the step sound and places the piece with Fill1 to Fill4.
     * Example: from 10 with a roll of 3, the piece stands on 11, 12 and 13 at 0, 200 and 400 ms.
     * The last tick checks for a capture and settles the turn.
     */
    void stepwayturn(final ImageView playercircel, final ArrayList<Integer[]> plist, final int currentpoint, final String player) {
        timerduractionway = new Timer();
        // This local Handler hides the field handler. Its posts land on the thread that called
        // stepwayturn, which is where views may be changed.
        final Handler handler = new Handler();
        timerduractionway.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dice_sound.play(staps, 1, 1, 1, 0, 1);
                        switch (player) {
                            case "red":
                                // currentpoint is a final copy, so callers raising their index
                                // field do not move the base. stapemove runs from 1 to dicevalue.
                                Fill1(playercircel, plist.get(currentpoint + stapemove)[0], plist.get(currentpoint + stapemove)[1]);
                                break;
                            case "green":
                                Fill2(playercircel, plist.get(currentpoint + stapemove)[0], plist.get(currentpoint + stapemove)[1]);
                                break;
                            case "blue":

                                Fill3(playercircel, plist.get(currentpoint + stapemove)[0], plist.get(currentpoint + stapemove)[1]);
                                break;
                            case "yellow":
                                Fill4(playercircel, plist.get(currentpoint + stapemove)[0], plist.get(currentpoint + stapemove)[1]);
                                break;
                        }

                        // dicevalue is read from the field on each tick, so it must stay the same
                        // until this test matches; only then does the walk stop on its target.
                        if (stapemove == dicevalue) {
                            timerduractionway.cancel();
                            // Removes the pass left by choseciclr or by an earlier timeover before
                            // the turn is decided afresh below.
                            if (myRunnable != null) {
                                timeoverhandel.removeCallbacks(myRunnable);
                            }
                            // Capture check on the final cell. It sets flagekill, which the test
                            // below reads, so it has to come first.
                            creattotallayoutlist(plist.get(currentpoint + stapemove)[0], plist.get(currentpoint + stapemove)[1]);
                            stapemove = 0;
                            Log.d("stepwayturn----", String.valueOf(dicevalue) + "   " + String.valueOf(flagekill));
                            // No 6 and no capture ends the turn. After an automatic move, the pass
                            // comes 903 ms later. After a chosen move none is scheduled here, and
                            // the ontime countdown started at the roll is left to pass the turn.
                            if (dicevalue != 6 && flagekill == false) {

                                Log.d("flagekill----", String.valueOf(flagekill));
                                dice.setClickable(false);
                                if (flagechosecircel == true) {
                                    flagechosecircel = false;
                                } else {
                                    timeover(903);
                                }
                            } else {
                                flagekill = false;
                                Log.d("flagekill----", String.valueOf(flagekill));
                                dice.setClickable(true);
                                if (flagechosecircel == true) {
                                    flagechosecircel = false;
                                } else {
                                    timeover(8550);
                                }

                            }


                        }
                        stapemove++;
                    }
                });
            }
        }, 0, 200);
    }

    /**
     * Places a piece on the start cell given by startx and starty and enables the dice for a
     * further roll. Like the end of a chosen move in stepwayturn, it ends a choice: the pending
     * timeover goes and the ontime countdown times the bonus roll. An unknown colour leaves x at
     * -1 and moves nothing.
     */
    public void outfromhome(ImageView playercircel, Integer startx, Integer starty, String player) {
        dice.setClickable(true);
        if (myRunnable != null) {
            timeoverhandel.removeCallbacks(myRunnable);
        }
        flagechosecircel = false;
        dice_sound.play(press, 1, 1, 0, 0, 1);
        // x here is a local colour index, separate from the x1 to x16 fields. It stays -1 for a
        // colour string not listed, and then no case matches.
        int x = -1;
        switch (player) {
            case "red":
                x = 0;
                break;
            case "green":
                x = 1;
                break;
            case "blue":
                x = 2;
                break;
            case "yellow":
                x = 3;
                break;
        }
        switch (x) {

            case 0:
                Fill1(playercircel, startx, starty);
                break;
            case 1:
                Fill2(playercircel, startx, starty);
                break;
            case 2:

                Fill3(playercircel, startx, starty);
                break;
            case 3:
                Fill4(playercircel, startx, starty);
                break;
        }
    }

    /**
     * After a walk, looks for pieces of the other three colours on the mover's final pixel cell
     * (x, y). Cells are compared by coordinates, not by index, because each colour walks its own
     * list and the same cell has a different index in each. Only pieces off index 0, not on a star
     * index and below index 52 count. kill sends the first one found home.
     */
    public void creattotallayoutlist(int x, int y) {
        crossplayerpoint = new ArrayList<Crossplayer>();
        // Both lists are new objects on every call, so matches from an earlier walk cannot carry
        // over.
        surchlist = new ArrayList<String>();
        // The mover is read from changeplayer, so this must run before the turn passes.
        switch (playerlist.get(changeplayer)) {

            case "red":
                surchlist.add("green");
                surchlist.add("blue");
                surchlist.add("yellow");
                break;
            case "green":
                surchlist.add("red");
                surchlist.add("blue");
                surchlist.add("yellow");
                break;
            case "blue":
                surchlist.add("green");
                surchlist.add("red");
                surchlist.add("yellow");
                break;
            case "yellow":
                surchlist.add("green");
                surchlist.add("blue");
                surchlist.add("red");
                break;
        }

        int size = 0;
        // Scanning stops before the next colour once more than one match has been collected.
        for (int i = 0; i < surchlist.size(); i++) {
            // size is refreshed from the list at the start of each colour and raised on each add,
            // so it tracks the list's length.
            if (BaseUtility.isNotEmpty(crossplayerpoint)) {
                size = crossplayerpoint.size();
            }

            if (size > 1) {
                break;
            }

            switch (surchlist.get(i)) {
                case "red":
                    if (StoreRd1CurrentPoint != 0) {
                        if (!isstarpoint(StoreRd1CurrentPoint)) {
                            if (StoreRd1CurrentPoint < 52) {
                                // x and y are ints, so each Integer from the list is unboxed and
                                // compared by value. Example: red lands on (500, 900), and green's
                                // gn2 sits at greenlist index 15 on the same pair. Index 15 is not
                                // a star index, so gn2 is recorded together with its home spot
                                // (11d + 3d/2, top + 3d/2).
                                if (x == redlist.get(StoreRd1CurrentPoint)[0] && y == redlist.get(StoreRd1CurrentPoint)[1]) {
                                    // The coordinates repeat setposition's home spot for rd1, and
                                    // kill animates the piece back there.
                                    crossplayerpoint.add(new Crossplayer(rd1, d * 3 / 2, top + d * 3 / 2, "red"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreRd2CurrentPoint != 0) {
                        if (!isstarpoint(StoreRd2CurrentPoint)) {
                            if (StoreRd2CurrentPoint < 52) {
                                if (x == redlist.get(StoreRd2CurrentPoint)[0] && y == redlist.get(StoreRd2CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(rd2, d * 2 + d * 3 / 2, top + d * 3 / 2, "red"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreRd3CurrentPoint != 0) {
                        if (!isstarpoint(StoreRd3CurrentPoint)) {
                            if (StoreRd3CurrentPoint < 52) {
                                if (x == redlist.get(StoreRd3CurrentPoint)[0] && y == redlist.get(StoreRd3CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(rd3, d * 3 / 2, d * 2 + top + d * 3 / 2, "red"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreRd4CurrentPoint != 0) {
                        if (!isstarpoint(StoreRd4CurrentPoint)) {
                            if (StoreRd4CurrentPoint < 52) {
                                if (x == redlist.get(StoreRd4CurrentPoint)[0] && y == redlist.get(StoreRd4CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(rd4, d * 2 + d * 3 / 2, d * 2 + top + d * 3 / 2, "red"));
                                    size++;
                                }

                            }
                        }

                    }

                    break;
                case "green":

                    if (StoreGn1CurrentPoint != 0) {
                        if (!isstarpoint(StoreGn1CurrentPoint)) {
                            if (StoreGn1CurrentPoint < 52) {
                                if (x == greenlist.get(StoreGn1CurrentPoint)[0] && y == greenlist.get(StoreGn1CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(gn1, d * 9 + d * 3 / 2, top + d * 3 / 2, "green"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreGn2CurrentPoint != 0) {
                        if (!isstarpoint(StoreGn2CurrentPoint)) {
                            if (StoreGn2CurrentPoint < 52) {
                                if (x == greenlist.get(StoreGn2CurrentPoint)[0] && y == greenlist.get(StoreGn2CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(gn2, d * 11 + d * 3 / 2, top + d * 3 / 2, "green"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreGn3CurrentPoint != 0) {
                        if (!isstarpoint(StoreGn3CurrentPoint)) {
                            if (StoreGn3CurrentPoint < 52) {
                                if (x == greenlist.get(StoreGn3CurrentPoint)[0] && y == greenlist.get(StoreGn3CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(gn3, d * 9 + d * 3 / 2, d * 2 + top + d * 3 / 2, "green"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreGn4CurrentPoint != 0) {
                        if (!isstarpoint(StoreGn4CurrentPoint)) {
                            if (StoreGn4CurrentPoint < 52) {
                                if (x == greenlist.get(StoreGn4CurrentPoint)[0] && y == greenlist.get(StoreGn4CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(gn4, d * 11 + d * 3 / 2, d * 2 + top + d * 3 / 2, "green"));
                                    size++;
                                }


                            }
                        }

                    }
                    break;
                case "blue":

                    if (StoreBl1CurrentPoint != 0) {
                        if (!isstarpoint(StoreBl1CurrentPoint)) {
                            if (StoreBl1CurrentPoint < 52) {
                                if (x == bluelist.get(StoreBl1CurrentPoint)[0] && y == bluelist.get(StoreBl1CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(bl1, d * 9 + d * 3 / 2, d * 9 + top + d * 3 / 2, "blue"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreBl2CurrentPoint != 0) {
                        if (!isstarpoint(StoreBl2CurrentPoint)) {
                            if (StoreBl2CurrentPoint < 52) {
                                if (x == bluelist.get(StoreBl2CurrentPoint)[0] && y == bluelist.get(StoreBl2CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(bl2, d * 11 + d * 3 / 2, d * 9 + top + d * 3 / 2, "blue"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreBl3CurrentPoint != 0) {
                        if (!isstarpoint(StoreBl3CurrentPoint)) {
                            if (StoreBl3CurrentPoint < 52) {
                                if (x == bluelist.get(StoreBl3CurrentPoint)[0] && y == bluelist.get(StoreBl3CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(bl3, d * 9 + d * 3 / 2, d * 11 + top + d * 3 / 2, "blue"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreBl4CurrentPoint != 0) {
                        if (!isstarpoint(StoreBl4CurrentPoint)) {
                            if (StoreBl4CurrentPoint < 52) {
                                if (x == bluelist.get(StoreBl4CurrentPoint)[0] && y == bluelist.get(StoreBl4CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(bl4, d * 11 + d * 3 / 2, d * 11 + top + d * 3 / 2, "blue"));
                                    size++;
                                }


                            }
                        }

                    }

                    break;
                case "yellow":

                    if (StoreYe1CurrentPoint != 0) {
                        if (!isstarpoint(StoreYe1CurrentPoint)) {
                            if (StoreYe1CurrentPoint < 52) {
                                if (x == yellowlist.get(StoreYe1CurrentPoint)[0] && y == yellowlist.get(StoreYe1CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(ye1, d * 3 / 2, d * 9 + top + d * 3 / 2, "yellow"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreYe2CurrentPoint != 0) {
                        if (!isstarpoint(StoreYe2CurrentPoint)) {
                            if (StoreYe2CurrentPoint < 52) {
                                if (x == yellowlist.get(StoreYe2CurrentPoint)[0] && y == yellowlist.get(StoreYe2CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(ye2, d * 2 + d * 3 / 2, d * 9 + top + d * 3 / 2, "yellow"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreYe3CurrentPoint != 0) {
                        if (!isstarpoint(StoreYe3CurrentPoint)) {
                            if (StoreYe3CurrentPoint < 52) {
                                if (x == yellowlist.get(StoreYe3CurrentPoint)[0] && y == yellowlist.get(StoreYe3CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(ye3, d * 3 / 2, d * 11 + top + d * 3 / 2, "yellow"));
                                    size++;
                                }

                            }
                        }

                    }

                    if (StoreYe4CurrentPoint != 0) {
                        if (!isstarpoint(StoreYe4CurrentPoint)) {
                            if (StoreYe4CurrentPoint < 52) {
                                if (x == yellowlist.get(StoreYe4CurrentPoint)[0] && y == yellowlist.get(StoreYe4CurrentPoint)[1]) {
                                    crossplayerpoint.add(new Crossplayer(ye4, d * 2 + d * 3 / 2, d * 11 + top + d * 3 / 2, "yellow"));
                                    size++;
                                }


                            }
                        }

                    }

                    break;


            }
        }

        // Only the first match is captured even when two were found. flagekill makes stepwayturn
        // grant the mover another roll.
        if (size > 0) {
            Log.d("KILL---", "do");
            flagekill = true;
            kill(crossplayerpoint.get(0), x, y);
        }
    }


    // true when the point is a safe star point (8, 13, 21, 26, ...)
    public boolean isstarpoint(int StoreCurrentPoint) {
        boolean rt = false;

        int starpoint = 0;
        // Each of the seven passes adds 8 and then 5, testing 13k - 5 and 13k for k = 1 to 7, so
        // the last values tested are 86 and 91. Example: 26 fails 8 and 13 in the first pass and
        // matches in the second; 27 fails all fourteen tests, and rt ends false.
        for (int chkill = 0; chkill < 7; chkill++) {
            starpoint = starpoint + 8;
            if (StoreCurrentPoint == starpoint) {
                rt = true;
                break;
            } else {
                starpoint = starpoint + 5;
                if (StoreCurrentPoint == starpoint) {
                    rt = true;
                    break;
                } else {
                    rt = false;
                }
            }


        }

        return rt;
    }

    /**
     * Sends a captured piece home. It plays the kill sound, animates the piece via transfer from
     * the capture cell towards crossplayer's getX and getY, and resets its out flag and index to
     * 0, so the piece has to leave home again. The switch on colour and then view id picks which
     * fields to reset; a view id outside that colour's group changes nothing but the sound.
     */
    public void kill(Crossplayer crossplayer, int currentpayerx, int currentpayery) {
        dice_sound.play(kill, 1, 1, 0, 0, 1);
        switch (crossplayer.getPlayer()) {
            case "red":

                switch (crossplayer.getLyout().getId()) {
                    case R.id.red1:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        rd1out = false;
                        // Index 0 with the out flag false is the state that whitchoneout and
                        // choseciclr treat as home.
                        StoreRd1CurrentPoint = 0;
                        rd1.setClickable(false);

                        break;
                    case R.id.red2:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        rd2out = false;
                        StoreRd2CurrentPoint = 0;
                        rd2.setClickable(false);

                        break;
                    case R.id.red3:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        rd3out = false;
                        StoreRd3CurrentPoint = 0;
                        rd3.setClickable(false);

                        break;
                    case R.id.red4:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        rd4out = false;
                        StoreRd4CurrentPoint = 0;
                        rd4.setClickable(false);

                        break;

                }

                break;
            case "green":
                switch (crossplayer.getLyout().getId()) {
                    case R.id.green1:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        gn1out = false;
                        StoreGn1CurrentPoint = 0;
                        gn1.setClickable(false);

                        break;
                    case R.id.green2:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        gn2out = false;
                        StoreGn2CurrentPoint = 0;
                        gn2.setClickable(false);

                        break;
                    case R.id.green3:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        gn3out = false;
                        StoreGn3CurrentPoint = 0;
                        gn3.setClickable(false);

                        break;
                    case R.id.green4:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        gn4out = false;
                        StoreGn4CurrentPoint = 0;
                        gn4.setClickable(false);

                        break;

                }
                break;
            case "blue":
                switch (crossplayer.getLyout().getId()) {
                    case R.id.blue1:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        bl1out = false;
                        StoreBl1CurrentPoint = 0;
                        bl1.setClickable(false);

                        break;
                    case R.id.blue2:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        bl2out = false;
                        StoreBl2CurrentPoint = 0;
                        bl2.setClickable(false);

                        break;
                    case R.id.blue3:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        bl3out = false;
                        StoreBl3CurrentPoint = 0;
                        bl3.setClickable(false);

                        break;
                    case R.id.blue4:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        bl4out = false;
                        StoreBl4CurrentPoint = 0;
                        bl4.setClickable(false);

                        break;

                }
                break;
            case "yellow":
                switch (crossplayer.getLyout().getId()) {
                    case R.id.yellow1:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        ye1out = false;
                        StoreYe1CurrentPoint = 0;
                        ye1.setClickable(false);

                        break;
                    case R.id.yellow2:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        ye2out = false;
                        StoreYe2CurrentPoint = 0;
                        ye2.setClickable(false);

                        break;
                    case R.id.yellow3:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        ye3out = false;
                        StoreYe3CurrentPoint = 0;
                        ye3.setClickable(false);

                        break;
                    case R.id.yellow4:
                        transfer(crossplayer.getLyout(), crossplayer.getX(), crossplayer.getY(), currentpayerx, currentpayery);
                        ye4out = false;
                        StoreYe4CurrentPoint = 0;
                        ye4.setClickable(false);

                        break;

                }
                break;
        }


    }

    /**
     * Animates vv over 400 ms from (cx, cy), where it stands, towards (xx, yy). When the
     * animation ends, it sets the layout margins to (xx, yy) so the piece stays there.
     * setFillAfter(false) drops the animation's transform at that moment, leaving the new margins
     * in charge.
     */
    public void transfer(final View vv, final int xx, final int yy, int cx, int cy) {
        // The animation deltas are relative to where the view stands now, (cx, cy). Example: from
        // (500, 900) to a home spot of (108, 528), the view moves by (-392, -372).
        TranslateAnimation anim = new TranslateAnimation(0, xx - cx, 0, yy - cy);
        Log.d("transfer", String.valueOf(cx) + "  " + String.valueOf(cy) + "  " + String.valueOf(xx) + " " + String.valueOf(yy));
        anim.setDuration(400);

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                RelativeLayout.LayoutParams mParams1 = (RelativeLayout.LayoutParams) vv.getLayoutParams();
                mParams1.leftMargin = xx;
                mParams1.topMargin = yy;
                vv.setLayoutParams(mParams1);

            }
        });

        anim.setFillEnabled(true);
        anim.setFillAfter(false);
        anim.setFillBefore(false);
        vv.startAnimation(anim);

    }


    /**
     * Schedules a change to the next player after time milliseconds. All calls share one Handler
     * and each replaces the one still pending, so at most one turn-pass waits and removeCallbacks
     * elsewhere cancels it.
     */
    public void timeover(final int time) {


        // The first call creates the Handler, bound to the calling thread's looper. Every caller
        // here runs on the main thread: handleMessage, choseciclr, stepwayturn's posted step and
        // the countdown's onFinish.
        if (timeoverhandel == null) {
            timeoverhandel = new Handler();
        } else if (myRunnable != null) {
            timeoverhandel.removeCallbacks(myRunnable);
        }
        myRunnable = new Runnable() {
            public void run() {
                Log.d("timeover", String.valueOf(time));
                // The pass goes through changedicepotion, which moves the dice and then calls
                // changeplayerfun, so both indices advance once.
                changedicepotion();


            }
        };
        timeoverhandel.postDelayed(myRunnable, time);

    }

    /**
     * Advances changeplayer 0, 1, 2, 3, 0, stops a walk still running and any pending pass, and
     * restarts the countdown for the new colour.
     */
    private void changeplayerfun() {
        if (changeplayer == 3) {
            changeplayer = 0;
        } else {
            changeplayer++;
        }
        Log.d("changeplayer--------", String.valueOf(changeplayer));
        if (timerduractionway != null) {
            timerduractionway.cancel();
        }
        if (myRunnable != null) {
            timeoverhandel.removeCallbacks(myRunnable);
        }
        ontime();

    }

    /**
     * Hands the turn to the next colour. It advances diceposition with the same wrap as
     * changeplayer, disables every piece, moves the dice to the new corner and enables it, then
     * advances changeplayer. Example: after yellow (3), both become 0 and red rolls next.
     */
    public void changedicepotion() {

        if (diceposition == 3) {
            diceposition = 0;
        } else {
            diceposition++;
        }
        Log.d("changedicepotion----", String.valueOf(diceposition));
        clickstop();
        filldice(diceposition);
        dice.setClickable(true);

        changeplayerfun();

    }

    /**
     * Restarts the response window. Any running countdown is cancelled first, so only one exists.
     * The window lasts 10000 ms and plays the tick sound about every 280 ms, some 35 ticks; when
     * it finishes, it shows a toast and passes the turn 90 ms later.
     */
    void ontime() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        waitTimer = new CountDownTimer(10000, 280) {


            public void onTick(long millisUntilFinished) {

                dice_sound.play(timertick, 1, 1, 0, 0, 1);

            }

            public void onFinish() {
                Toast.makeText(Game.this, "Player not response", Toast.LENGTH_SHORT).show();
                timeover(90);


            }

        }.start();
    }

    /**
     * Stops the countdown without starting another, leaving waitTimer null as ontime's first step
     * does.
     */
    void canceltime() {
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }

    }

    /**
     * Stops the countdown and timerduraction and pauses the sound ids. A walk in timerduractionway
     * and a pending timeover keep running here; onDestroy stops them.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (timerduraction != null) {
            timerduraction.cancel();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        dice_sound.pause(sound_id);
        dice_sound.pause(sound_counter);
        dice_sound.pause(chestopen);
        dice_sound.pause(staps);
        dice_sound.pause(press);
        dice_sound.pause(kill);
        dice_sound.pause(fireworksone);
        dice_sound.pause(timertick);
        dice_sound.pause(yourturn);
        dice_sound.pause(warning);
        dice_sound.pause(gamesound);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the shared Timer also drops a Roll that is still pending. A closed board
        // moves no piece further and passes no more turns.
        timer.cancel();
        // Stops a walk in progress and removes the pending turn-pass.
        if (timerduractionway != null) {
            timerduractionway.cancel();
        }
        if (myRunnable != null) {
            timeoverhandel.removeCallbacks(myRunnable);
        }

        if (timerduraction != null) {
            timerduraction.cancel();
        }
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        dice_sound.pause(sound_id);
        dice_sound.pause(sound_counter);
        dice_sound.pause(chestopen);
        dice_sound.pause(staps);
        dice_sound.pause(press);
        dice_sound.pause(kill);
        dice_sound.pause(fireworksone);
        dice_sound.pause(timertick);
        dice_sound.pause(yourturn);
        dice_sound.pause(warning);
        dice_sound.pause(gamesound);
        // release comes after the pause calls, which need a live pool; dice_sound cannot be used
        // once it has run.
        dice_sound.release();
    }

    @Override
    protected void onStop() {


        super.onStop();
        // The shared Timer stays: a cancelled java.util.Timer accepts no new tasks, and the dice
        // schedules Roll on it again after the player comes back. onDestroy cancels it.
        if (timerduraction != null) {
            timerduraction.cancel();
        }
        // onPause has already run and nulled waitTimer, so this check normally finds nothing.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        dice_sound.pause(sound_id);
        dice_sound.pause(sound_counter);
        dice_sound.pause(chestopen);
        dice_sound.pause(staps);
        dice_sound.pause(press);
        dice_sound.pause(kill);
        dice_sound.pause(fireworksone);
        dice_sound.pause(timertick);
        dice_sound.pause(yourturn);
        dice_sound.pause(warning);
        dice_sound.pause(gamesound);
    }

    private class HandleClick implements View.OnClickListener {  // rolls the dice when it is tapped

        public void onClick(View v) {
            // rolling blocks further taps during the 400 ms wait, and handleMessage clears it.
            // Roll runs on timer's background thread, which is why it only sends a message.
            if (!rolling) {
                // if we are not already rolling the dice
                rolling = true;
                // The rolling face shows while Roll is pending, and handleMessage replaces it with
                // the face of the rolled value.
                dice.setImageResource(R.drawable.dicethdroll);
                dice_sound.play(sound_id, 1, 1, 0, 0, 1);
                timer.schedule(new Roll(), 400);
            }    //short delay while dice are rolled
        }
    }
}
