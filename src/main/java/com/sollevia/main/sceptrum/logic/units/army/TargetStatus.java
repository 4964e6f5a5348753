package com.sollevia.main.sceptrum.logic.units.army;

/**
 * Status of a target link.
 */
public enum TargetStatus {
	/**
	 * Only Moving may be used with a null target in TargetLink.
	 */
	Attack, Merge, Fighting, Moving
}
