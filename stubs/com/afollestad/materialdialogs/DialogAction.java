/* Stand-in for material-dialogs 0.9 (com.afollestad.materialdialogs), served only as a support-library build: a small replacement over android.app.AlertDialog. */
package com.afollestad.materialdialogs;

/**
 * The dialog button that was pressed.
 */
public enum DialogAction {
    /**
     * No NEUTRAL, unlike material-dialogs.
     */
    POSITIVE, NEGATIVE
}
