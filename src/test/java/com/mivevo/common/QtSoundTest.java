/*
 * Starts the game, calls QtPlaySound and QtStopSound on its native bridge and checks where each
 * sound lands in QtSound. An effect goes to the sound pool only; a track goes to
 * m_mediaPlayerBack, looping when the second argument is 1. A new track ends the previous player.
 * Focus loss ends and clears the track and regained focus restarts it looping, unless QtStopSound
 * came first; the finally block drops focus so no track outlives a failed assertion.
 */
package com.mivevo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.mivevo.wawa.R;
import com.mivevo.wawa.Wawa;
import com.mivevo.wawa.WawaGame;
import com.mivevo.wawa.WawaHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** Sounds the native core plays through Native.QtPlaySound, in the game state. */
@RunWith(RobolectricTestRunner.class)
public class QtSoundTest {
    @Test
    public void effectsTracksAndFocus() {
        // the host's player knows the raw tracks (it plays nothing; the files are placeholders)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The media info provider above declares each source 1000 ms long with no preparation
        // delay, so the shadow player accepts the raw resources instead of reporting an error.
        Wawa wawa = WawaGame.start();
        QtSound sound = wawa.m_sound;
        try {
            wawa.m_native.QtPlaySound("e_cri", 1, 0);
            assertTrue(shadowOf(sound.m_soundPool).wasResourcePlayed(R.raw.e_cri));
            assertNull(sound.m_mediaPlayerBack);

            wawa.m_native.QtPlaySound("field1", 1, 0);
            MediaPlayer field = sound.m_mediaPlayerBack;
            assertEquals(R.raw.field1, shadowOf(field).getSourceResId());
            assertTrue(field.isPlaying());
            assertTrue(field.isLooping());
            // A second argument of 0 starts boss1 without looping, and starting it ends the field1
            // player.
            wawa.m_native.QtPlaySound("boss1", 0, 0);
            MediaPlayer boss = sound.m_mediaPlayerBack;
            assertEquals(State.END, shadowOf(field).getState());
            assertTrue(boss.isPlaying());
            assertFalse(boss.isLooping());

            // the window loses focus: the track stops; it comes back (looping) with focus
            WawaHost.focus(false);
            assertEquals(State.END, shadowOf(boss).getState());
            assertNull(sound.m_mediaPlayerBack);
            WawaHost.focus(true);
            // The track comes back as a new player on the same resource, looping even though boss1
            // was started with 0.
            assertEquals(R.raw.boss1, shadowOf(sound.m_mediaPlayerBack).getSourceResId());
            assertTrue(sound.m_mediaPlayerBack.isPlaying());
            assertTrue(sound.m_mediaPlayerBack.isLooping());

            wawa.m_native.QtStopSound();
            assertNull(sound.m_mediaPlayerBack);
            // After QtStopSound there is no track to bring back, so a focus cycle starts none.
            WawaHost.focus(false);
            WawaHost.focus(true);
            assertNull(sound.m_mediaPlayerBack);
        } finally {
            WawaHost.focus(false);
        }
    }
}
