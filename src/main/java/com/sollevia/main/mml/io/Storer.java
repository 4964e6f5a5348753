/*
 * Declares the public class Storer, which has no fields or methods.
 */
package com.sollevia.main.mml.io;

public class Storer {
}
