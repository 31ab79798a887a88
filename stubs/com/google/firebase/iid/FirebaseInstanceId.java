/*
 * Stand-in for Firebase's instance id, which needs Google's servers: this install's token is a
 * random id made once.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null here, unlike Firebase's, which returns null until a token exists.
     */
    public String getToken() {
        return token;
    }
}
