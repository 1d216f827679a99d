package com.obsatro.map;

/**
 * Raised by MapHolder.createInstance when the native side rejects the Environment. Holds no
 * native state, so delete() is empty.
 */
@SuppressWarnings("serial")
public class InvalidEnvironment extends Exception {
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
  }

  public InvalidEnvironment(String message) {
    super(message);
  }
}
