/*
 * Holds one shared string key constant, codeInfo, for use elsewhere.
 */
package com.norbetro.print.lib.utils;

public class Constants {
    public static final String CODE_INFO = "codeInfo";
}
