/*
 * Declares an empty public class with no fields or methods.
 */
package com.norbetro.print.activities;

public class DataBindingTriggerClass {
}
