package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.obsatro.map.Layer;
import com.obsatro.map.Map;

import java.util.Collections;

/**
 * A RenderableLayerMichiStrategy keeps a sorted collection of renderable and adds them to a layer
 * of the given map.
 */
class RenderableLayerMichiStrategy extends RenderableLayerStrategy {

    @NonNull
    private final Map mMap;
    @NonNull
    private final Layer mLayer;

    RenderableLayerMichiStrategy(@NonNull final Map map) {
        mMap = map;
        // Each strategy instance adds its own layer to the map, including the one created for
        // every nested layer.
        mLayer = map.addLayer();
    }

    @Override
    void addTo(@NonNull final Layer layer) {
        // The layer argument is ignored. Children always go to this strategy's own map layer.
        synchronized (mLock) {
            for (final Renderable renderable : mRenderables) {
                renderable.addTo(mLayer);
            }
        }
    }

    @Override
    void removeFrom(@NonNull final Layer layer) {
        synchronized (mLock) {
            for (final Renderable renderable : mRenderables) {
                renderable.removeFrom(mLayer);
            }
        }
    }

    @Override
    public void setVisibility(final boolean visible) {
        super.setVisibility(visible);
        // Hidden, the layer takes its renderables off the map layer; shown, it puts the visible
        // ones back in z order.
        synchronized (mLock) {
            for (final Renderable renderable : mRenderables) {
                renderable.removeFrom(mLayer);
                if (visible && renderable.isVisible()) {
                    renderable.addTo(mLayer);
                }
            }
        }
    }

    @Nullable
    @Override
    public Renderable getRenderableAt(@NonNull double[] geoPoint, double tolerance) {
        // Hit-testing is not supported here: always null.
        return null;
    }

    @Override
    void add(@NonNull final Renderable renderable) {
        if (renderable instanceof RenderableLayer) {
            ((RenderableLayer) renderable).updateStrategy(new RenderableLayerMichiStrategy(mMap));
        }
        renderable.registerDataChangeListener(this);
        sortedInsert(renderable);
    }

    @Override
    protected void sortedInsert(@NonNull final Renderable renderable) {
        synchronized (mLock) {
            int insertionPoint = Collections.binarySearch(mRenderables, renderable, mComparator);
            // Decodes binarySearch's negative result: -3 means insert at index 2. A found tie
            // inserts before the matching element.
            insertionPoint = (insertionPoint < 0) ? -insertionPoint - 1 : insertionPoint;

            if (insertionPoint < mRenderables.size()) {
                mRenderables.add(insertionPoint, renderable);
                // Invisible renderables, and all while the layer is hidden, are kept in the list,
                // in order, but are not added to the map layer.
                if (isVisible() && renderable.isVisible()) {
                    // Re-add the following renderables so they stay above the inserted one
                    for (int i = insertionPoint + 1; i < mRenderables.size(); i++) {
                        mRenderables.get(i).removeFrom(mLayer);
                    }

                    renderable.addTo(mLayer);

                    for (int i = insertionPoint + 1; i < mRenderables.size(); i++) {
                        if (mRenderables.get(i).isVisible()) {
                            mRenderables.get(i).addTo(mLayer);
                        }
                    }
                }
            } else {
                mRenderables.add(renderable);
                if (isVisible() && renderable.isVisible()) {
                    renderable.addTo(mLayer);
                }
            }
        }

    }

    @Override
    protected void onRenderableRemoved(@NonNull final Renderable renderable) {
        // Also called for invisible renderables that were never added to the map layer.
        renderable.removeFrom(mLayer);
    }
}
