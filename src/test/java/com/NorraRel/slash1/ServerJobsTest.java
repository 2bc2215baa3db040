/*
 * Each test gets its own GameServer and MainActivity, then drives Ranking and EditProfile through
 * their views and waits for each one's progress dialog to close. It checks what they show against
 * the replies of GameServer.score and GameServer.setNick. The helpers set the static fields
 * MainActivity.mUserID and mLeaderBoardServer. The server keeps boards and nicks in memory for the
 * whole test, so the order of calls within a test decides each result.
 */
package com.NorraRel.slash1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The leaderboard and the profile, each talking to the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * A new server is built before each test, so scores and nicks never carry over between tests.
     */
    private GameServer server;
    private MainActivity game;
    private SharedPreferences settings;

    @Before
    public void startTheGame() throws Exception {
        server = Jobs.startServer();
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("com.NorraRel.slash1", 0);
        // a config checked just now keeps this start from fetching another
        settings.edit().putLong("timeout:", 3600000).putLong("LastCheckConfigTime", System.currentTimeMillis()).commit();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs even after a failed test, so the server is always released.
     */
    @After
    public void stopTheServer() {
        Jobs.stopServer(server);
    }

    /**
     * Submits highScore as userId through the submit menu item, then builds Ranking from the
     * intent it started. Returns only after the progress dialog is hidden.
     */
    private Ranking leaderboard(String userId, String highScore) throws Exception {
        MainActivity.mUserID = userId;
        settings.edit().putString("highScore", highScore).commit();
        shadowOf(game).clickMenuItem(MainActivity.MENU_ID_SUBMIT);
        Ranking ranking = Robolectric.buildActivity(Ranking.class, shadowOf(game).getNextStartedActivity()).setup().get();
        Jobs.await(() -> !ranking.progressDialog.isShowing());
        return ranking;
    }

    /**
     * Player rows start at index 1; a board with two players has three rows.
     */
    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    @Test
    public void leaderboardRanksTheScoresSentThroughTheApp() throws Exception {
        // Read before the helpers overwrite the static field; substring(0, 8) below needs it to be
        // at least eight characters long.
        String me = MainActivity.mUserID;
        leaderboard("rival-player", "50");
        assertNull(ShadowToast.getTextOfLatestToast());

        // 3 is below 50, so the server's descending sort puts the rival in row 1 and this user in
        // row 2.
        Ranking ranking = leaderboard(me, "3");
        TableLayout table = ranking.findViewById(R.id.rankTable);
        assertEquals(3, table.getChildCount());
        // "rival-player" has set no nick, so GameServer.nick sends its first eight characters.
        assertEquals("rival-pl", cell(table, 1, 1));
        // The server parses "50" as a double and stores String.valueOf(50.0), which is "50.0".
        assertEquals("50.0", cell(table, 1, 2));
        assertEquals(me.substring(0, 8), cell(table, 2, 1));
        assertEquals("3.0", cell(table, 2, 2));
        assertEquals(0xFFCC0000, ((TextView) ((TableRow) table.getChildAt(2)).getChildAt(1)).getCurrentTextColor());
        assertEquals("Leaderboard", ranking.titleText.getText().toString());
        assertEquals("     " + me.substring(0, 8) + ",your best record is 3.0", ranking.infoText.getText().toString());
        // While fewer than ten players are ranked, the server sends "0" as the score needed, and
        // the toast shows it as 0.0.
        assertEquals("you need at least 0.0 to show your socre on the leaderboard!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedSignatureOrANonNumericReplyLeavesNoPage() throws Exception {
        // With a user id that contains "&e=", GameServer.signed splits the query at that first
        // marker. The hash then no longer matches, and the reply is empty.
        Ranking refused = leaderboard("spoof&e=0", "9");
        assertNull(refused.rankPage);
        assertEquals(0, ((TableLayout) refused.findViewById(R.id.rankTable)).getChildCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        String leaderBoardServer = MainActivity.mLeaderBoardServer;
        // This address returns an HTML page, not numbers.
        MainActivity.mLeaderBoardServer = "http://api.games.example/featured-app-list.php";
        try {
            assertNull(leaderboard("player-one", "9").rankPage);
        } finally {
            // Restored because the static field would otherwise leak into later tests.
            MainActivity.mLeaderBoardServer = leaderBoardServer;
        }
    }

    /**
     * Types the nick, presses done and returns once the progress dialog is hidden, so statusView
     * holds the server's verdict.
     */
    private EditProfile saveNick(String userId, String nick) throws Exception {
        MainActivity.mUserID = userId;
        EditProfile profile = Robolectric.buildActivity(EditProfile.class).setup().get();
        profile.nickField.setText(nick);
        profile.findViewById(R.id.doneButton).performClick();
        Jobs.await(() -> !profile.progressDialog.isShowing());
        return profile;
    }

    @Test
    public void editProfileTakesOnlyAFreeNick() throws Exception {
        EditProfile free = saveNick("player-one", "Blade Runner");
        assertEquals("Congratulations, update successful!", free.statusView.getText().toString());
        assertEquals(Color.GREEN, free.statusView.getCurrentTextColor());

        // setNick refuses a nick that another user already holds and replies "0".
        EditProfile taken = saveNick("player-two", "Blade Runner");
        assertEquals("Blade Runner is not available! try another one!", taken.statusView.getText().toString());
        assertEquals(Color.RED, taken.statusView.getCurrentTextColor());

        // A blank nick is refused as well; the message shows it as an empty name.
        EditProfile empty = saveNick("player-two", "  ");
        assertEquals(" is not available! try another one!", empty.statusView.getText().toString());

        // The board now lists player-one under the saved nick, because score names each row
        // through nick().
        assertEquals("Blade Runner", cell(leaderboard("player-one", "1").findViewById(R.id.rankTable), 1, 1));

        server.stop();
        EditProfile unreached = saveNick("player-two", "Ronin");
        assertEquals("Can not reach the server! try again later!", unreached.statusView.getText().toString());
    }
}
