/*
 * Appends timestamped records to a binary log file on external storage, but only while the
 * configuration's debug flag is set. Each instance takes its number from a static counter when
 * constructed. Each append writes four modified-UTF-8 strings in order: timestamp, that number, a
 * name and a value. A reader must consume the file in the same four-field groups.
 */
package com.sollevia.main.engine.io;

import android.os.Environment;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AIData
{
	/**
	 * Counts constructions across all instances, so the first instance gets 1, the second 2, and
	 * so on.
	 */
	private static int increment = 0;
	private int index = 0;
	
	public AIData()
	{
		increment++;
		index = increment;
	}
	
	public synchronized void append(String Variable, String Value)
	{
		if(Config.isDebug())
		{
			if(!doesAIDataFileExist())
				createAIDataFile();
			
			Calendar calendar = Calendar.getInstance();
			
			FileOutputStream file = null;	
		    DataOutputStream output = null;
		    try
		    {
			    file = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Sceptrum/AIData.aid", true);
			    
			    output = new DataOutputStream(file);
	
			    // kk prints hours as 1 to 24, so the midnight hour appears as 24 rather than 00.
			    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-kk-mm-ss-SS");  
			    output.writeUTF(sdf.format(calendar.getTime()));
			    output.writeUTF(String.valueOf(index));		    
			    output.writeUTF(Variable);
			    output.writeUTF(Value);
		    }
		    catch (IOException e)
		    {
		        e.printStackTrace();
		    }
		    finally
		    {
		        try
		        {
			        if(output != null)
			        	output.close();
			        if(file != null)
			        	file.close();
		        }
		        catch (IOException e)
		        {
		            e.printStackTrace();
		        }
		    }
		}
	}
	
	private boolean doesAIDataFileExist()
	{
		final File filecheck = new File(Environment.getExternalStorageDirectory() + "/Sceptrum/AIData.aid");
        return filecheck.exists();
	}
	
	private void createAIDataFile()
	{
		final File file = new File(Environment.getExternalStorageDirectory() + "/Sceptrum/AIData.aid");
		try
		{
			file.createNewFile();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
