/*
 * Robolectric tests for the app's options menu, remote config handling, banner choice, more-games
 * offer, featured apps page and home-screen widget. Most start MainActivity the way the app does,
 * then post handler messages or click dialog buttons and read the started intents and the
 * package-named preferences. The remote config is fed straight in as MSG_SHOW_CONFIG lists, and
 * startGame seeds a recent config check, so no network fetch is needed on start.
 */
package com.NorraRel.slash1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Menu, remote config, ads, featured apps and widget, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same package-named file GamePlayer and the config code use, so tests can seed
     * and read settings there.
     */
    private final SharedPreferences settings = app.getSharedPreferences("com.NorraRel.slash1", 0);

    /**
     * Seeds the check time and a one-hour (3600000 ms) timeout only when no timeout is stored, so
     * values a test sets earlier are kept.
     */
    private MainActivity startGame() {
        // a config checked just now keeps the start from fetching another
        if (settings.getLong("timeout:", 0) == 0)
            settings.edit().putLong("timeout:", 3600000).putLong("LastCheckConfigTime", System.currentTimeMillis()).commit();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling delivers the messages the start posted, such as a delayed dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void optionsMenuSendsFeedbackOpensFeaturedAppsAndQuits() {
        MainActivity game = startGame();
        // Feedback is expected to open a mailto SENDTO intent with the game's subject.
        shadowOf(game).clickMenuItem(MainActivity.MENU_ID_FEEDBACK);
        Intent mail = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Slash feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(game).clickMenuItem(MainActivity.MENU_ID_FEATURED);
        Intent apps = shadowOf(game).getNextStartedActivity();
        assertEquals(AppsList.class.getName(), apps.getComponent().getClassName());
        // The featured URL carries the game id, the stored user id and the device model.
        assertEquals("http://api.games.example/featured-app-list.php?gameid=slash&i=" + MainActivity.mUserID + "&model=" + Build.MODEL,
                apps.getStringExtra("url"));
        assertTrue(settings.getBoolean("HadShowedFeatured", false));

        shadowOf(game).clickMenuItem(MainActivity.MENU_ID_QUIT);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void missingGameDataFinishesTheGame() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Empty game data, set between create and start, makes the start finish the activity.
        controller.get().dataBytes = new byte[0];
        controller.start();
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Clears earlier dialogs first, so a null result means this config opened none.
     */
    private AlertDialog config(MainActivity game, String... lines) {
        ShadowAlertDialog.reset();
        game.handler.obtainMessage(MainActivity.MSG_SHOW_CONFIG, new ArrayList<>(Arrays.asList(lines))).sendToTarget();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    /**
     * Clicks the positive button and returns the intent that click started, if any.
     */
    private static Intent ok(MainActivity game, AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void remoteConfigOffersUpdatesInstallsAndTheAppsList() {
        MainActivity game = startGame();
        // Flag 2 with another package gives the update dialog, and its OK button runs the market
        // search.
        AlertDialog update = config(game, "2 com.other.slash");
        assertEquals("Update Available", title(update));
        assertEquals("market://search?q=pname:com.other.slash", ok(game, update).getDataString());

        // Flag 4 describes an app to offer by id, title and text.
        String[] install = {"4 com.NorraRel.slash1", "id:com.other.puzzle", "title:Puzzle", "desc:Get it?"};
        // No offer appears until a package named com.android.vending is installed.
        assertNull(config(game, install));
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        AlertDialog offer = config(game, install);
        assertEquals("Puzzle", title(offer));
        assertEquals("market://search?q=pname:com.other.puzzle", ok(game, offer).getDataString());
        // Offering this app's own id shows nothing at versioncode 1 but an update dialog at 2.
        assertNull(config(game, "4 com.NorraRel.slash1", "id:com.NorraRel.slash1", "title:New", "desc:New", "versioncode:1"));
        assertEquals("Update Available", title(config(game, "4 com.NorraRel.slash1", "id:com.NorraRel.slash1", "title:New", "desc:New", "versioncode:2")));

        // Flag 8 offers the apps list; cancelable:false hides the negative button, and OK passes
        // the url on to AppsList.
        String[] list = {"8 com.NorraRel.slash1", "title:Games", "desc:More?", "url:http://apps.example/", "cancelable:false"};
        AlertDialog apps = config(game, list);
        assertEquals(View.GONE, apps.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("http://apps.example/", ok(game, apps).getStringExtra("url"));
        // A locale line that does not match the device's locale suppresses the dialog.
        assertNull(config(game, "8 com.NorraRel.slash1", "title:Games", "desc:More?", "url:http://apps.example/", "locale:xx_YY"));
    }

    @Test
    public void remoteConfigSettingsAreStoredAndRespected() {
        MainActivity game = startGame();
        // A non-numeric flag drops the whole config, so adflag stays unset.
        assertNull(config(game, "x com.NorraRel.slash1", "adflag:1"));
        assertEquals(0, settings.getInt("adflag:", 0));
        // A flag of 0 stores the settings; "none" is not a number, so adflag stays 0 while timeout
        // and showafteropens are kept.
        config(game, "0 com.NorraRel.slash1", "adflag:none", "timeout:5000", "showafteropens:3");
        assertEquals(0, settings.getInt("adflag:", 0));
        assertEquals(5000, settings.getLong("timeout:", 0));
        assertEquals(3, settings.getInt("showafteropens:", 0));

        long checked = settings.getLong("LastCheckConfigTime", 0);
        // Started right after the check, within the 5000 ms timeout, so LastCheckConfigTime must
        // not move.
        startGame();
        assertEquals(checked, settings.getLong("LastCheckConfigTime", 0));
        // Moving the last check 6000 ms back, past the 5000 ms timeout, makes the next start check
        // the config again.
        settings.edit().putLong("LastCheckConfigTime", checked - 6000).commit();
        startGame();
        assertTrue(settings.getLong("LastCheckConfigTime", 0) >= checked);
    }

    @Test
    public void smallScreenKeepsMobclixUnlessAdflagPrefersAdMob() {
        MainActivity game = startGame();
        FrameLayout container = game.findViewById(R.id.adcontainer);
        // On the default small screen, the container holds the game view and the Mobclix banner,
        // and AdMob is not built.
        assertEquals(2, container.getChildCount());
        assertSame(game.adView, container.getChildAt(1));
        assertNull(game.admobView);

        // Storing adflag 1 makes the next start build AdMob in place of Mobclix, and hide messages
        // then act on it.
        settings.edit().putInt("adflag:", 1).commit();
        MainActivity admob = startGame();
        assertNull(admob.adView);
        assertSame(admob.admobView, ((FrameLayout) admob.findViewById(R.id.adcontainer)).getChildAt(1));
        admob.handler.sendEmptyMessage(MainActivity.MSG_HIDE_ADMOB);
        idle();
        assertEquals(View.INVISIBLE, admob.admobView.getVisibility());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    public void largeScreenKeepsAdMob() {
        MainActivity game = startGame();
        assertNull(game.adView);
        assertSame(game.admobView, ((FrameLayout) game.findViewById(R.id.adcontainer)).getChildAt(1));
    }

    @Test
    public void adflagTwoLeavesTheBannerAloneAndEightOffersMoreGamesOnce() {
        // 10 sets bits 2 and 8; with it, the hide message leaves the banner visible.
        settings.edit().putInt("adflag:", 10).commit();
        MainActivity game = startGame();
        game.handler.sendEmptyMessage(MainActivity.MSG_HIDE_ADMOB);
        idle();
        assertEquals(View.VISIBLE, game.adView.getVisibility());

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The more-games dialog appears only after three seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("More Free Games", title(more));
        assertEquals(AppsList.class.getName(), ok(game, more).getComponent().getClassName());

        ShadowAlertDialog.reset();
        // A second start shows no dialog, so the offer is shown once.
        startGame();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void featuredAppsLoadTheUrlAndAnswerThePage() throws Exception {
        Intent intent = new Intent(app, AppsList.class).putExtra("url", "http://apps.example/list");
        AppsList list = Robolectric.buildActivity(AppsList.class, intent).setup().get();
        WebView web = list.findViewById(R.id.FeaturedApps_WebView);
        assertEquals("http://apps.example/list", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // A link on the page's own host loads in the web view and is consumed.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://apps.example/2"));
        assertEquals("http://apps.example/2", shadowOf(web).getLastLoadedUrl());
        // A link to another host leaves the web view where it was and opens outside through an
        // intent.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ads.example/offer"));
        assertEquals("http://apps.example/2", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://ads.example/offer", shadowOf(list).getNextStartedActivity().getDataString());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Free games");
        assertEquals("Free games", list.getTitle().toString());
        // Progress 50 is passed to the window as 5000; there is no assertion on it.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);

        // The page's script reaches the bridge under the name "android".
        AppsList$JsCallback android = (AppsList$JsCallback) shadowOf(web).getJavascriptInterface("android");
        assertEquals(Build.VERSION.SDK_INT, android.getSystemVersionCode());
        // isAppInstalled follows the shadow package manager: false before the package is
        // installed, true after.
        assertFalse(android.isAppInstalled("com.android.vending"));
        android.gotoMarket("com.other.puzzle");
        // gotoMarket opens a details page for the given id.
        assertEquals("http://market.android.com/details?id=com.other.puzzle", shadowOf(list).getNextStartedActivity().getDataString());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(store);
        assertTrue(android.isAppInstalled("com.android.vending"));
        android.gotoMarketByPub("Studio");
        // The publisher name arrives wrapped in encoded quotes.
        assertEquals("market://search?q=pub:%22Studio%22", shadowOf(list).getNextStartedActivity().getDataString());
        android.gotoMarketBySearch("com.other.puzzle");
        assertEquals("market://search?q=pname:com.other.puzzle", shadowOf(list).getNextStartedActivity().getDataString());
        android.getURL("http://apps.example/page");
        assertEquals("http://apps.example/page", shadowOf(list).getNextStartedActivity().getDataString());

        // AppsList started without a url extra finishes at once.
        assertTrue(Robolectric.buildActivity(AppsList.class).setup().get().isFinishing());
    }

    @Test
    public void widgetShowsItsLayoutAndStartsTheGame() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Two widgets are built from the layout, and the second one is used below.
        int[] ids = widgets.createWidgets(Widget.class, 0x7f030004, 2);
        assertEquals(2, ids.length);
        View view = widgets.getViewFor(ids[1]);
        // Clicking the view in the widget starts MainActivity.
        view.findViewById(0x7f080012).performClick();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
    }
}
