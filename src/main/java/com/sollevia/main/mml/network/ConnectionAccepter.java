package com.sollevia.main.mml.network;

/**
 * Accepts remote connections; has no members yet.
 */
public class ConnectionAccepter {
}
