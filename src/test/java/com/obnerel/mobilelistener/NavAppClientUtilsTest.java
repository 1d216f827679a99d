/*
 * Checks two helpers. One is a Routeable made from micro-degree coordinates, which must report
 * plain degrees. The other is vehicle profiles and tracks, which each get a distinct uid, read
 * back by reflection.
 */
package com.obnerel.mobilelistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.obsatro.navapp.Build;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.internals.NavAppClientUtils;
import com.obsatro.navapp.internals.ReflectionUtils;

import org.junit.Test;

public class NavAppClientUtilsTest {

	@Test
	public void routeableReportsTheCoordinatesItWasMadeWith() {
		// 52370000 micro-degrees divided by 1,000,000 is 52.37 degrees, and -4890000 gives -4.89;
		// the zero delta demands an exact match.
		Routeable routeable = NavAppClientUtils.makeRouteableFromMicroDegrees(52370000, -4890000, Build.Version.API_LEVEL);
		assertEquals(52.37, routeable.getLatitude(), 0);
		assertEquals(-4.89, routeable.getLongitude(), 0);
	}

	@Test
	public void eachProfileAndTrackGetsItsOwnUid() {
		Long profile = ReflectionUtils.getUid(NavAppClientUtils.makeVehicleProfile());
		Long track = ReflectionUtils.getUid(NavAppClientUtils.makeTrack());
		assertNotNull(profile);
		assertNotEquals(profile, track);
		// A second track must also differ from the first, so a uid belongs to each object, not to
		// its type.
		assertNotEquals(track, ReflectionUtils.getUid(NavAppClientUtils.makeTrack()));
	}
}
