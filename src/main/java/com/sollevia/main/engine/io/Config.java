/*
 * Keeps the game's settings as string key/value pairs in a static map, mirrored to a text file of
 * key=value lines. Getters go through getValue, which loads the file on first use while the map is
 * empty. Setters change only keys already present and then rewrite the whole file. Load sets the
 * path that Save writes to, so a load must happen before the first save.
 */
package com.sollevia.main.engine.io;

import android.os.Environment;

import com.sollevia.main.engine.ai.highLevel.Difficulty;
import com.sollevia.main.engine.sound.BackgroundMusic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Config
{
	/**
	 * Assigned only in Load; Save writes to this path.
	 */
	private static String filePath;
	/**
	 * Maps each setting name to its text value; an empty map means nothing has been loaded yet.
	 */
	private static Map<String, String> Property = new HashMap<String, String>();

	
	public static boolean isDebug()
	{
		return Boolean.parseBoolean(getValue("Debug"));
	}

	public static void setDebug(boolean debug)
	{
		setValue("Debug", String.valueOf(debug));
		Save();
	}

	public static boolean isInvertedMovement()
	{
		return Boolean.parseBoolean(getValue("InvertedMovement"));
	}

	public static void setInvertedMovement(boolean invertedMovement)
	{
		setValue("InvertedMovement", String.valueOf(invertedMovement));
		Save();
	}

	public static boolean isInternetAccess()
	{
		return Boolean.parseBoolean(getValue("InternetAccess"));
	}

	public static void setInternetAccess(boolean internetAccess)
	{
		setValue("InternetAccess", String.valueOf(internetAccess));
		Save();
	}

	/**
	 * A missing key yields "", which Integer.parseInt rejects with a NumberFormatException; the
	 * boolean getters read the same "" as false.
	 */
	public static int getSpeedModifier()
	{
		return Integer.parseInt(getValue("SpeedModifier"));
	}

	public static void setSpeedModifier(int speedModifier)
	{
		setValue("SpeedModifier", String.valueOf(speedModifier));
		Save();
	}

	public static float getMusicVolume()
	{
		return Float.parseFloat(getValue("MusicVolume"));
	}

	/**
	 * Stores and saves the volume, then asks the given player to apply it, so backgroundMusic must
	 * not be null.
	 */
	public static void setMusicVolume(float musicVolume, BackgroundMusic backgroundMusic)
	{
		setValue("MusicVolume", String.valueOf(musicVolume));
		Save();
		backgroundMusic.UpdateVolum();
		
	}
	
	public static String getLatestSavedGame()
	{
		return getValue("LatestSavedGame");
	}
	
	public static void setLatestSavedGame(String latestSaveGame)
	{
		setValue("LatestSavedGame", latestSaveGame);
		Save();
	}

	public static boolean isFirstGame()
	{
		return Boolean.parseBoolean(getValue("FirstGame"));
	}

	public static void setFirstGame(boolean firstGame)
	{
		setValue("FirstGame", String.valueOf(firstGame));
		Save();
	}

	public static boolean isZoomEnabled()
	{
		return Boolean.parseBoolean(getValue("ZoomEnabled"));
	}

	public static void setZoomEnabled(boolean zoomEnabled)
	{
		setValue("ZoomEnabled", String.valueOf(zoomEnabled));
		Save();
	}

	public static Difficulty getDifficulty()
	{
		return Difficulty.get(Integer.parseInt(getValue("Difficulty")));
	}

	public static void setDifficulty(Difficulty difficulty)
	{
		setValue("Difficulty", String.valueOf(difficulty.getCode()));
		Save();
	}
	
	public static boolean isFirstWin()
	{
		return Boolean.parseBoolean(getValue("FirstWin"));
	}
	
	public static void setFirstWin(boolean firstWin)
	{
		setValue("FirstWin", String.valueOf(firstWin));
		Save();
	}
	

	public static boolean isMetrics()
	{
		return Boolean.parseBoolean(getValue("Metrics"));
	}

	public static void setMetrics(boolean Metrics)
	{
		setValue("Metrics", String.valueOf(Metrics));
		Save();
	}

	/**
	 * A key not in the map returns "", never null.
	 */
	private static String getValue(final String property)
	{
		if(Property.isEmpty()) Load();
			
		for(String key : Property.keySet())
		{			
			if(key.equals(property))
			{
				return Property.get(key);
			}
		}
			
		return "";
	}
	
	/**
	 * Unknown keys are dropped silently, so a new setting has to be put into the map by Load
	 * before its setter has any effect.
	 */
	private static void setValue(final String property, final String value)
	{
		if(Property.containsKey(property))
		{
			Property.put(property, value);
		}
	}
	
	/**
	 * Reloads from disk, replacing every in-memory value; with no file, or one that can't be read,
	 * writes the defaults.
	 */
	public static void Load()
	{
		char[] cbuf = null;
		
		filePath = Environment.getExternalStorageDirectory() + "/Sceptrum/Sceptrum.config";
		File file = new File(filePath);
		Property.clear();
		
		if(file.exists())
		{
			// read file
			try (final BufferedReader reader = new BufferedReader( new FileReader(filePath))) {
				final File Configfile = new File(filePath);
				// The buffer is sized from the file's length in bytes, and one read call fills at
				// most that many characters.
				cbuf = new char[(int)Configfile.length()];
			    reader.read( cbuf );
			} catch (IOException e) {
				e.printStackTrace();
				cbuf = null;
			}
		}
		// a file that can't be read gets the default settings, as a missing one does
		if(cbuf != null)
		{
			final String values = String.copyValueOf(cbuf);
			// Splits on the platform line separator, the same one BufferedWriter.newLine writes in
			// Save.
			final String[] line = values.split(System.getProperty("line.separator"));
			
			for(int i = 0; i < line.length; i++)
			{
				// Splits each line at its first '=' and trims both sides; for example,
				// "SpeedModifier = 2" gives the key SpeedModifier with the value 2.
				Property.put(line[i].substring(0,line[i].indexOf("=")).trim(), line[i].substring(line[i].indexOf('=')+1,line[i].length()).trim());
				
			}

			// add settings missing from older config files
			if(!Property.containsKey("Difficulty") || !Property.containsKey("FirstWin") || !Property.containsKey("Metrics"))
			{
				Property.put("Difficulty", "2");
				Property.put("FirstWin", "true");
				Property.put("Metrics", "true");
				Save();
			}
			
			return;
		}
		else // default settings
		{			
			Property.put("Debug", "false");
			Property.put("InternetAccess", "false");
			Property.put("InvertedMovement", "false");
			Property.put("SpeedModifier", "1");
			Property.put("MusicVolume", "0");
			Property.put("LatestSavedGame", "Save.spm");
			Property.put("FirstGame", "true");
			Property.put("ZoomEnabled", "false");
			Property.put("Difficulty", "2");
			Property.put("FirstWin", "true");
			Property.put("Metrics", "true");
			
			Save();
		}
	}
	
	private static void Save()
	{
		BufferedWriter out = null;
		try
		{
			if(filePath == "")
			{
				throw new IllegalArgumentException("'Config.java'.'filePath' is empty. Can't save config before loading first exception. ");
			}
			BasicIO.setupGameDirectories();
			// Passing false truncates the file, so each save writes out the full map.
			out = new BufferedWriter(new FileWriter(filePath, false));
			
			// HashMap iteration order is not fixed, so the line order in the file may differ from
			// one save to the next.
			for(String key : Property.keySet())
			{			
				out.write(key+"="+Property.get(key));
				out.newLine();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally
		{
		    if(out != null)
		    {
		    	try
		    	{
					out.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
		    }
		}
	}
}
