package com.sollevia.main.engine;

import java.util.ArrayList;

/**
 * Hanldes DrawSenetive Objekt
 * These Objekt will be notifed as soon as their states shloud have changed
 *
 */
public class DrawSenetiveObjectHandler {
    
    /**
     * Shared by every caller; objects are only ever added, never removed, so each one stays
     * notified for the life of the process.
     */
    private static ArrayList<DrawSenetiveObject<Object>> DrawSenetiveObjectList = new ArrayList<DrawSenetiveObject<Object>>();
    
    public static void AddDrawSenetiveObject(DrawSenetiveObject<Object> drawSenetiveObject)
    {
        DrawSenetiveObjectList.add(drawSenetiveObject);
    }
    
    
    /**
     * Collect alls DrawSenetiveObject and activate them
     */
    public static void MakeMarkedChanges()
    {
        // Index loop reads size() each pass, so an object added during the walk is also processed
        // in this same pass.
        for(int i=0;i<DrawSenetiveObjectList.size();i++)
        {
            DrawSenetiveObjectList.get(i).MakeMarkedChanges();
        }
    }
}
