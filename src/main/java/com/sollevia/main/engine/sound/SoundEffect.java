/*
 * Plays one sound resource through its own MediaPlayer at the configured music volume. Each call
 * to play releases any earlier player and creates a new one, so a repeated play cuts off the sound
 * before it. Once playback stops, update releases the player.
 */
package com.sollevia.main.engine.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.sollevia.main.engine.io.Config;

public class SoundEffect {

	
	private Context context;
	private int id;
	private MediaPlayer mMediaPlayer;
	
	public SoundEffect(Context context,int id){
		this.context = context;
		this.id = id;		
	}
	
	public void play(){		
		try{		
			if(mMediaPlayer != null)
				mMediaPlayer.release();
			mMediaPlayer =  MediaPlayer.create(context, id);
			mMediaPlayer.setVolume(Config.getMusicVolume(),Config.getMusicVolume());
			mMediaPlayer.start();
		}catch (IllegalStateException error) {
			error.printStackTrace();
		}
	}	

	public void update(){		
		if(mMediaPlayer  != null && !mMediaPlayer.isPlaying()){
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}
}
