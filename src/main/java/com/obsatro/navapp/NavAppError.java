package com.obsatro.navapp;

/**
 * What went wrong with the connection to the navigation app.
 */
public enum NavAppError {
    /** No service answers the API service intent, or it went away. */
    SERVICE_UNREACHABLE
}
