// Stand-in for the MapViewer2 binding (com.obsatro.mapviewer2.mapviewer): the viewer's layers, held in
// memory. Stock layers are named by their TiMapViewer2StockLayer ordinal, custom layers by the id that
// CreateCustomLayer gives. A custom layer holds elements, each described by a JSON array with one
// pushpin ([{"type": "pushpin", "latitude": .., "longitude": .., "icon": .., ...}]) and named by a
// handle unique in the viewer. Custom layers are drawn in the order they were made, the last on top.
package com.obsatro.mapviewer2.mapviewer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class CMapViewer2Layers {
    /** Above every stock layer ordinal. */
    private static final long FIRST_CUSTOM_LAYER = 100;

    private final Set<Long> mHidden = new HashSet<Long>();
    private final LinkedHashMap<Long, LinkedHashMap<Long, String>> mCustomLayers = new LinkedHashMap<Long, LinkedHashMap<Long, String>>();
    private long mNextLayer = FIRST_CUSTOM_LAYER;
    private long mNextElement = 1;

    public void SetLayerVisibility(long layer, boolean visible) {
        if (visible) {
            mHidden.remove(layer);
        } else {
            mHidden.add(layer);
        }
    }

    public boolean GetLayerVisibility(long layer) {
        return !mHidden.contains(layer);
    }

    public long CreateCustomLayer() {
        mCustomLayers.put(mNextLayer, new LinkedHashMap<Long, String>());
        return mNextLayer++;
    }

    public void ReleaseCustomLayer(long layer) {
        mCustomLayers.remove(layer);
        mHidden.remove(layer);
    }

    /** @return the new element's handle, 0 when there is no such layer. */
    public long AddCustomElement(long layer, String description) {
        LinkedHashMap<Long, String> elements = mCustomLayers.get(layer);
        if (elements == null) {
            return 0;
        }
        elements.put(mNextElement, description);
        return mNextElement++;
    }

    /** @return false when the layer holds no such element. */
    public boolean UpdateCustomElement(long layer, long handle, String description) {
        LinkedHashMap<Long, String> elements = mCustomLayers.get(layer);
        if (elements == null || !elements.containsKey(handle)) {
            return false;
        }
        elements.put(handle, description);
        return true;
    }

    public void RemoveCustomElement(long layer, long handle) {
        LinkedHashMap<Long, String> elements = mCustomLayers.get(layer);
        if (elements != null) {
            elements.remove(handle);
        }
    }

    /** @return the element's description, null when the layer holds no such element. */
    public String GetCustomElement(long layer, long handle) {
        LinkedHashMap<Long, String> elements = mCustomLayers.get(layer);
        return elements == null ? null : elements.get(handle);
    }

    /** Draws the layer right above the lower one. */
    public void PutCustomLayerAbove(long layer, long lowerLayer) {
        if (!mCustomLayers.containsKey(layer)) {
            return;
        }
        List<Long> order = new ArrayList<Long>(mCustomLayers.keySet());
        order.remove(layer);
        order.add(order.indexOf(lowerLayer) + 1, layer);
        LinkedHashMap<Long, LinkedHashMap<Long, String>> layers = new LinkedHashMap<Long, LinkedHashMap<Long, String>>(mCustomLayers);
        mCustomLayers.clear();
        for (Long id : order) {
            mCustomLayers.put(id, layers.get(id));
        }
    }

    /** The visible elements as (handle, description), the topmost first. */
    List<Object[]> visibleElementsFromTop() {
        List<Object[]> result = new ArrayList<Object[]>();
        for (Long layer : mCustomLayers.keySet()) {
            if (GetLayerVisibility(layer)) {
                for (java.util.Map.Entry<Long, String> element : mCustomLayers.get(layer).entrySet()) {
                    result.add(0, new Object[] { element.getKey(), element.getValue() });
                }
            }
        }
        return result;
    }
}
