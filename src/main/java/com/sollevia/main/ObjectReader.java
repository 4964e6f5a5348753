package com.sollevia.main;

/**
 * A tool for reading objects from resources; has no members yet.
 */
public class ObjectReader {
}
