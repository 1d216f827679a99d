/*
 * Works out the major OpenGL ES version the device supports, trying three sources in turn and
 * stopping at the first that reports more than version 1. The first source is the ActivityManager
 * device configuration. The second is the system feature list, from the entry whose name is null.
 * The last is EGL: it walks every config looking for the ES 2 renderable bit. No state is shared
 * between calls, and each check reads the system afresh. The result is 1 or higher from the first
 * two checks. The EGL check can also yield 2, 1 or a negative failure code, and that is what a
 * caller finally sees.
 */
package com.obsatro.mapviewer2.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.opengl.EGL14;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class OpenGLESVersionTest {

    private static final String TAG = OpenGLESVersionTest.class.getSimpleName();


    /*
     * This method uses a EGL10-derived instance to check if any of the device's
     * EGL configs supports OpenGLES 2. Negative values report EGL failures.
     */
    private static int getVersionFromEgl() {

        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] renderableType = new int[1];
        // Starts at -3 and stays there only when eglInitialize fails, so -3 means EGL could not be
        // initialised at all.
        int res = -3;
        if (egl.eglInitialize(display, null)) {
            try {
                int[] numConfigs = new int[1];
                // With a null config array this first call only fills numConfigs with the total
                // count, which then sizes the array for the second call.
                if (!egl.eglGetConfigs(display, null, 0, numConfigs)) {

                    Log.e(TAG, "Getting number of configs with EGL10#eglGetConfigs failed: "
                            + egl.eglGetError());
                    res = -2;

                }
                else {
                    EGLConfig[] configs = new EGLConfig[numConfigs[0]];

                    if (!egl.eglGetConfigs(display, configs, numConfigs[0], numConfigs)) {
                        Log.e(TAG, "Getting configs with EGL10#eglGetConfigs failed: "
                                + egl.eglGetError());
                        res = -1;

                    }
                    else {

                        // Any config whose attribute read fails is logged and skipped, so the
                        // result stays 1 unless some readable config has the ES 2 bit.
                        res = 1; // Assume 1 until proven otherwise

                        for (int i = 0; i < numConfigs[0]; i++) {

                            if (!egl.eglGetConfigAttrib(display, configs[i], EGL10.EGL_RENDERABLE_TYPE,
                                    renderableType)) {
                                Log.w(TAG, "Getting config attribute with EGL10#eglGetConfigAttrib failed ("
                                                + i + "/" + numConfigs[0] + "): "
                                                + egl.eglGetError());

                            }
                            else {

                                // RENDERABLE_TYPE is a bitmask; only the ES 2 bit is tested, and
                                // the first match ends the search.
                                if ((renderableType[0] & EGL14.EGL_OPENGL_ES2_BIT) == EGL14.EGL_OPENGL_ES2_BIT) {
                                    res = 2; // Found OpenGL ES 2.0; update return value

                                    break;

                                }

                            }

                        }

                    }

                }

            } finally {
                // Runs only after a successful eglInitialize, so terminate always pairs with it,
                // on the error paths as well.
                egl.eglTerminate(display);

            }

        }
        else {
            Log.e(TAG, "Couldn't initialize EGL.");

        }

        return res;

    }


    /**
     * The packed version keeps the major number in the upper 16 bits, so 0x00020000 gives 2 and
     * 0x00030001 gives 3.
     */
    private static int getMajorVersion(int glEsVersion) {
        return (glEsVersion & 0xffff0000) >> 16;
    }


    /*
     * This method reads the OpenGLES version from the device configuration.
     */
    private static int getGlEsVersionFromActivityManager(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo cfgInfo = am.getDeviceConfigurationInfo();
        int res = 1;

        // Zero means no version was given, which leaves the default of 1.
        if (cfgInfo.reqGlEsVersion != 0) {
            res = getMajorVersion(cfgInfo.reqGlEsVersion);

        }

        return res;

    }


    /*
     * This method uses the system available features to test for the request of an OpenGL
     * ES API level. If no level is specified OpenGL ES 1.0 is assumed.
     */
    private static int getGlEsVersionFromFeatures(Context context) {

        PackageManager pm = context.getPackageManager();
        FeatureInfo[] infos = pm.getSystemAvailableFeatures();
        int res = 1;

        if (infos != null && infos.length > 0) {

            for (FeatureInfo info : infos) {

                // The feature entry with a null name is the one carrying reqGlEsVersion; the loop
                // stops at the first such entry, even when its version is zero.
                if (info.name == null) {

                    if (info.reqGlEsVersion != 0) {
                        res = getMajorVersion(info.reqGlEsVersion);

                    }

                    break;

                }

            }

        }

        return res;

    }


    /*
     * This method tries to use three different mechanisms of checking how much OpenGL ES 2
     * support has the device.
     */
    public static int getVersion(Context context) {

        // A value of 1 from the first two checks counts as unknown and falls through, while
        // anything higher is returned at once.
        int ver = getGlEsVersionFromActivityManager(context);

        if (ver > 1) {
            return ver;

        }

        ver = getGlEsVersionFromFeatures(context);

        if (ver > 1) {
            return ver;

        }

        // Returned as is, so the caller can get -3, -2 or -1 when EGL itself failed.
        ver = getVersionFromEgl();

        return ver;

    }

}
