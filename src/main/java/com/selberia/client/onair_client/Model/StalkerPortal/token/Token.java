/*
 * Holds a nested Js object whose two fields, token and random, are plain Strings.
 */
package com.selberia.client.onair_client.Model.StalkerPortal.token;

import q8.b_2;

public class Token {

    @b_2("js")
    public Js js;

    public static class Js {

        @b_2("token")
        public String token;
        @b_2("random")
        public String random;
    }
}
