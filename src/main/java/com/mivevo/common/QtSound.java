package com.mivevo.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.util.Log;

import com.mivevo.wawa.R;
import com.mivevo.wawa.Wawa;

import java.util.HashMap;

/**
 * Short effects go through the SoundPool and a single background track goes through a MediaPlayer.
 * Starting a new track always releases the previous player first.
 */
public class QtSound implements OnCompletionListener
{
	Wawa m_wawa;
	Context m_context;
	float m_fVolume;
	boolean m_repeat;
	SoundPool m_soundPool;
	HashMap<Integer, Integer> m_soundPoolMap;
	HashMap<Integer, Integer> m_streamMap = new HashMap<Integer, Integer>();
	HashMap<Integer, Float> m_pendingVolume = new HashMap<Integer, Float>();
	AudioManager m_audioManager;
	HashMap<Integer, String> resources;
	
	MediaPlayer m_mediaPlayerBack;
	int m_soundIdBack = 0;
	
	public int m_nEffect = 0;
	
	public QtSound(Wawa wawa)
	{
		m_wawa = wawa;
		m_context = m_wawa.getApplicationContext();
		
		m_soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		m_soundPoolMap = new HashMap<Integer, Integer>();
		m_soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
		{
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
			{
				synchronized (QtSound.this)
				{
					Float volume = m_pendingVolume.remove(sampleId);
					if (status == 0 && volume != null)
						m_streamMap.put(sampleId, soundPool.play(sampleId, volume, volume, 1, 0, 1.0f));
				}
			}
		});
		
		m_audioManager = (AudioManager)m_context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Each resource is loaded into the pool once per Index. Later calls return the cached pool
	 * sample id, so repeated effects skip reloading.
	 */
	public int addSound(int Index, int SoundID)
	{
		Integer idx = m_soundPoolMap.get(Index);
		if (idx == null)
		{
			m_soundPoolMap.put(Index, m_soundPool.load(m_context, SoundID, 1));
			idx = m_soundPoolMap.get(Index);
		}
		
		return idx;
	}
	
	protected void finalize()
	{
		StopSound();
	}
	
	public void PlaySound(int sound_id, boolean repeat)
	{
		m_repeat = repeat;
		float systemVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		float maxVolume = m_audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
		// Scales the music stream volume to 0..1 for play and setVolume. For example, level 7 of
		// 15 gives about 0.47.
		systemVolume = systemVolume / maxVolume;
		
		// raw resource ids inside this range are short effects played through the SoundPool,
		// everything else is background music played through a MediaPlayer
		if (sound_id > R.raw.dun2 && sound_id < R.raw.field1)
		{
			try
			{
				synchronized (this)
				{
					int idx = addSound(sound_id, sound_id);
					Integer stream = m_streamMap.get(idx);
					if (stream != null)
						m_soundPool.stop(stream);
					Log.i("Wawa", "idx is " + idx);
					// play gives stream 0 while the sample is still loading; it then plays once loaded
					stream = m_soundPool.play(idx, systemVolume, systemVolume, 1, 0, 1.0f);
					m_streamMap.put(idx, stream);
					if (stream == 0)
						m_pendingVolume.put(idx, systemVolume);
				}
				m_nEffect = sound_id;
			}
			catch(Exception e)
			{ e.printStackTrace(); }
		}
		else
		{
			// The old player is stopped and released before the new one is created, so two tracks
			// never overlap.
			StopSoundBack();
			m_soundIdBack = sound_id;
			m_mediaPlayerBack = MediaPlayer.create(m_wawa.getApplicationContext(), sound_id);
			// create returns null when the resource can't be played. m_soundIdBack stays set, so
			// ResumeSound will retry it.
			if (m_mediaPlayerBack != null)
			{
				m_mediaPlayerBack.setLooping(m_repeat);
				m_mediaPlayerBack.setVolume(systemVolume, systemVolume);
				m_mediaPlayerBack.start();
			}
		}
		Log.i("PlaySound", "finished");
	}
	
	public synchronized void StopSoundBack()
	{
		if (m_mediaPlayerBack != null)
		{
			try
			{
				m_mediaPlayerBack.stop();
				m_mediaPlayerBack.release();
				m_mediaPlayerBack = null;
			}
			catch(Exception e)
			{ e.printStackTrace(); }
		}
	}
	
	public void PauseSound()
	{
		StopSoundBack();
	}
	
	/**
	 * The player was released on pause, so the track restarts from the beginning and always loops.
	 */
	public void ResumeSound()
	{
		if(m_soundIdBack != 0)
		{
			PlaySound(m_soundIdBack, true);
		}
	}
	
	public void StopSound()
	{
		Log.i("Wawa", "StopSound started");
		StopSoundBack();
		
		// With the id cleared, a later ResumeSound does nothing.
		m_soundIdBack = 0;
		Log.i("Wawa", "StopSound finished");
	}
	
	public void onCompletion(MediaPlayer mp)
	{
		Log.i("Wawa", "onCompetion called");
	}
}
