/*
 * Holds the app's custom permission name as a string constant.
 */
package com.renremex.catering.callcenter3;

public final class Manifest {
  public static final class permission {
    public static final String RECEIVE_MSG="com.renremex.catering.callcenter3.permission.RECEIVE_MSG";
  }
}
