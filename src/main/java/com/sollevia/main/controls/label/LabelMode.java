/*
 * Background shape choice for FLabel: plain or rounded rectangle.
 */
package com.sollevia.main.controls.label;

public enum LabelMode {
	Normal,
	Rounded
}
