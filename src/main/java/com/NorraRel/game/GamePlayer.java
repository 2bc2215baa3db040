/*
 * Connects a GameEngine to the screen, the audio track and MainActivity's handler. init loads the
 * game data and the stored best score. Each onTouch passes the touch to the engine; when the
 * engine returns true, it shows the banner, queues a tone and records any new best. Touches,
 * resumes and surface changes all end by rendering into the view's bitmap, but only while running.
 * pause and resume decide when the audio track exists, and bufferFree holds back tones until
 * onComplete reports the last buffer written. The best score and the leaderboard id live in the
 * package-named preferences, and the static instance lets static callers reach the most recently
 * built player.
 */
package com.NorraRel.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.NorraRel.slash1.MainActivity;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * The game's Java side: hands the game data and touches to the engine, draws its frames into
 * GameView, plays its sound through AudioPlayBack and tells MainActivity about banners and scores.
 */
public class GamePlayer
{
    /**
     * The same rate is passed both to the track and to engine.tone, so the tone's samples match
     * the track; resume passes SAMPLE_RATE / 5 = 4410 as the last startTrack argument.
     */
    private static final int SAMPLE_RATE = 22050;
    /**
     * Each constructor overwrites this, so getUniqueId and ChangeSurface act on the latest player;
     * it is null until one is built.
     */
    private static GamePlayer instance;

    public boolean soundEnabled = true;
    private final MainActivity activity;
    private final GameView view;
    private final GameEngine engine = new GameEngine();
    final AudioPlayBack audio;
    private boolean loaded;
    private boolean running;
    private boolean trackStarted;
    /**
     * volatile, so a true written by onComplete on another thread is seen by the next playTone.
     */
    private volatile boolean bufferFree;
    private int bestScore;
    /**
     * Set once per player and never cleared, so only the first new best of a session posts
     * MSG_HIGH_SCORE; later records are still stored, but silently.
     */
    private boolean highScoreSent;

    public GamePlayer(MainActivity activity, GameView view) {
        this.activity = activity;
        this.view = view;
        this.audio = new AudioPlayBack(this);
        instance = this;
    }

    /** The leaderboard's user id, made once and kept in the preferences. */
    public static String getUniqueId() {
        // Needs a player to have been constructed, since it reads the preferences through
        // instance.
        SharedPreferences settings = instance.preferences();
        String id = settings.getString("uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before it is returned and later
            // calls read the same value.
            settings.edit().putString("uuid", id).commit();
        }
        return id;
    }

    public int init(ByteBuffer data, int size) {
        // On a failed load, loaded stays false, so resume and draw do nothing and the caller gets
        // 0.
        if (!engine.load(data, size))
            return 0;
        try {
            // The best is stored as a string; text that does not parse counts as 0.
            bestScore = Integer.parseInt(preferences().getString("highScore", "0"));
        } catch (NumberFormatException e) {
            bestScore = 0;
        }
        loaded = true;
        resume();
        return 1;
    }

    public void onTouch(int x, int y, int action) {
        // Every touch down hides the banner; it only comes back when a touch scores.
        if (action == GameEngine.TOUCH_DOWN)
            activity.handler.sendEmptyMessage(MainActivity.MSG_HIDE_ADMOB);
        if (engine.touch(x, y, action)) {
            activity.handler.sendEmptyMessage(MainActivity.MSG_SHOW_ADMOB);
            playTone();
            int score = engine.getScore();
            // Only a strictly higher score is stored: with "2" stored, a score of 2 changes
            // nothing and posts no message.
            if (score > bestScore) {
                bestScore = score;
                preferences().edit().putString("highScore", String.valueOf(score)).commit();
                if (!highScoreSent) {
                    highScoreSent = true;
                    activity.handler.sendEmptyMessage(MainActivity.MSG_HIGH_SCORE);
                }
            }
        }
        // Runs for scoring and non-scoring touches alike, so each touch redraws the frame.
        draw();
    }

    public static void ChangeSurface(int w, int h) {
        // A surface change that arrives before any player exists is dropped.
        if (instance == null)
            return;
        // Each size change allocates a fresh RGB_565 bitmap of exactly w by h, and the engine
        // renders into it.
        instance.view.setFrame(Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565), w, h);
        instance.draw();
    }

    public void pause() {
        running = false;
        // The track is released, not paused, so the next resume has to start a new one.
        if (trackStarted) {
            audio.release();
            trackStarted = false;
        }
    }

    public void resume() {
        if (!loaded)
            return;
        if (!trackStarted) {
            // A nonzero result from startTrack marks the track started; bufferFree is reset
            // because the new track has nothing queued.
            trackStarted = audio.startTrack(SAMPLE_RATE, 1, 16, SAMPLE_RATE / 5) != 0;
            bufferFree = true;
        }
        running = true;
        draw();
    }

    /** The lowercase hex MD5 of the query text. */
    public String sign(String query) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(query.getBytes("UTF-8"));
            // Sign 1 keeps the digest positive, and %032x pads to 32 hex digits, since BigInteger
            // drops leading zeros; any failure gives an empty string.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** The last buffer has been written to the track. */
    public void onComplete() {
        bufferFree = true;
    }

    private void playTone() {
        if (soundEnabled && trackStarted && bufferFree) {
            short[] samples = engine.tone(SAMPLE_RATE);
            // A nonzero result from writeSamples clears bufferFree, so later tones are skipped
            // until onComplete sets it again; a result of 0 keeps tones allowed.
            bufferFree = audio.writeSamples(samples, samples.length) == 0;
        }
    }

    private void draw() {
        if (running) {
            // The engine paints view.bitmap first, and only then is the frame pushed to the
            // screen.
            engine.render(view.bitmap);
            view.drawFrame();
        }
    }

    private SharedPreferences preferences() {
        // The preferences file is named after the package and opened private; the tests read the
        // same file.
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }
}
