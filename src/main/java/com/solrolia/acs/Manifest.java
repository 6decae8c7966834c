/*
 * Permission name strings under the app's package, held as constants in a nested permission class.
 */
package com.solrolia.acs;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.solrolia.acs.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE="com.solrolia.acs.permission.RECEIVE_ADM_MESSAGE";
    }
}
