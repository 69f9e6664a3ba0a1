/*
 * Serializable configuration type that declares no fields or methods.
 */
package com.devbrackets.android.exomedia.plugins.video;

import java.io.Serializable;

public class OmnitureConfig implements Serializable {
}
