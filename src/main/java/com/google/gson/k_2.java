/*
 * RuntimeException base that h_2 and n_2 extend; its constructors only forward message and cause.
 */
package com.google.gson;

public class k_2 extends RuntimeException {

    public k_2(Exception e) {
        super(e);
    }

    public k_2(String s) {
        super(s);
    }

    public k_2(String s, Exception e) {
        super(s, e);
    }

}
