/*
 * Presents a bitmap on a SurfaceView: setFrame swaps in a new bitmap and size, and drawFrame
 * copies the current bitmap to the surface only while the surface exists and the device is in
 * landscape. Surface callbacks track readiness, apply the pixel format and forward size changes to
 * GamePlayer.
 */
package com.NorraRel.game;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback 
{
    private Context context;
    
    public Bitmap bitmap;
    public int width;
    public int height;
    public int format;
    private boolean surfaceReady;
    /**
     * Holds the most recently constructed view; each new instance overwrites it.
     */
    static GameView instance;
    
    private SurfaceHolder surfaceHolder;

    public GameView(Context cxt, int w, int h, Bitmap bmp, int fmt) {
        super(cxt);
        
        instance = this;
        context = cxt;
        width = w;
        height = h;
        format = fmt;
        surfaceReady = false;

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        bitmap = bmp;
    }
    
    public void setFrame(Bitmap bmp, int w, int h)
    {   
        width = w;
        height = h;
        // The old bitmap is recycled here, so nothing may draw it afterwards; drawFrame reads only
        // the field, which now points at the new one.
        bitmap.recycle();
        bitmap = bmp;
    }

    /**
     * Returns true only when a frame was posted; false means it was skipped for portrait
     * orientation, no surface, or a null canvas.
     */
    public boolean drawFrame() {
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation != Configuration.ORIENTATION_LANDSCAPE)
            return false;

        if (!surfaceReady)
            return false;
        
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            surfaceHolder.unlockCanvasAndPost(canvas);
        } else
            return false;
        
        return true;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d("GamePlayer", "surfaceChanged:" + w + " w:h " + h);
        GamePlayer.ChangeSurface(w, h);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("GamePlayer", "surfaceCreated");
        holder.setFormat(format);
        surfaceReady = true;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("GamePlayer", "surfaceDestroyed");
        surfaceReady = false;
    }
}
