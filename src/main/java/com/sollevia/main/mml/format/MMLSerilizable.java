package com.sollevia.main.mml.format;

/**
 * Marker interface for objects that can be formatted by XMLFormat.
 */
public interface MMLSerilizable {
}
