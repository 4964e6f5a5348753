package com.sollevia.main.controls.events.click;

public interface Clickable {
	/**
	 * Called on the single topmost clickable hit.
	 */
	public void onClick();

	/**
	 * The Layer specifies which control will be clicked when two controls are on top of each other and the user is clicking.
	 * @return integer representing the layer
	 */
	public int getLayer();
}
