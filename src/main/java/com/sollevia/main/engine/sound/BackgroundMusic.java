/*
 * Plays background music as playlists chosen by tag, with a fade between playlists. playTag
 * collects every Music whose Tags contain the tag. If no track is playing it starts the first one
 * at once; otherwise it only sets the fade-out flag. Each Update call then lowers the volume by
 * 0.01, starts the new playlist's first track once the volume reaches zero, and raises the volume
 * again by 0.01 per call up to the configured level. When a track ends, the completion handler
 * moves to the next track in the playlist, wrapping to the first.
 */
package com.sollevia.main.engine.sound;

import android.content.Context;
import android.media.MediaPlayer;

import com.sollevia.main.engine.GameStatus;
import com.sollevia.main.engine.io.Config;

import java.util.ArrayList;

public class BackgroundMusic {

	private MediaPlayer myMediaPlayer;
	private ArrayList<Music> mMusics = new ArrayList<Music>();
	private int tagindex = 0;

	private ArrayList<Music> CorrectTag = new ArrayList<Music>();

	private boolean fadingOut = false;
	private boolean fadingIn = false;
	private float tempVolum = 0;
	private final float fadestep = 0.01f;

	private String lastTag = "";

	private Context mContext;

	public BackgroundMusic(Context Context, ArrayList<Music> Musics) {
		mMusics = Musics;

		mContext = Context;
		playTag("intro");
	}

	public void playTag(String tag) {

		// Asking for the current tag again does nothing, so the track that is playing is not
		// restarted.
		if (!lastTag.equals(tag)) {

			CorrectTag.clear();

			tagindex = 0;

			for (int i = 0; i < mMusics.size(); i++) {
				if (mMusics.get(i).Tags.contains(tag)) {
					CorrectTag.add(mMusics.get(i));
				}
			}

			// fade out the current track first if one is playing
			if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {
				fadingOut = true;
				tempVolum = Config.getMusicVolume();
			} else {
				setUpMediaPlayer();
			}
			lastTag = tag;
		}
	}

	private void setUpMediaPlayer() {
		if (myMediaPlayer != null) {
			myMediaPlayer.release();
		}
		// CorrectTag must hold at least one Music here, or get(tagindex) throws.
		myMediaPlayer = MediaPlayer.create(mContext,
				CorrectTag.get(tagindex).FileId);
		myMediaPlayer.setVolume(Config.getMusicVolume(),
				Config.getMusicVolume());
		myMediaPlayer.start();
		myMediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mediaPlayer) {
						onCompletionEvent(mediaPlayer);
					}
				});
	}

	public void Update(GameStatus mGameStatus) {
		try {
			if (fadingOut) {

				// Example: with a music volume of 0.5, the fade-out takes about 50 Update calls to
				// reach zero. The new track then starts, and the fade-in climbs back over about
				// another 50 calls.
				if (tempVolum <= 0) {
					fadingOut = false;
					fadingIn = true;
					tempVolum = 0;
					setUpMediaPlayer();

				} else {
					tempVolum -= fadestep;

					if (myMediaPlayer == null) {
						setUpMediaPlayer();
					}
					myMediaPlayer.setVolume(tempVolum, tempVolum);
				}
			} else if (fadingIn) {
				if (tempVolum >= Config.getMusicVolume()) {
					fadingIn = false;
					myMediaPlayer.setVolume(Config.getMusicVolume(),
							Config.getMusicVolume());
				} else {
					tempVolum += fadestep;
					myMediaPlayer.setVolume(tempVolum, tempVolum);
				}

			}
		} catch (IllegalStateException error) {
			error.printStackTrace();
		}
	}

	private void onCompletionEvent(MediaPlayer mp) {
		tagindex++;

		// Wraps to 0 after the last track, so a playlist with one track replays that track.
		if (CorrectTag.size() <= tagindex) {
			tagindex = 0;
		}

		if (myMediaPlayer != null) {
			myMediaPlayer.release();
		}
		myMediaPlayer = MediaPlayer.create(mContext,
				CorrectTag.get(tagindex).FileId);
		myMediaPlayer.setVolume(Config.getMusicVolume(),
				Config.getMusicVolume());
		myMediaPlayer.start();
		myMediaPlayer.setOnCompletionListener(this::onCompletionEvent);
	}

	public void UpdateVolum() {
		myMediaPlayer.setVolume(Config.getMusicVolume(),
				Config.getMusicVolume());
	}

}
