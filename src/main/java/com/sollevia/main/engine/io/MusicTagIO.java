/*
 * Builds a list of Music entries from a raw text resource. Each line holds a resource name
 * followed by space-separated tags. The name is turned into an id by reflection on the given
 * resource class, and the remaining words become that entry's tags.
 */
package com.sollevia.main.engine.io;

import android.content.Context;

import com.sollevia.main.engine.sound.Music;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MusicTagIO
{
	private MusicTagIO()
	{
		
	}

	public static ArrayList<Music> LoadTags(final Context c, final int TxtResId, Class<?> R)
	{
		final ArrayList<Music> Musics = new ArrayList<Music>();

		InputStream inputStream = c.getResources().openRawResource(TxtResId);
		InputStreamReader inputreader = new InputStreamReader(inputStream);
		BufferedReader buffreader = new BufferedReader(inputreader);
		String line;
		String[] Text;
		
		try (buffreader)
		{
			int j = 0;
			while (( line = buffreader.readLine()) != null)
			{
				Text = line.split(" ");
				// j always equals the index of the entry just added, so tags attach to it; a name
				// with no matching field gives the id -1.
				Musics.add(new Music(BasicIO.getResId(Text[0], R)));
				for(int i = 1; i < Text.length; i++)
					Musics.get(j).Tags.add(Text[i]);
				j++;
			}
		}
		catch (IOException e)
		{
			
		}
		
		return Musics;
	}
	

}
