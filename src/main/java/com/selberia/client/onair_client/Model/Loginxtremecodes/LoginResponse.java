package com.selberia.client.onair_client.Model.Loginxtremecodes;

import q8.b_2;

/**
 * The player API's login reply. It is also stored whole as JSON ("profile_json"), from which the
 * account screen reads user_info.max_connections and user_info.status.
 */
public class LoginResponse {

    @b_2("user_info")
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {

        @b_2("auth")
        private int auth;

        @b_2("status")
        private String status;

        /**
         * A number of epoch seconds, a numeric string, or null for an account without expiry.
         */
        @b_2("exp_date")
        private Object expDate;

        @b_2("max_connections")
        private String maxConnections;

        public int getAuth() {
            return auth;
        }

        public Object getExpDate() {
            return expDate;
        }

        public String getMaxConnections() {
            return maxConnections;
        }
    }
}
