/*
 * Declares an empty public class with no fields or methods.
 */
package com.adventnet.webmon.android;

public class Pconf {
}
