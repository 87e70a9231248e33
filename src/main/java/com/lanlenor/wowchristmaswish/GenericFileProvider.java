/*
 * Subclasses FileProvider unchanged, inheriting its content-URI file-sharing behaviour.
 */
package com.lanlenor.wowchristmaswish;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
