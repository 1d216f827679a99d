package com.obsatro.navapp;

/**
 * The version of this client library.
 */
public final class Build {

    public static final class Version {
        /** The API level that data objects made by this client are made for. */
        public static final int API_LEVEL = 1;
    }
}
