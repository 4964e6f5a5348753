/*
 * Marker annotation with default retention, so reflection cannot see it at runtime; it performs no
 * checks.
 */
package com.sollevia.main.engine.events;

public @interface MustBeOverridden {
	
}
