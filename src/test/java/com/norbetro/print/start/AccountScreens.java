/*
 * Helpers that the account tests share: typing an SMS code one digit per box, waiting for a toast
 * that may already have been followed by others, and clicking inside the dialog shown last.
 */
package com.norbetro.print.start;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.norbetro.print.AppTestBase;
import com.norbetro.print.activities.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps through the account screens that the start and account tests share. */
abstract class AccountScreens extends AppTestBase {

    /** Types the code into SmsCodeActivity's six boxes, one digit each, as the user does. */
    protected void typeSmsCode(Activity sms, String code) {
        int[] boxes = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4, R.id.et_code_5, R.id.et_code_6};
        for (int i = 0; i < boxes.length; i++) {
            // Each box gets one character, so the code needs at least six characters; a shorter
            // one throws StringIndexOutOfBoundsException. For example, 482913 types 4 into the
            // first box and 3 into the sixth.
            type(sms, boxes[i], code.substring(i, i + 1));
        }
    }

    /** Waits until the app has shown this toast, whatever came after it (the main screen's tabs load at once). */
    protected void waitForShownToast(String text) {
        // ShadowToast.showedToast looks through every toast shown so far, so later toasts cannot
        // hide this one.
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /** Clicks a view of the dialog shown last (the app's bottom sheets show an inner dialog). */
    protected void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        View view = dialog.findViewById(id);
        // The failure message names the id by its resource entry name, so it is readable.
        assertNotNull("no view " + dialog.getContext().getResources().getResourceEntryName(id) + " in the dialog", view);
        view.performClick();
        idle();
    }
}
