/*
 * Carries one changed flag, set by the constructor and changeable later through setChanged, so one
 * instance can be posted more than once.
 */
package com.norbetro.print.bean.empolyment;

/**
 * EventBus event: changed is true when the listed data changed and should reload.
 */
public class EmPostBean {

    private boolean changed;

    public EmPostBean(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
