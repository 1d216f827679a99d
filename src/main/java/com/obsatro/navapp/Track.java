package com.obsatro.navapp;

/**
 * A track a trip can follow; made by NavAppClientUtils.makeTrack with a UID of its own.
 */
public interface Track {
}
