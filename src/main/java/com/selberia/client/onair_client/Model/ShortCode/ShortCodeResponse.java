/*
 * Holds a portal address and a portal name as private strings. Each carries a b_2 annotation with
 * its snake_case key and is reachable only through its getter and setter; both start null.
 */
package com.selberia.client.onair_client.Model.ShortCode;

import q8.b_2;

public class ShortCodeResponse {

    @b_2("portal_address")
    private String portalAddress;

    @b_2("portal_name")
    private String portalName;

    public String getPortalAddress() {
        return portalAddress;
    }

    public String getPortalName() {
        return portalName;
    }

    public void setPortalAddress(String portalAddress) {
        this.portalAddress = portalAddress;
    }

    public void setPortalName(String portalName) {
        this.portalName = portalName;
    }
}
