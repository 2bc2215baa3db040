/*
 * One leaderboard row: the rank, the player's nick, and the score and date kept as strings,
 * exactly as they were passed in.
 */
package com.NorraRel.slash1;

class Ranking$RankItem
{
  final Ranking ranking;
  public String date;
  public long rank;
  public String score;
  public String playerNick;

  public Ranking$RankItem(Ranking ranking, long rank, String playerNick, String score, String date)
  {
    this.ranking = ranking;
    this.rank = rank;
    this.playerNick = playerNick;
    this.score = score;
    this.date = date;
  }
}
