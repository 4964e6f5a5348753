/*
 * Callback interface with one no-argument method, called when the game status changes.
 */
package com.sollevia.main.sceptrum.logic;

public interface GameStatusListener {
	public abstract void GameStatusChanged();
}
