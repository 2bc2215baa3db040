/*
 * Mobclix banner callbacks for the profile screen; they only log and supply fixed answers to the
 * SDK.
 */
package com.NorraRel.slash1;

import android.util.Log;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

class EditProfile$MobclixListener implements MobclixAdViewListener 
{
    final private EditProfile activity;

    /*package*/ EditProfile$MobclixListener(EditProfile activity) {
        this.activity = activity;
    }

    public String keywords() {
        // Sends the keyword "android", where MainActivity's listener sends null and Ranking's an
        // empty string.
        return "android";
    }

    public void onSuccessfulLoad(MobclixAdView view) {
        // Guards against a null view before reading its left edge for the log line.
        if (view != null) {
            Log.d("profile", "ADSucess:" + view.getLeft());
        }
    }

    @Override
    public void onFailedLoad(MobclixAdView view, int errorCode) {
        Log.d("profile", "ADFail");
    }

    @Override
    public void onCustomAdTouchThrough(MobclixAdView view, String text) {
    }

    @Override
    public String query() {
        return "";
    }

    @Override
    public void onAdClick(MobclixAdView view) {
    }

    @Override
    public boolean onOpenAllocationLoad(MobclixAdView view, int code) {
        // Answers true, unlike MainActivity$MobclixListener, which answers false for the same
        // call.
        return true;
    }
}
