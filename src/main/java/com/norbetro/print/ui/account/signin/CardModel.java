/*
 * Plain data for one card: its lebi amount and whether it is a red card.
 */
package com.norbetro.print.ui.account.signin;

public class CardModel {

    private int lebi;
    private boolean isred;

    public int getLebi() {
        return lebi;
    }

    public void setLebi(int lebi) {
        this.lebi = lebi;
    }

    public boolean isIsred() {
        return isred;
    }

    public void setIsred(boolean isred) {
        this.isred = isred;
    }
}
