/*
 * Declares the application's Glide module with no overrides, keeping Glide's default
 * configuration.
 */
package com.norbetro.print.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class YDAppGlideModule extends AppGlideModule {}
