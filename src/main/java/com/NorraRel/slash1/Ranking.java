/*
 * Leaderboard screen. onCreate reads the game id and local high score from its intent, takes the
 * server address, player and user id from MainActivity's static fields, and runs
 * Ranking$MyRankTask behind a progress dialog. On a worker thread that task calls fetchRanks,
 * which sends a signed GET and parses the line-based reply into rankPage, nick, bestScore,
 * requiredScore and isFirstPlace; showRanks then rebuilds the table on the UI thread. The Refresh
 * menu item reruns the same task, and both the edit button and the menu item open EditProfile with
 * the current nick.
 */
package com.NorraRel.slash1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.NorraRel.game.GamePlayer;
import com.mobclick.android.MobclickAgent;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimeZone;

/**
 * Package-private fields are read and written directly by the nested helper classes; fetchRanks
 * writes them on a worker thread, and the task reads them on the UI thread afterwards, with no
 * locking.
 */
public class Ranking extends Activity
{
  public MobclixMMABannerXLAdView adView;
  LinearLayout adContainer;
  private Context context;
  String gameId;
  private final Handler handler;
  /**
   * Minimum score the server reports for appearing on the board, shown in a toast when the player
   * is not first.
   */
  Double requiredScore = 0.0D;
  boolean isFirstPlace = false;
  String nick;
  private int pageIndex = 1;
  private GamePlayer player;
  /**
   * Shown before each fetch; dismissed by the task, by any key release, or cancelled in onStop.
   */
  ProgressDialog progressDialog = null;
  private int pendingCount = 0;
  private Menu menu;
  private Double bestScore = 0.0D;
  private boolean rankingReady = false;
  private String serverUrl;
  /**
   * Local high score from the intent, sent as the s parameter; stays 0 if the extra is missing or
   * not a number.
   */
  double highScore = 0.0D;
  private String userId;
  private String highScoreText;
  /**
   * Null until a fetch parses at least the first row; reset to null at the start of each fetch.
   */
  Ranking$RankPage rankPage = null;
  TextView titleText;
  TextView infoText;

  public Ranking()
  {
    // Built here so the handler binds to the Looper of the thread constructing the activity.
    this.handler = new Ranking$AdHandler(this);
  }

