/*
 * Background task that loads the leaderboard off the UI thread and then redraws it. doInBackground
 * calls the ranking's fetchRanks, which fills rankPage or leaves it null, and always yields 0.
 * onPostExecute, on the UI thread, draws the table, sets the title and best-record line, and
 * dismisses the progress dialog that the caller must show before execute.
 */
package com.NorraRel.slash1;

import android.os.AsyncTask;
import android.widget.Toast;

class Ranking$MyRankTask extends AsyncTask<String[], Integer, Integer>
{
  final Ranking ranking;

  Ranking$MyRankTask(Ranking ranking)
  {
    this.ranking = ranking;
  }

  @Override
  protected Integer doInBackground(String[]... params)
  {
    return runFetch(params);
  }

  protected Integer runFetch(String[]... params)
  {
    this.ranking.fetchRanks();
    return 0;
  }

  @Override
  protected void onPostExecute(Integer result)
  {
    showResult(result);
  }

  protected void showResult(Integer result)
  {
    this.ranking.showRanks();
    this.ranking.titleText.setText("Leaderboard");
    this.ranking.progressDialog.dismiss();
    this.ranking.infoText.setText(this.ranking.getBestRecordText());
    // The required-score hint appears only when a page was loaded and the player was not flagged
    // first.
    if ((!this.ranking.isFirstPlace) && (this.ranking.rankPage != null))
      Toast.makeText(this.ranking, "you need at least " + this.ranking.requiredScore + " to show your socre on the leaderboard!", Toast.LENGTH_LONG).show();
  }
}
