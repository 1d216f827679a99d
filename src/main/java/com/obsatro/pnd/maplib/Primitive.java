/*
 * Keeps a list of data change listeners and calls each one with this object whenever
 * notifyDataChanged runs. setZIndex stores the new index first and then notifies, so a listener
 * such as a layer strategy can re-sort the item by its new z index. release sets only a removal
 * mark, and addTo and removeFrom do nothing. equals and hashCode extend the base versions with
 * that mark.
 */
package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;

import com.obsatro.map.Layer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for renderables that notify their registered listeners when their data changes.
 */
public abstract class Primitive extends Renderable {

    static final int COORDINATES_PER_VERTEX = 2;
    static final int FLOAT_SIZE_BYTES = 4;
    private boolean mMarkedForRemove;
    /**
     * Duplicates are allowed, so a listener registered twice is called twice per change, and
     * remove drops only one occurrence.
     */
    private final List<DataChangeListener> mDataChangeListeners;

    protected Primitive(final boolean visible, final boolean selectable, final int zIndex) {
        super(visible, selectable, zIndex);
        mDataChangeListeners = new ArrayList<>();
    }

    @Override
    public void setZIndex(int zIndex) {
        super.setZIndex(zIndex);
        // Notifying after super stores the index lets listeners that re-sort read the new value.
        notifyDataChanged();
    }

    protected void notifyDataChanged() {
        for (final DataChangeListener listener : mDataChangeListeners) {
            listener.onDataChanged(this);
        }
    }

    @Override
    void addTo(@NonNull final Layer layer) {
    }

    @Override
    void removeFrom(@NonNull final Layer layer) {
    }

    @Override
    public void release() {
        mMarkedForRemove = true;
    }

    boolean isMarkedForRemove() {
        return mMarkedForRemove;
    }

    @Override
    public void registerDataChangeListener(DataChangeListener listener) {
        mDataChangeListeners.add(listener);
    }

    @Override
    public void unregisterDataChangeListener(DataChangeListener listener) {
        mDataChangeListeners.remove(listener);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (mMarkedForRemove ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = true;
        if (this == obj) {
            result = true;
        } else if (super.equals(obj) == false) {
            result = false;
        } else if (!(obj instanceof Primitive)) {
            result = false;
        } else {
            final Primitive other = (Primitive) obj;
            // Two primitives are equal only when the base fields match and both have the same
            // removal mark.
            if (mMarkedForRemove != other.mMarkedForRemove) {
                result = false;
            }
        }
        return result;
    }
}
