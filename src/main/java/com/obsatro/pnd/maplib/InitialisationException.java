package com.obsatro.pnd.maplib;

import android.support.annotation.NonNull;

/**
 * Thrown when a class cannot be initialised.
 */
class InitialisationException extends RuntimeException {

  /**
   * Unchecked, so callers need not declare it. The fixed ID keeps serialized instances compatible
   * when the class changes.
   */
  private static final long serialVersionUID = -2692244725714110635L;

  /**
   * Constructs a new InitialisationException.
   * 
   * @param message
   *          [not null] a message to explain the exception.
   */
  public InitialisationException(@NonNull String message) {
    super(message);
  }

  /**
   * Constructs a new InitialisationException.
   * 
   * @param message
   *          [not null] a message to explain the exception.
   * @param cause
   *          [not null] Throwable exception that caused this InitialisationException.
   */
  public InitialisationException(@NonNull String message, @NonNull Throwable cause) {
    super(message, cause);
  }

}
