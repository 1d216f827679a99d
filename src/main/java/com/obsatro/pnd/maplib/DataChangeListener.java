package com.obsatro.pnd.maplib;

/**
 * Told when a {@link Renderable} changed in a way that its layer must know about.
 */
interface DataChangeListener {

    void onDataChanged(Renderable renderable);
}
