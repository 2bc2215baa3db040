/*
 * Streams PCM samples to an AudioTrack without blocking the caller. The constructor starts a
 * looper thread, startTrack builds and starts the track, writeSamples queues buffers to that
 * thread, and release drops pending buffers and queues the track's teardown. The handler field is
 * set by the worker, so callers must cope with it being null just after construction.
 */
package com.NorraRel.game;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Message;

public class AudioPlayBack 
{
    static final int MSG_PLAY_SAMPLES_BUFFER = 1;
    static final int MSG_RELEASE_AUDIO_TRACK = 2;

    private int channelCount;
    GamePlayer player;
    private AudioPlayBack$PcmPlayThread playThread = null;
    public volatile AudioPlayBack$PcmPlayHandler playHandler = null;
    AudioTrack audioTrack;
    
    AudioPlayBack(GamePlayer gamePlayer)
    {
        player = gamePlayer;
        this.playThread = new AudioPlayBack$PcmPlayThread(this);
        this.playThread.start();
    }
    
    /**
     * Returns 1 on success and 0 for a bit depth other than 8 or 16, a channel count other than 1
     * or 2, or any exception while building or starting the track.
     */
    public int startTrack(int sampleRate, int channelConfig, int bits, int bufferSize)
    {
        int rval = 0;
        int sampleBits;
        int channelMask;
        
        if (bits == 16) {
            sampleBits = AudioFormat.ENCODING_PCM_16BIT;
        } else if (bits == 8) {
            sampleBits = AudioFormat.ENCODING_PCM_8BIT;
        } else {
            return 0;
        }
        
        if (channelConfig == 2) {
            channelMask = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        } else if (channelConfig == 1) {
            channelMask = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        } else {
            return 0;
        }

        try {
            channelCount = channelConfig;
            int playBufSize = AudioTrack.getMinBufferSize(sampleRate,
                            channelMask, sampleBits);

            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                            sampleRate,
                            channelMask,
                            sampleBits,
                            playBufSize,
                            AudioTrack.MODE_STREAM);
                            
            audioTrack.play();
            rval = 1;
        } catch (Exception e) {
        }
        
        return rval;
    }
    
    public int writeSamples(short[] incoming, int size)
    {
        int rval = 0;
        
        if (incoming != null && audioTrack != null) {
            if (playHandler != null) {
                rval = 1;
                // arg2 carries the count of shorts to write; the array itself is queued, and
                // onComplete fires after the worker has written it.
                Message msg = playHandler.obtainMessage(MSG_PLAY_SAMPLES_BUFFER, 0, size, incoming);
                playHandler.sendMessage(msg);
            }
        }
            
        return rval;
    }
    
    public void release()
    {
        if (playHandler != null) {
            // Pending sample buffers are dropped first, so the release message follows at most the
            // write already in progress.
            playHandler.removeMessages(MSG_PLAY_SAMPLES_BUFFER);
            Message msg = playHandler.obtainMessage(MSG_RELEASE_AUDIO_TRACK, audioTrack);
            playHandler.sendMessage(msg);
        } else if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
    }
}
