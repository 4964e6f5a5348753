/*
 * Static helpers for files and reflection. One creates the game's folder on external storage if it
 * is absent, so later writes there have a directory. The other reads an integer constant by field
 * name from a given class, returning -1 on any failure.
 */
package com.sollevia.main.engine.io;

import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;

public class BasicIO
{
	protected BasicIO()
	{

	}
	
	public static void setupGameDirectories()
	{
		File filecheck = new File(Environment.getExternalStorageDirectory() + "/Sceptrum/");
        if(!filecheck.exists())
        {
        	final String newFolder = "/Sceptrum";
        	final File myNewFolder = new File(Environment.getExternalStorageDirectory() + newFolder);
            myNewFolder.mkdir();
        }
	}
	
	public static int getResId(String variableName, Class<?> c)
	{
	    Field idField;
	    try
	    {
	        idField = c.getDeclaredField(variableName);
	        // For a static field the object argument to getInt is ignored.
	        return idField.getInt(idField);
	    }
	    catch (Exception e)
	    {
	        e.printStackTrace();
	        return -1;
	    }  
	}
}
