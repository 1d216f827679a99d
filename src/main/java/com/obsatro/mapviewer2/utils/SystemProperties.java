package com.obsatro.mapviewer2.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads system properties through the hidden android.os.SystemProperties class, resolved once by
 * reflection in the static initializer.
 */
public class SystemProperties {

    private static final Class<?> systemPropertiesClass;
    private static final Method getMethod;
    private static final String TAG = SystemProperties.class.getSimpleName();

    static {
        Class<?> propertiesClass = null;
        Method propertyGetter = null;
        try {
            propertiesClass = Class.forName("android.os.SystemProperties");
            propertyGetter = propertiesClass.getMethod("get", String.class);
        } catch (final ClassNotFoundException e) {
            // Hidden API unavailable; get() will return null.
        } catch (final NoSuchMethodException e) {
            // Hidden API unavailable; get() will return null.
        }

        // Both fields stay null when the class or its get method cannot be found.
        systemPropertiesClass = propertiesClass;
        getMethod = propertyGetter;

    }

    /**
     * Returns null when the hidden API is unavailable or the call fails.
     */
    public static String get(final String key) {
        String res = null;
        try {
            if (getMethod != null && systemPropertiesClass != null) {
                // get is static, so the receiver passed to invoke is ignored.
                res = (String) getMethod.invoke(systemPropertiesClass, key);
            }

        } catch (final IllegalAccessException e) {
            // Property could not be read; null is returned.
        } catch (final InvocationTargetException e) {
            // Property could not be read; null is returned.
        } catch (final IllegalArgumentException e) {
            // Property could not be read; null is returned.
        }

        return res;
    }

}
