package com.NorraRel.slash1;

import android.util.Log;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;

class EditProfile$2 implements MobclixAdViewListener 
{
    final private EditProfile activity;

    /*package*/ EditProfile$2(EditProfile activity) {
        this.activity = activity;
    }

    public String a() {
        return "android";
    }

    public void a(MobclixAdView arg0) {
        if (arg0 != null) {
            Log.d("profile", "ADSucess:" + arg0.getLeft());
        }
    }

    @Override
    public void a(MobclixAdView arg0, int arg1) {
        Log.d("profile", "ADFail");
    }

    @Override
    public void a(MobclixAdView arg0, String arg1) {
    }

    @Override
    public String b() {
        return "";
    }

    @Override
    public void b(MobclixAdView arg0) {
    }

    @Override
    public boolean b(MobclixAdView arg0, int arg1) {
        return true;
    }
}
