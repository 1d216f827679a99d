package com.obsatro.pnd.maplib;

/**
 * Implemented by external classes that monitor the map and
 * track user actions
 */
interface MapActionListener {
    /**
     * Tracks press on the screen
     *
     * @param x coordinate
     * @param y coordinate
     */
    void startTranslation(int x, int y);

    /**
     *  Tracks release of the screen press
     */
    void endTranslation();

    /**
     * Tracks moving the map with mouse after first press
     *
     * @param initialX starting coordinate
     * @param initialY starting coordinate
     * @param currentX coordinate
     * @param currentY coordinate
     */
    void onDrag(int initialX, int initialY, int currentX, int currentY);

    /**
     * Tracks diameter of the circle which can contain all possible fingers
     * and is changing while pinch is being performed
     *
     * @param x center of screen, x
     * @param y center of screen, y
     * @param diameter of pinch
     */
    void onPinch(int x, int y, float diameter);

    /**
     * Called when entire map is touched (not a marker)
     * Interprets a type of gesture as a regular tap
     *
     * @param x coordinate, where tap happened
     * @param y coordinate, where tap happened
     */
    void onTap(int x, int y);

    /**
     * Called when entire map is touched (not a marker)
     * Interprets a type of gesture as a double tap
     *
     * @param x coordinate, where tap happened
     * @param y coordinate, where tap happened
     */
    void onDoubleTap(int x, int y);

    /**
     * Called when entire map is touched (not a marker)
     *
     * @param x coordinate, where tap happened
     * @param y coordinate, where tap happened
     */
    void onLongPress(int x, int y);

    /**
     * Called when entire map is touched (not a marker)
     *
     * @param x coordinate, where tap happened
     * @param y coordinate, where tap happened
     */
    void onLongPressReleased(int x, int y);
    
    /**
     * Hit-tests markers at the point. In MapActionListenerImp a hit is reported through
     * onMarkerSelected, and the caller then skips the renderable and map handling.
     */
    void handleMarkerTouch(int x, int y, MapListener.TouchType type);


    /**
     * Returns true when a renderable took the touch, so the caller does not report a map touch.
     * MapActionsMichi always returns false.
     */
    boolean handleRenderableTouch(int x, int y, MapListener.TouchType type);
}
