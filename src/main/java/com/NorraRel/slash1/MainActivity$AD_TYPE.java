/*
 * Enum of four ad-type constants, one of which stands for no ad.
 */
package com.NorraRel.slash1;

enum MainActivity$AD_TYPE
{
  AD_TYPE_NONE,
  AD_TYPE_ADMOB,
  AD_TYPE_MOBCLIX,
  AD_TYPE_PONTIFLEX
}
