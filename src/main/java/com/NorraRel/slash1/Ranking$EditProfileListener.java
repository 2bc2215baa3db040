/*
 * Click listener for the ranking screen's edit button. It opens EditProfile with the current nick
 * and game id as the extras "nick" and "mGameID", and prints any launch failure. The nick is null
 * until a fetch has read it.
 */
package com.NorraRel.slash1;

import android.content.Intent;
import android.view.View;

class Ranking$EditProfileListener
  implements View.OnClickListener
{
  final Ranking ranking;

  Ranking$EditProfileListener(Ranking ranking)
  {
    this.ranking = ranking;
  }

  @Override
  public void onClick(View view)
  {
    try
    {
      Intent intent = new Intent();
      intent.setClass(this.ranking, EditProfile.class);
      intent.putExtra("nick", this.ranking.nick);
      intent.putExtra("mGameID", this.ranking.gameId);
      this.ranking.startActivity(intent);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
