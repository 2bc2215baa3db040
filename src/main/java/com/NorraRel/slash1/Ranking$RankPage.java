/*
 * Page of leaderboard rows that begins at a given rank. Rows are appended in order and null rows
 * are ignored. endRank is derived from the row count, not from the ranks stored in the rows.
 * getItem returns null instead of throwing for an out-of-range index.
 */
package com.NorraRel.slash1;

import java.util.ArrayList;

class Ranking$RankPage
{
  final Ranking ranking;
  ArrayList<Ranking$RankItem> items;
  private long startRank = 0L;
  private long endRank = 0L;

  public Ranking$RankPage(Ranking ranking, long startRank)
  {
    this.ranking = ranking;
    this.startRank = startRank;
    this.items = new ArrayList<Ranking$RankItem>();
  }

  public int getItemCount()
  {
    return this.items.size();
  }

  public Ranking$RankItem getItem(int index)
  {
    Ranking$RankItem item = null;
    try
    {
      item = this.items.get(index);
      return item;
    }
    catch (Exception e)
    {
    }
    return item;
  }

  public void addItem(Ranking$RankItem rankItem)
  {
    if (rankItem != null)
    {
      this.items.add(rankItem);
      // Example: startRank 11 with three items gives endRank 11 + 3 - 1 = 13.
      this.endRank = this.startRank + this.items.size() - 1L;
    }
  }
}
