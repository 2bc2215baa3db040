/*
 * Runs on the playback worker's looper and turns queued messages into AudioTrack work: a sample
 * message writes its buffer to the shared track and then calls the player's onComplete, while a
 * release message stops and frees the track it carries.
 */
package com.NorraRel.game;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/*package*/ class AudioPlayBack$PcmPlayHandler extends Handler 
{
    private final AudioPlayBack playback;

    public AudioPlayBack$PcmPlayHandler(AudioPlayBack playback) {
        // Binds to the looper of the constructing thread, which is the playback worker because it
        // builds this handler after Looper.prepare.
        super(Looper.myLooper());
        this.playback = playback;
    }
    
    @Override
    public void handleMessage(Message msg) {
        AudioTrack track;
        
        switch (msg.what) {
        case AudioPlayBack.MSG_PLAY_SAMPLES_BUFFER:  
            short[] buffer = (short[])msg.obj;
            int size = msg.arg2;
            track = playback.audioTrack;
            // In stream mode write blocks until the samples are queued, so onComplete follows the
            // hand-off to the track.
            track.write(buffer, 0, size);
            msg.obj = null;
            playback.player.onComplete();
            break;
        case AudioPlayBack.MSG_RELEASE_AUDIO_TRACK:
            track = (AudioTrack)msg.obj;
            if (track != null) {
                track.stop();
                track.release();
            }
            break;
        }
    }
}
