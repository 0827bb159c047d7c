/*
 * Declares an empty class with no fields or behaviour.
 */
package com.prilelor.e161702.utils;

public class Corner {
}
