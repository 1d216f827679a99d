/*
 * Declares an empty public class with no fields or methods.
 */
package com.obnerel.mobilelistener;

public class TomTom {
}
