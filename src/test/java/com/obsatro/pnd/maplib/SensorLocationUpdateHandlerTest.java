/*
 * Checks that the handler ranks a fix by age before accuracy: after a first fix at time 0 with 5 m
 * accuracy, a fix three minutes later with 500 m accuracy must count as better.
 */
package com.obsatro.pnd.maplib;

import static org.junit.Assert.assertTrue;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SensorLocationUpdateHandlerTest {

    /**
     * A gps fix with only its time in milliseconds and its accuracy in metres set.
     */
    private static Location fix(long time, float accuracy) {
        Location location = new Location("gps");
        location.setTime(time);
        location.setAccuracy(accuracy);
        return location;
    }

    @Test
    public void aFixMoreThanTwoMinutesNewerWinsWhateverItsAccuracy() {
        SensorLocationUpdateHandler handler = new SensorLocationUpdateHandler(new SensorLocationUpdateHandler.LocationUpdateListener() {
            @Override
            public void onLocationUpdated(Location location) {
            }
        });
        Location first = fix(0, 5);
        handler.onLocationChanged(first);
        // 3 * 60 * 1000 ms is three minutes, past the two-minute limit the test name gives.
        assertTrue(handler.isBetterLocation(fix(3 * 60 * 1000, 500), first));
    }
}
