package com.obsatro.pnd.maplib;

/**
 * Thrown when a marker cannot be added to or changed in its layer.
 */
public class MarkerOperationException extends Exception {

    private static final long serialVersionUID = 4170359826105823021L;

    public MarkerOperationException(String detailMessage) {
        super(detailMessage);
    }
}
