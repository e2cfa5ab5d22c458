/*
 * Contract with one no-argument callback, viewOnclick, that returns nothing.
 */
package com.norbetro.print.ui.account.signin.interfac;

public interface SignInViewInterface{
    public void viewOnclick();

}
