// Stand-in for the game's engine, which ran the content of raw/resources.dat and is not rebuilt
// here: a slash is one touch down, its moves and the touch up; each finished slash scores one
// point and gives a short tone. The frame is a plain background, the slash in progress as a line
// and the score as text.
package com.NorraRel.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.nio.ByteBuffer;

class GameEngine {
    static final int TOUCH_DOWN = 32;
    static final int TOUCH_UP = 33;
    static final int TOUCH_MOVE = 34;

    private final Paint paint = new Paint();
    private boolean slashing;
    private int startX, startY, endX, endY;
    private int score;

    boolean load(ByteBuffer data, int size) {
        return data != null && size > 0 && data.capacity() >= size;
    }

    /** Returns true when the touch finished a slash. */
    boolean touch(int x, int y, int action) {
        if (action == TOUCH_DOWN) {
            slashing = true;
            startX = x;
            startY = y;
        } else if (!slashing) {
            return false;
        }
        endX = x;
        endY = y;
        if (action != TOUCH_UP)
            return false;
        slashing = false;
        score++;
        return true;
    }

    int getScore() {
        return score;
    }

    void render(Bitmap bitmap) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFF102A43);
        if (slashing) {
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(6);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
        paint.setColor(0xFFFFD54F);
        paint.setTextSize(32);
        canvas.drawText("Score: " + score, 16, 40, paint);
    }

    /** A tenth of a second of a 16-bit mono tone. */
    short[] tone(int sampleRate) {
        short[] samples = new short[sampleRate / 10];
        for (int i = 0; i < samples.length; i++)
            samples[i] = (short) (8000 * Math.sin(2 * Math.PI * 880 * i / sampleRate));
        return samples;
    }
}
