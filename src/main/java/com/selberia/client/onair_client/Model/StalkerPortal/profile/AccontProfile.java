/*
 * Wraps one AccontProfileJs tagged "js", with a getter and setter; construction requires the
 * nested object as an argument.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.profile;

import q8.b_2;

public class AccontProfile {

    @b_2("js")
    public AccontProfileJs js;

    public AccontProfile(AccontProfileJs js) {
        this.js = js;
    }

    public AccontProfileJs getJs() {
        return js;
    }

    public void setJs(AccontProfileJs js) {
        this.js = js;
    }
}
