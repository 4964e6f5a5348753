/*
 * Holds a value that other threads change by staging a pending value, which MakeMarkedChanges then
 * copies into the visible value; each instance registers itself with DrawSenetiveObjectHandler.
 */
package com.sollevia.main.engine;

public class DrawSenetiveObject<V> {
	
	private V TempValue;
	private volatile V value;
	private  boolean Mark = false;

	@SuppressWarnings("unchecked")
	public DrawSenetiveObject(V value) {
		this.value = value;
		DrawSenetiveObjectHandler.AddDrawSenetiveObject((DrawSenetiveObject<Object>) this);
	}

	public V GetValue() {
		return value;
	}

	/**
	 * A second call before MakeMarkedChanges replaces the staged value, so only the last one is
	 * applied.
	 */
	public synchronized void ChangeValueThreadSafe(V TempValue) {
		this.TempValue = TempValue;
		Mark = true;
	}

	public synchronized void MakeMarkedChanges() {
		if (Mark) {
			value = TempValue;
			Mark = false;
		}
	}

}
