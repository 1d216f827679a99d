package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;

import com.obsatro.map.Layer;
import com.obsatro.map.Map;

/**
 * A RenderableLayer contains a collection of renderable and can render all of them at once by
 * calling their own render methods in a row. The work is delegated to a
 * {@link RenderableLayerStrategy}.
 */
public class RenderableLayer extends Renderable implements DataChangeListener {

    @NonNull
    private RenderableLayerStrategy mRenderableLayerStrategy;

    /**
     * The public constructor draws children itself through render(). The Map constructor instead
     * hands children to a layer of that map.
     */
    public RenderableLayer() {
        super(true, true, 0);
        mRenderableLayerStrategy = new RenderableLayerRichfieldStrategy();
    }

    /**
     * The strategy creates a new layer on the map as soon as it is built.
     */
    RenderableLayer(@NonNull final Map map) {
        super(true, true, 0);
        mRenderableLayerStrategy = new RenderableLayerMichiStrategy(map);
    }

    /**
     * Adds a new {@link Renderable} to the list of existing renderable.
     *
     * @param renderable - the new renderable to be added
     */
    public void add(final Renderable renderable) {
        mRenderableLayerStrategy.add(renderable);
    }

    /**
     * Removes a previously added {@link Renderable} from the list of renderable.
     *
     * @param renderable - the renderable need to be removed.
     * @return true if the renderable was removed
     */
    public boolean remove(final Renderable renderable) {
        return mRenderableLayerStrategy.remove(renderable);
    }

    /**
     * @param renderable the renderable to be looked for
     * @return true if the collection contains the given {@link Renderable}.
     */
    public boolean contains(final Renderable renderable) {
        return mRenderableLayerStrategy.contains(renderable);
    }

    /**
     * Removes all renderable from this layer.
     */
    public void clear() {
        mRenderableLayerStrategy.clear();
    }

    /**
     * @return if the collection contains any renderable
     */
    public boolean isEmpty() {
        return mRenderableLayerStrategy.isEmpty();
    }

    /**
     * @return current size of internal renderable list.
     */
    public int size() {
        return mRenderableLayerStrategy.size();
    }

    @Override
    public void setVisibility(final boolean visible) {
        super.setVisibility(visible);
        // The strategy's flags are the ones that render and getRenderableAt read.
        mRenderableLayerStrategy.setVisibility(visible);
    }

    @Override
    public void selectable(final boolean selectable) {
        super.selectable(selectable);
        mRenderableLayerStrategy.selectable(selectable);
    }

    @Override
    public void setZIndex(int zIndex) {
        super.setZIndex(zIndex);
        // Forwarding lets the strategy notify its listener with the new z index.
        mRenderableLayerStrategy.setZIndex(zIndex, this);
    }

    /**
     * Render method for RenderableLayer. Calls all render methods of all renderable in this layer
     *
     * @param renderTarget Render target
     * @param renderState Configuration of OpenGL
     */
    @Override
    void render(RenderTarget renderTarget, RenderState renderState) {
        mRenderableLayerStrategy.render(renderTarget, renderState);
    }

    @Override
    public void update() {
        mRenderableLayerStrategy.update();
    }

    @Override
    void addTo(@NonNull final Layer layer) {
        mRenderableLayerStrategy.addTo(layer);
    }

    @Override
    void removeFrom(@NonNull final Layer layer) {
        mRenderableLayerStrategy.removeFrom(layer);
   }

    @Override
    public boolean isValid() {
        return mRenderableLayerStrategy.isValid();
    }

    @Override
    public void release() {
        mRenderableLayerStrategy.release();
    }

    @Override
    public void registerDataChangeListener(final DataChangeListener listener) {
        // The strategy keeps a single listener, so registering replaces any earlier one.
        mRenderableLayerStrategy.registerDataChangeListener(listener);
    }

    @Override
    public void unregisterDataChangeListener(final DataChangeListener listener) {
        mRenderableLayerStrategy.unregisterDataChangeListener(listener);
    }

    @Override
    public void onDataChanged(final Renderable renderable) {
        // The strategy removes the child and re-inserts it at its sorted position.
        mRenderableLayerStrategy.onDataChanged(renderable);
    }

    @Override
    public Renderable getRenderableAt(final double[] geoPoint, final double tolerance) {
        // The second argument is passed on unchanged as the strategy's tolerance.
        return mRenderableLayerStrategy.getRenderableAt(geoPoint, tolerance);
    }

    void updateStrategy(@NonNull final RenderableLayerStrategy renderableLayerStrategy) {
        // Called by the Michi strategy when a nested layer is added, so the child uses the same
        // map. Renderables held by the replaced strategy move to the new one in their order; the
        // parent then adds them to the map.
        for (final Renderable renderable : mRenderableLayerStrategy.mRenderables) {
            renderable.unregisterDataChangeListener(mRenderableLayerStrategy);
            renderable.registerDataChangeListener(renderableLayerStrategy);
            renderableLayerStrategy.mRenderables.add(renderable);
        }
        mRenderableLayerStrategy = renderableLayerStrategy;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // The strategy's hash includes its renderable list. Adding or removing children changes
        // this layer's hash and its tie-break order in a parent layer.
        result = prime * result + mRenderableLayerStrategy.hashCode();
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (!(obj instanceof RenderableLayer)) {
            return false;
        }
        final RenderableLayer other = (RenderableLayer) obj;
        return mRenderableLayerStrategy.equals(other.mRenderableLayerStrategy);
    }
}
