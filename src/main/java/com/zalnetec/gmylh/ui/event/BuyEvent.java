/*
 * Data-less event; subscribers tell it apart only by its class.
 */
package com.zalnetec.gmylh.ui.event;

public class BuyEvent extends BaseEvent {

    public BuyEvent() {
        super();
    }
}
