/*
 * Data-less event; HomeFragment reacts to it by switching its pager to page zero.
 */
package com.zalnetec.gmylh.ui.event;

public class LoginSuccessEvent extends BaseEvent{

    public LoginSuccessEvent(){
        super();
    }
}