  /**
   * Reads the reply line by line: nick, best score, a place flag, the required score, a literal
   * "start" marker, then tab-separated rows of rank, nick, score and date. A missing line before
   * the first row ends the fetch early, so rankPage stays null while fields already read keep
   * their new values.
   */
  final void fetchRanks()
  {
    // Without a player the request cannot be signed, so this returns before rankPage is cleared
    // and the previous page stays.
    if (this.player == null)
      return;
    // Cleared first so a failed or partial read leaves no old page for showRanks to draw.
    this.rankPage = null;
    try
    {
      URL url = new URL(buildUrl(this.highScore));
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      connection.setDoInput(true);
      // The connect and each read are bounded, at 10 seconds.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.setRequestMethod("GET");
      connection.setRequestProperty("accept", "*/*");
      BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      try
      {
        String nickLine = reader.readLine();
        // Returning here still runs the finally block, which closes the reader and disconnects.
        if (nickLine == null)
          return;
        this.nick = EditProfile.unescape(nickLine);
        String bestLine = reader.readLine();
        if (bestLine == null)
          return;
        // A malformed number throws into the catch below, leaving rankPage null.
        this.bestScore = Double.parseDouble(bestLine);
        String flagLine = reader.readLine();
        if (flagLine == null)
          return;
        int placeFlag = Integer.parseInt(flagLine);
        String requiredLine = reader.readLine();
        if (requiredLine == null)
          return;
        this.requiredScore = Double.parseDouble(requiredLine);
        String marker = reader.readLine();
        if ((marker == null) || (!marker.equals("start")))
          return;
        String firstRow = reader.readLine();
        if (firstRow == null)
          return;
        // Example: "3\tann\t950\td" gives rank 3, nick ann, score 950, date d; with five fields
        // the third is ignored, since score and date come from the last two.
        String[] firstFields = EditProfile.unescape(firstRow).split("\t");
        if ((firstFields == null) || (firstFields.length < 4))
          return;
        int firstRank = Integer.parseInt(firstFields[0]);
        // Flag 1 marks first place; any other value clears it.
        this.isFirstPlace = placeFlag == 1;
        Ranking$RankPage page = new Ranking$RankPage(this, firstRank);
        page.addItem(new Ranking$RankItem(this, firstRank, firstFields[1], firstFields[firstFields.length - 2], firstFields[firstFields.length - 1]));
        while (true)
        {
          String row = reader.readLine();
          if (row == null)
            break;
          String[] fields = EditProfile.unescape(row).split("\t");
          // Later rows need exactly four fields and others are skipped, not fatal; split drops
          // trailing empty strings, so a row with an empty date yields three fields and is
          // skipped.
          if ((fields == null) || (fields.length != 4))
            continue;
          // A non-numeric rank throws and discards the whole page, not just this row.
          int rank = Integer.parseInt(fields[0]);
          page.addItem(new Ranking$RankItem(this, rank, fields[1], fields[fields.length - 2], fields[fields.length - 1]));
        }
        // Published only after every row has been read.
        this.rankPage = page;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        reader.close();
        connection.disconnect();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Example: nick ann and bestScore 950.0 give "     ann,your best record is 950.0"; before nick
   * is read the result is empty.
   */
  String getBestRecordText()
  {
    if ((this.nick != null) && (this.bestScore != null))
      return "     " + this.nick + ",your best record is " + this.bestScore;
    return "";
  }

  /**
   * Must run on the UI thread. With no page it returns before touching the table, so the previous
   * rows stay visible; otherwise it draws a header row then one row per item, and an exception
   * stops drawing with the table partly built.
   */
  final void showRanks()
  {
    try
    {
      if (this.rankPage == null)
        return;
      TableLayout table = (TableLayout)findViewById(R.id.rankTable);
      // Removes the old rows so a refresh does not append to them; the addView calls below request
      // the relayout.
      table.removeAllViewsInLayout();
      table.setStretchAllColumns(true);
      TableRow headerRow = new TableRow(this);
      TextView rankHeader = new TextView(this);
      rankHeader.setTextSize(15.0F);
      rankHeader.setTextColor(Color.BLACK);
      rankHeader.setText("   Rank");
      headerRow.addView(rankHeader);
      TextView nickHeader = new TextView(this);
      nickHeader.setTextSize(15.0F);
      nickHeader.setTextColor(Color.BLACK);
      nickHeader.setText("Nick");
      headerRow.addView(nickHeader);
      TextView scoreHeader = new TextView(this);
      scoreHeader.setTextSize(15.0F);
      scoreHeader.setTextColor(Color.BLACK);
      scoreHeader.setText("Score");
      headerRow.addView(scoreHeader);
      TextView dateHeader = new TextView(this);
      dateHeader.setTextSize(15.0F);
      dateHeader.setTextColor(Color.BLACK);
      dateHeader.setText("   Date");
      headerRow.addView(dateHeader);
      table.addView(headerRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT));
      for (int i = 0; i < this.rankPage.getItemCount(); i++)
      {
        Ranking$RankItem item = this.rankPage.getItem(i);
        if (item == null)
          continue;
        // the player's own row is highlighted
        int color;
        // Compares with the nick read from the first reply line, so only rows with exactly that
        // nick get the other colour.
        if (item.playerNick.equals(this.nick))
          color = -3407872;
        else
          color = Color.BLACK;
        TableRow itemRow = new TableRow(this);
        TextView rankView = new TextView(this);
        rankView.setTextSize(15.0F);
        rankView.setTextColor(color);
        rankView.setText("     " + item.rank);
        itemRow.addView(rankView);
        TextView nickView = new TextView(this);
        nickView.setTextSize(15.0F);
        nickView.setTextColor(color);
        nickView.setText(item.playerNick);
        itemRow.addView(nickView);
        TextView scoreView = new TextView(this);
        scoreView.setTextSize(15.0F);
        scoreView.setTextColor(color);
        scoreView.setText(item.score);
        itemRow.addView(scoreView);
        TextView dateView = new TextView(this);
        dateView.setTextSize(15.0F);
        dateView.setTextColor(color);
        dateView.setText(item.date);
        itemRow.addView(dateView);
        table.addView(itemRow, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.MATCH_PARENT));
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Builds the signed request URL. The tz value is the raw offset in whole hours, without daylight
   * saving, truncated toward zero: +5:30 gives 19800000 / 3600000 = 5, and -3:30 gives -3. The
   * query ends with "e=", and whatever player.sign returns for that query text is appended as the
   * value of e. The score prints as a Double, so 950 is sent as "s=950.0".
   */
  String buildUrl(Double score)
  {
    int timeZone = TimeZone.getDefault().getRawOffset() / 3600000;
    String query = "a=getScore&i=" + this.userId + "&gi=" + this.gameId + "&s=" + score + "&tz=" + timeZone + "&e=";
    return this.serverUrl + "?" + query + this.player.sign(query);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    MobclickAgent.onError(this);
    // Window features must be requested before setContentView, or the call throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.ranking);
    this.context = this;
    Intent intent = getIntent();
    this.highScoreText = intent.getStringExtra("mThisGameHighScore");
    this.gameId = intent.getStringExtra("mGameID");
    try
    {
      // A missing or non-numeric extra leaves highScore at 0.
      if (this.highScoreText != null)
        this.highScore = Double.parseDouble(this.highScoreText);
    }
    catch (Exception e)
    {
    }
    // These statics must already be set by MainActivity; a null player makes fetchRanks return
    // without loading.
    this.serverUrl = MainActivity.mLeaderBoardServer;
    this.player = MainActivity.mPlayer;
    this.userId = MainActivity.mUserID;
    Ranking$MyRankTask task = new Ranking$MyRankTask(this);
    // Shown before execute so the task always has a dialog to dismiss in onPostExecute.
    this.progressDialog = ProgressDialog.show(this.context, "Please Wait", "Be patient! Retrieving data ...");
    // Starting before titleText and infoText are looked up is fine: onPostExecute runs on the UI
    // thread, which stays busy in onCreate until they are set.
    task.execute();
    Button editButton = (Button)findViewById(R.id.editProfileButton);
    this.titleText = ((TextView)findViewById(R.id.rankTitle));
    this.infoText = ((TextView)findViewById(R.id.rankInfo));
    this.infoText.setText("");
    editButton.setOnClickListener(new Ranking$EditProfileListener(this));
    // Ad setup errors are dropped so the leaderboard still works without a banner.
    try
    {
      this.adView = new MobclixMMABannerXLAdView(this);
      this.adContainer = ((LinearLayout)findViewById(R.id.rankAdLayout));
      this.adView.addMobclixAdViewListener(new Ranking$MobclixListener(this));
      this.adContainer.addView(this.adView);
    }
    catch (Exception e)
    {
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    this.menu = menu;
    getMenuInflater().inflate(R.menu.ranking, menu);
    return true;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    Log.d("GameRank", "onDestroy");
  }

  /**
   * Any key release dismisses the dialog, but the fetch keeps running and its result is still
   * drawn.
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    if (this.progressDialog != null)
      this.progressDialog.dismiss();
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    // Returns false for every item, including the two it handles.
    switch (item.getItemId())
    {
    case R.id.menuEditProfile:
      Log.d("GameRank", "editProfile");
      try
      {
        Intent intent = new Intent();
        intent.setClass(this, EditProfile.class);
        intent.putExtra("nick", this.nick);
        intent.putExtra("mGameID", this.gameId);
        startActivity(intent);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;
    case R.id.menuRefresh:
      Log.d("GameRank", "refresh");
      // Each task dismisses whatever dialog the field holds when it finishes, so an earlier task
      // that is still running can close this new dialog.
      Ranking$MyRankTask task = new Ranking$MyRankTask(this);
      this.progressDialog = ProgressDialog.show(this.context, "Please Wait", "Be patient! Retrieving data ...");
      task.execute();
      break;
    default:
      break;
    }
    return false;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    Log.d("GameRank", "onPause");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onRestart()
  {
    super.onRestart();
    Log.d("GameRank", "onRestart");
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    Log.d("GameRank", "onResume");
    MobclickAgent.onResume(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onStop()
  {
    // Cancelled before stopping so the dialog does not stay attached to a screen that is no longer
    // visible.
    if (this.progressDialog != null)
      this.progressDialog.cancel();
    super.onStop();
  }
}
