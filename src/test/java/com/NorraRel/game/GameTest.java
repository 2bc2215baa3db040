/*
 * Robolectric tests that drive MainActivity in landscape through touch, key and lifecycle events
 * and check what GamePlayer does: drawing, scoring, the stored best, queued sound buffers, pause
 * and resume of the track, and the quit dialog. State is shared through the static
 * MainActivity.mPlayer and through the sound thread's looper, which some tests pause so that
 * queued buffers stay visible and then unpause.
 */
package com.NorraRel.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.NorraRel.slash1.MainActivity;
import com.NorraRel.slash1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameTest {
    /**
     * setup runs create, start and resume, so each test begins with a loaded player and a playing
     * track.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private void touch(int action, int x, int y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        // Idling the main looper delivers what GamePlayer posted: banner show and hide messages
        // and the high-score toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * One scoring gesture; in these tests each one adds a point to the score.
     */
    private void slash() {
        touch(MotionEvent.ACTION_DOWN, 200, 150);
        touch(MotionEvent.ACTION_MOVE, 300, 200);
        touch(MotionEvent.ACTION_UP, 300, 200);
    }

    /** The sound thread's looper, once the thread has made its handler. */
    private static ShadowLooper soundLooper() {
        // Waits without a timeout until the sound thread has made its handler.
        while (MainActivity.mPlayer.audio.playHandler == null)
            Thread.yield();
        return shadowOf(MainActivity.mPlayer.audio.playHandler.getLooper());
    }

    private String highScore() {
        // Mode 0 is private mode, on the same package-named file GamePlayer uses; the result is
        // null while nothing is stored.
        return activity.getSharedPreferences(activity.getPackageName(), 0).getString("highScore", null);
    }

    @Test
    public void gameStartsOnItsData() {
        assertFalse(activity.isFinishing());
        FrameLayout container = activity.findViewById(R.id.adcontainer);
        // The game view is the container's first child; the ad banner is added after it.
        assertTrue(container.getChildAt(0) instanceof GameView);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, MainActivity.mPlayer.audio.audioTrack.getPlayState());
    }

    @Test
    public void slashScoresDrawsPlaysAndStoresTheBest() {
        GameView view = (GameView) ((FrameLayout) activity.findViewById(R.id.adcontainer)).getChildAt(0);
        // A 400 by 240 surface change should rebuild the bitmap at that size and draw into it,
        // which the shadow records as a color draw.
        view.surfaceCreated(shadowOf(view).getFakeSurfaceHolder());
        shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGB_565, 400, 240);
        assertEquals(400, view.bitmap.getWidth());
        assertTrue(shadowOf(view.bitmap).getDescription().contains("draw color"));

        AudioPlayBack audio = MainActivity.mPlayer.audio;
        ShadowLooper soundLooper = soundLooper();
        // Pausing the sound looper keeps the queued buffer in the message queue, so hasMessages
        // can see it.
        soundLooper.pause();
        touch(MotionEvent.ACTION_DOWN, 200, 150);
        // The touch down alone hides the banner through MSG_HIDE_ADMOB.
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());
        touch(MotionEvent.ACTION_UP, 300, 200);
        // The scoring touch up shows the banner again, stores the first best as "1" and raises the
        // toast.
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertEquals("1", highScore());
        assertEquals("New highest score!You can submit score to leaderboard!", ShadowToast.getTextOfLatestToast());
        assertTrue(audio.playHandler.hasMessages(AudioPlayBack.MSG_PLAY_SAMPLES_BUFFER));

        // Draining the sound looper lets the queued buffer finish, so bufferFree is true again and
        // the next slash can queue a tone.
        soundLooper.idle();
        assertFalse(audio.playHandler.hasMessages(AudioPlayBack.MSG_PLAY_SAMPLES_BUFFER));
        slash();
        assertEquals("2", highScore());
        // The second record is stored, but the toast count stays at 1 because the message is sent
        // once per player.
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(audio.playHandler.hasMessages(AudioPlayBack.MSG_PLAY_SAMPLES_BUFFER));

        soundLooper.idle();
        // With sound off the slash still scores, but no buffer is queued.
        MainActivity.mPlayer.soundEnabled = false;
        slash();
        assertFalse(audio.playHandler.hasMessages(AudioPlayBack.MSG_PLAY_SAMPLES_BUFFER));
        // Unpausing lets the sound thread run again for whatever follows.
        soundLooper.unPause();
    }

    @Test
    public void aSlashBeforeTheSoundThreadIsReadyLeavesTheSoundOn() {
        AudioPlayBack audio = MainActivity.mPlayer.audio;
        ShadowLooper soundLooper = soundLooper();
        AudioPlayBack$PcmPlayHandler handler = audio.playHandler;
        // With no handler, the first slash must still leave bufferFree true; otherwise the second
        // slash below would queue nothing.
        audio.playHandler = null;
        slash();
        audio.playHandler = handler;
        soundLooper.pause();
        slash();
        assertTrue(handler.hasMessages(AudioPlayBack.MSG_PLAY_SAMPLES_BUFFER));
        soundLooper.unPause();
    }

    @Test
    public void aStoredBestIsKeptUntilPassed() {
        // A stored best of "2" is read when the new activity's player initialises.
        activity.getSharedPreferences(activity.getPackageName(), 0).edit().putString("highScore", "2").commit();
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.finish();
        // Calls onTouchEvent directly rather than dispatching the event; the following idle
        // delivers the messages.
        next.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 150, 0));
        next.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 150, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The stored "2" stays, and no toast appears, because this touch does not beat it.
        assertEquals("2", highScore());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseReleasesTheTrackAndResumeStartsAnother() {
        AudioPlayBack audio = MainActivity.mPlayer.audio;
        AudioTrack track = audio.audioTrack;
        controller.pause();
        // The release happens on the sound thread, so its looper must be idled before the track's
        // state is checked.
        soundLooper().idle();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        controller.resume();
        // Resume builds a new track object rather than restarting the released one.
        assertNotSame(track, audio.audioTrack);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, audio.audioTrack.getPlayState());
    }

    private AlertDialog backKey() {
        // The back key pauses the player and shows the quit dialog; idling the sound looper
        // completes the track release.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        soundLooper().idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backKeyPausesAndAsksToQuit() {
        AudioPlayBack audio = MainActivity.mPlayer.audio;
        AudioTrack track = audio.audioTrack;
        AlertDialog dialog = backKey();
        assertEquals("   quit game?  ", shadowOf(dialog).getTitle().toString());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        // The negative button only closes the dialog, and the dismiss listener then resumes the
        // player because the activity is not paused.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, audio.audioTrack.getPlayState());

        dialog = backKey();
        // The positive button opens AppsList; the activity is then paused by hand so the track is
        // released again before the next dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.NorraRel.slash1.AppsList", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause();
        soundLooper().idle();
        assertEquals(AudioTrack.STATE_UNINITIALIZED, audio.audioTrack.getState());

        dialog = backKey();
        // The neutral button kills the process, and the track stays released.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(AudioTrack.STATE_UNINITIALIZED, audio.audioTrack.getState());
    }
}
