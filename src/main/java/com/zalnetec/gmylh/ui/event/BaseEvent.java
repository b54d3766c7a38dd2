/*
 * Root of the app's EventBus events; a subscriber that takes BaseEvent receives every subclass.
 */
package com.zalnetec.gmylh.ui.event;

public class BaseEvent {

    public BaseEvent() {
    }
}
