/*
 * Wraps a single RadioJs tagged with the b_2 key js, read and replaced through its getter and
 * setter.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.Radio;

import q8.b_2;

public class Radio {

    @b_2("js")
    private RadioJs js;

    public RadioJs getJs() {
        return js;
    }

    public void setJs(RadioJs js) {
        this.js = js;
    }
}
