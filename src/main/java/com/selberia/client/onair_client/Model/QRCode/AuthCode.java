/*
 * Holds a single auth_code string in a Serializable bean; it can be read and written through the
 * getter and setter or through the public field directly.
 */
package com.selberia.client.onair_client.Model.QRCode;

import java.io.Serializable;

public class AuthCode implements Serializable {
    public String auth_code;

    public AuthCode() {
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    @Override
    public String toString() {
        return "AuthCode{" +
                "auth_code='" + auth_code + '\'' +
                '}';
    }
}
