/*
 * Starts a GameServer, opens MainActivity in landscape and waits for the app to show an
 * AlertDialog. It then checks the dialog's title and the "timeout:" value saved in the app's
 * preferences, clicks the positive button, and checks the URL handed to the next started activity.
 * The window's view tree and the dialog text are printed to standard output for inspection. The
 * server is stopped in a finally block, so it is released even when an assertion fails.
 */
package com.NorraRel.slash1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: the game as the launcher opens it, with the game server stand-in behind the proxy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LaunchTest {
    /**
     * Prints the view tree depth first, indenting each level by two more spaces. The id is looked
     * up only when it is positive, because views without an id carry View.NO_ID (-1), and
     * getResourceEntryName throws for that.
     */
    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight());
        // The instanceof test in the loop condition stops the recursion at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
    }

    @Test
    public void theGameStartsAndShowsTheServedConfig() throws Exception {
        GameServer server = Jobs.startServer();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // getLatestAlertDialog stays null until the app shows a dialog, so the test waits for
            // one before reading it.
            Jobs.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            print(activity.getWindow().getDecorView(), "");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
            assertEquals("Studio Games", shadowOf(dialog).getTitle());
            // 86400000 ms is 24 × 60 × 60 × 1000, one day.
            assertEquals(86400000L, activity.getSharedPreferences(activity.getPackageName(), 0).getLong("timeout:", 0));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // An AlertDialog button delivers its click through a main-looper message, so the
            // looper must be idled before the started activity can be read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("http://api.games.example/featured-app-list.php?gameid=slash",
                    shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        } finally {
            Jobs.stopServer(server);
        }
    }
}
