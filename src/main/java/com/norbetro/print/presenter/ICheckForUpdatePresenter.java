/*
 * Presenter contract for starting a check for a newer app version.
 */
package com.norbetro.print.presenter;

public interface ICheckForUpdatePresenter {

    void checkForUpdate();
}
