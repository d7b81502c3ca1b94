/*
 * Plays the two short asset sounds through one shared SoundPool. The lazily created singleton
 * loads both files under assets/sound into the pool and starts a background player thread. play()
 * only adds the sound to a blocking queue, and the thread takes entries one at a time and starts
 * them on the pool. As a result, callers on the main thread never wait for playback.
 */
package com.welrelia.panace.nfcreader.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.welrelia.panace.nfcreader.CApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class SoundManager {
    /**
     * Keys are indexes into SOUND_FILES, so 0 is correct.mp3 and 1 is incorrect.mp3.
     */
    private HashMap<Integer, Sound> sounds = new HashMap<>();
    private SoundPlayer player;
    private SoundPool soundPool;

    private static SoundManager instance = null;

    public static final String[] SOUND_FILES = {
            "correct.mp3",
            "incorrect.mp3",
    };

    private SoundManager() {
        soundPool = createSoundPool();
        // Both sounds are loaded before the player starts, so every queued entry already has a
        // pool id.
        sounds.put(0, new Sound(0, 1f));
        sounds.put(1, new Sound(1, 1f));
        player = new SoundPlayer(soundPool);
        player.start();
    }

    public static SoundPool createSoundPool() {
        SoundPool soundPool = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // At most seven sounds can play at once; the pool decides which stream to drop past
            // that.
            builder.setMaxStreams(7);
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            builder.setAudioAttributes(attributes);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 0);
        }
        return soundPool;
    }

    public static AssetFileDescriptor openSoundFd(Context ctx, String file) {
        try {
            // Files are read from the sound folder of the assets, and null is returned when a file
            // cannot be opened.
            return ctx.getAssets().openFd("sound/" + file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SoundManager getInstance() {
        if (instance == null)
            instance = new SoundManager();
        return instance;
    }

    public void play(int id) {
        // Ids other than 0 and 1 map to null, which LinkedBlockingQueue rejects with
        // NullPointerException.
        player.queue.add(sounds.get(id));
    }

    public class Sound {
        public int soundId;
        public float volume;
        /**
         * Taking a Sound with this flag set ends the player loop instead of playing it.
         */
        public boolean stopRequested = false;

        public Sound(int id, float volume) {
            this.volume = volume;

            AssetFileDescriptor fd = openSoundFd(CApp.getContext(), SOUND_FILES[id]);
            // The pool id returned here is what SoundPlayer passes to play. The priority argument
            // is 1.
            soundId = soundPool.load(fd, 1);
            try {
                fd.close();  // the pool keeps its own copy of the descriptor
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public class SoundPlayer extends Thread {
        public BlockingQueue<Sound> queue = new LinkedBlockingQueue<>();
        private SoundPool pool;
        public boolean stopped = false;

        public SoundPlayer(SoundPool pool) {
            this.pool = pool;
        }

        @Override
        public void run() {
            try {
                while (!stopped) {
                    // Blocks until a sound is queued, so an idle player uses no CPU.
                    Sound sound = queue.take();
                    if (sound.stopRequested) {
                        stopped = true;
                        break;
                    }
                    // Equal left and right volume, priority 0, no loop and normal playback rate.
                    pool.play(sound.soundId, sound.volume, sound.volume, 0, 0, 1f);
                }
            } catch (InterruptedException e) {
                // an interrupt ends the player thread
            }
        }
    }
}
