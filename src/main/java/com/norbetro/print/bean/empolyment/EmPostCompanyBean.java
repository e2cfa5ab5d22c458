/*
 * Shaped exactly like EmPostBean but a separate type, so a subscriber keyed on one class never
 * receives the other's events.
 */
package com.norbetro.print.bean.empolyment;

/**
 * EventBus event posted after a company subscription changes, so the subscribed-company list
 * reloads when changed is true.
 */
public class EmPostCompanyBean {

    private boolean changed;

    public EmPostCompanyBean(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
