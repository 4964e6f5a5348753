package com.sollevia.main.sceptrum;

/**
 * The application: holds the analytics trackers of AbstractApplication.
 */
public class SceptrumApplication extends AbstractApplication {
}
