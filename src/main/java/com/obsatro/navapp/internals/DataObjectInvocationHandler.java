package com.obsatro.navapp.internals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Backs a data object: a proxy of a data interface whose getters return the values registered
 * under their method names.
 */
class DataObjectInvocationHandler implements InvocationHandler {

    private final Class<?> mDataInterface;
    private final Map<String, Object> mValues = new HashMap<String, Object>();

    /**
     * apiLevel is the client API level the object is made for; every level this client knows has
     * the same getters.
     */
    DataObjectInvocationHandler(Class<?> dataInterface, int apiLevel) {
        mDataInterface = dataInterface;
    }

    /** Registers the value that the getter of that name returns. */
    void setter(String name, Object value) {
        mValues.put(name, value);
    }

    Object getter(String name) {
        return mValues.get(name);
    }

    Object createProxyInstance() {
        return Proxy.newProxyInstance(mDataInterface.getClassLoader(), new Class<?>[] { mDataInterface }, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        return mValues.get(method.getName());
    }
}
