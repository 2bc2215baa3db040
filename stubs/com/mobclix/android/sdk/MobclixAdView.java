// Stand-in for the Mobclix SDK (an ad service, not rebuilt here): a plain banner of its size, one
// solid shape, that reports every requested ad as loaded.
package com.mobclix.android.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class MobclixAdView extends View {
    private final int width;
    private final int height;
    private final int color;
    private MobclixAdViewListener listener;

    MobclixAdView(Context context, int width, int height, int color) {
        super(context);
        this.width = width;
        this.height = height;
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (width * density), (int) (height * density));
    }

    public void addMobclixAdViewListener(MobclixAdViewListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; it is reported as loaded on the main thread, after this call has returned. */
    public void getAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null)
                    listener.onSuccessfulLoad(MobclixAdView.this);
            }
        });
    }
}
