/*
 * Carries a single EventType fixed at construction, with no payload. Subscribers can only tell
 * events apart by that type.
 */
package com.norbetro.print.event;

/**
 * EventBus message between screens; subscribers switch on its type.
 */
public class YDMessageEvent {

    public enum EventType {
        UPLOAD_SUCCESS,
        SIGN_IN_SUCCESS,
        REFRESH_ACCOUNT_BIND,
        CLOSE_ACTIVITY,
        GO_IN_FILE_EDIT_MODE,
        EXIT_FILE_EDIT_MODE
    }

    private final EventType type;

    public YDMessageEvent(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return type;
    }
}
