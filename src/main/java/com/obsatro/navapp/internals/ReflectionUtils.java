package com.obsatro.navapp.internals;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The UIDs of data objects, kept by their handlers beside the getters' values.
 */
public class ReflectionUtils {

    private static final String UID = "uid";
    private static final AtomicLong sLastUid = new AtomicLong();

    static void addNewUidToDataObject(DataObjectInvocationHandler handler) {
        setUid(handler, sLastUid.incrementAndGet());
    }

    static void setUid(DataObjectInvocationHandler handler, long uid) {
        handler.setter(UID, Long.valueOf(uid));
    }

    /** The UID of a data object made by this client; null if it has none. */
    public static Long getUid(Object dataObject) {
        return (Long) ((DataObjectInvocationHandler) Proxy.getInvocationHandler(dataObject)).getter(UID);
    }
}
