/*
 * Gives playback its own looper thread; the handler is published only once the looper is prepared,
 * so writes queued earlier are refused.
 */
package com.NorraRel.game;

import android.os.Looper;

/*package*/ class AudioPlayBack$PcmPlayThread extends Thread 
{
    private final AudioPlayBack playback;

    /*package*/ AudioPlayBack$PcmPlayThread(AudioPlayBack playback) {
        this.playback = playback;
    }
    
    @Override
    public void run() {
        Looper.prepare();
        playback.playHandler = new AudioPlayBack$PcmPlayHandler(playback);
        Looper.loop();
    }
}
