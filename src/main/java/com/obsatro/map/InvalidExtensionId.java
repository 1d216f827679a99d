package com.obsatro.map;

/**
 * Raised by the extensions and the camera operator stack for an extension identifier the native
 * side rejects. Holds no native state, so delete() is empty.
 */
@SuppressWarnings("serial")
public class InvalidExtensionId extends Exception {
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
  }

  public InvalidExtensionId(String message) {
    super(message);
  }
}
