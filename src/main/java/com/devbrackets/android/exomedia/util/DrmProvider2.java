/*
 * Plain class with no fields, constructors or methods of its own.
 */
package com.devbrackets.android.exomedia.util;

public class DrmProvider2 {
}
