/*
 * Stores computed paths keyed by their (from, to) pair. Keys are two-element lists, which compare
 * by content, and Points compare by coordinates. Storing and returning both copy the path list, so
 * a caller can change what it gets back without touching the cache.
 */
package com.sollevia.main.engine.ai.lowLevel;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AStarSearchCache {
	
	private Map<List<Point>, List<Point>> cachedPaths = new HashMap<List<Point>, List<Point>>();
	
	public void addPathToCache(Point from, Point to, List<Point> path) {
		List<Point> key = new ArrayList<Point>();
		// Copies the points so that later changes to the caller's mutable Point objects cannot
		// alter a stored key.
		key.add(new Point(from));
		key.add(new Point(to));
		
		cachedPaths.put(key, new ArrayList<Point>(path));
	}
	
	public List<Point> getPathIfCached(Point from, Point to) {
		List<Point> key = new ArrayList<Point>();
		key.add(from);
		key.add(to);
		
		// Returns null when there is no entry. A cached empty path comes back as an empty list,
		// not null.
		return cachedPaths.containsKey(key) ? new ArrayList<Point>(cachedPaths.get(key)) : null;
	}

}
