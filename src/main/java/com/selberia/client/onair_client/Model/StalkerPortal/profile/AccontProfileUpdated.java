/*
 * Plain data holder with four String fields, nested inside AccontProfileJs under the "updated"
 * key.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.profile;

import q8.b_2;

public class AccontProfileUpdated {

    @b_2("id")
    public String id;

    @b_2("vclub")
    public String vclub;

    @b_2("anec")
    public String anec;

    @b_2("uid")
    public String uid;


}
