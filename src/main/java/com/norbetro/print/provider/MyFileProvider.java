/*
 * Empty subclass of androidx FileProvider that inherits all its content-URI file sharing
 * unchanged.
 */
package com.norbetro.print.provider;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
