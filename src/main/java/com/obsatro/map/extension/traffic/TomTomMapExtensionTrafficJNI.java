/*
 * Declares the native entry points behind TrafficExtension and TrafficClickListener, in the same
 * handle-plus-wrapper style as the routes package. The static block loads the same TomTomMap
 * library. SwigDirector_TrafficClickListener_onTrafficClick carries native click callbacks into
 * Java listeners.
 */
package com.obsatro.map.extension.traffic;

import com.obsatro.map.InvalidExtensionId;
import com.obsatro.map.Map;
import com.obsatro.map.MapClickEvent;

public class TomTomMapExtensionTrafficJNI {
	public final static native long new_TrafficClickListener();
	public final static native void delete_TrafficClickListener(long jarg1);
	public final static native void TrafficClickListener_change_ownership(TrafficClickListener obj, long cptr, boolean take_or_release);
	public final static native void TrafficClickListener_director_connect(TrafficClickListener obj, long cptr, boolean mem_own, boolean weak_global);
	public final static native boolean TrafficClickListener_onTrafficClick(long jarg1, TrafficClickListener jarg1_, long jarg2, long jarg3, MapClickEvent jarg3_);
	public final static native long TrafficExtension_create__SWIG_0(long jarg1, Map jarg1_, String jarg2, int jarg3);
	public final static native long TrafficExtension_create__SWIG_1(long jarg1, Map jarg1_, String jarg2) throws InvalidExtensionId, Map.LayerNotFound, IllegalArgumentException;
	public final static native void TrafficExtension_stop(long jarg1, TrafficExtension jarg1_);
	public final static native void delete_TrafficExtension(long jarg1);
	public final static native void TrafficExtension_setTrafficClickListener(long jarg1, TrafficExtension jarg1_, long jarg2, TrafficClickListener jarg2_);
	/**
	 * Wraps the native event handle in a MapClickEvent with ownership false, so the Java wrapper
	 * never frees it. The listener's boolean goes back to native code unchanged.
	 */
	public final static boolean SwigDirector_TrafficClickListener_onTrafficClick(TrafficClickListener jself, long jarg1, long jarg2) {
		return jself.onTrafficClick(jarg1, new MapClickEvent(jarg2, false));
	}

	private final static native void swig_module_init();
	static {
		try {
				System.loadLibrary("TomTomMap");
		} catch (UnsatisfiedLinkError e) {
			System.err.println("Native code library failed to load.\n" + e);
	    // As in the routes package, a load failure is printed and the JVM exits, so
	    // swig_module_init runs only once the library is present.
	    System.exit(1);
		}
		swig_module_init();
	}
}
