/*
 * Stand-in for the device's check of service intents (a Robolectric shadow of ContextImpl).
 * Robolectric refuses every implicit service intent; Android refuses them only for apps that
 * target API 21 or later and lets apps with an older target (this one targets 19) bind with them.
 */
package com.obsatro.stubs.host;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowContextImplTargetSdk extends ShadowContextImpl {

	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP)
			super.validateServiceIntent(service);
	}
}
