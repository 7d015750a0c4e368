/*
 * Response wrapper for the user's coin balance: a status code and a list of coin entries, each
 * carrying the money amount, mobile number and third-party user name.
 */
package com.velvetia.gameguess.mode;

import java.util.List;

/**
 * The user's coin balance as /yxt/api/user/{id} and /User/gettzb answer it: code 1 is success.
 */
public class UserVelvetia {

    private int code;
    /**
     * Held as a list even though it describes one user; getUser returns it directly, so check it
     * is non-null and non-empty before reading an entry.
     */
    private List<VelvetiaCoin> user;

    public int getCode() {
        return code;
    }

    public List<VelvetiaCoin> getUser() {
        return user;
    }

    public static class VelvetiaCoin {
        private int money;
        private String mobile;
        private String thirdUserName;

        public int getMoney() {
            return money;
        }

        public String getMobile() {
            return mobile;
        }

        public String getThirdUserName() {
            return thirdUserName;
        }
    }
}
