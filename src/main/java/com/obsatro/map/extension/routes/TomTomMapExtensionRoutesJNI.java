/*
 * Declares the native entry points behind RouteExtension and RouteListChangeListener. Each
 * instance method takes the raw handle plus its Java wrapper. The create methods return a handle
 * of 0 on failure, which RouteExtension.create turns into null. The static block loads the
 * TomTomMap library before any of these methods can run.
 * SwigDirector_RouteListChangeListener_onRouteListChanged is the path native code uses to call
 * back into Java listeners.
 */
package com.obsatro.map.extension.routes;

import com.obsatro.map.Color;
import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;
import com.obsatro.map.Route;

public class TomTomMapExtensionRoutesJNI {
	public final static native long RouteExtension_create__SWIG_0(long jarg1, Map jarg1_, String jarg2, int jarg3);
	public final static native long RouteExtension_create__SWIG_1(long jarg1, Map jarg1_, String jarg2, int jarg3, int jarg4);
	/**
	 * Only this create overload declares InvalidExtensionId, Map.LayerNotFound and
	 * IllegalArgumentException, so only it can pass them up from native code.
	 */
	public final static native long RouteExtension_create__SWIG_2(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;
	public final static native void RouteExtension_setPolicy(long jarg1, RouteExtension jarg1_, int jarg2);
	/**
	 * showRoute and hideRoute are the only route calls declared to throw
	 * RouteExtension.OperationUnavailable.
	 */
	public final static native void RouteExtension_showRoute(long jarg1, RouteExtension jarg1_, java.math.BigInteger jarg2) throws RouteExtension.OperationUnavailable;
	public final static native void RouteExtension_setColor(long jarg1, RouteExtension jarg1_, java.math.BigInteger jarg2, long jarg3, Color jarg3_);
	public final static native void RouteExtension_hideRoute(long jarg1, RouteExtension jarg1_, java.math.BigInteger jarg2) throws RouteExtension.OperationUnavailable;
	/**
	 * Route identifiers cross the boundary as BigInteger rather than long.
	 */
	public final static native java.math.BigInteger RouteExtension_kInvalidRouteIdentifier_get();
	public final static native java.math.BigInteger RouteExtension_getRouteIdentifier(long jarg1, RouteExtension jarg1_, long jarg2, Route jarg2_);
	public final static native void RouteExtension_enable(long jarg1, RouteExtension jarg1_);
	public final static native void RouteExtension_disable(long jarg1, RouteExtension jarg1_);
	public final static native void RouteExtension_stop(long jarg1, RouteExtension jarg1_);
	/**
	 * RouteExtension.getRoute wraps this handle with ownership false, so the Route wrapper never
	 * frees it. The getRoutes handle below is instead wrapped as owned by RouteVector.
	 */
	public final static native long RouteExtension_getRoute(long jarg1, RouteExtension jarg1_, java.math.BigInteger jarg2);
	public final static native long RouteExtension_getRoutes(long jarg1, RouteExtension jarg1_);
	public final static native void RouteExtension_doRegisterRouteListChangeListener(long jarg1, RouteExtension jarg1_, long jarg2, RouteListChangeListener jarg2_);
	public final static native void RouteExtension_doUnregisterRouteListChangeListener(long jarg1, RouteExtension jarg1_, long jarg2, RouteListChangeListener jarg2_);
	public final static native void delete_RouteExtension_OperationUnavailable(long jarg1);
	public final static native void delete_RouteExtension(long jarg1);
	public final static native long new_RouteListChangeListener();
	public final static native void delete_RouteListChangeListener(long jarg1);
	public final static native void RouteListChangeListener_change_ownership(RouteListChangeListener obj, long cptr, boolean take_or_release);
	public final static native void RouteListChangeListener_director_connect(RouteListChangeListener obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native void RouteListChangeListener_onRouteListChanged(long jarg1, RouteListChangeListener jarg1_);
	/**
	 * Calls onRouteListChanged through normal virtual dispatch, so a Java subclass override runs.
	 * A listener that does not override it falls back to the native forwarding call.
	 */
	public final static void SwigDirector_RouteListChangeListener_onRouteListChanged(RouteListChangeListener jself) {
		jself.onRouteListChanged();
	}

	/**
	 * Runs only after loadLibrary succeeds, because a failed load ends the process first.
	 */
	private final static native void swig_module_init();
	static {
		try {
				System.loadLibrary("TomTomMap");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load.\n" + e);
	    // A failed load ends the whole JVM instead of throwing, so no class in the package can
	    // reach a native method without the library.
	    System.exit(1);
		}
		swig_module_init();
	}
}
