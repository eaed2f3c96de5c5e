/*
 * Receives the body of a successful string request from Utils.
 */
package com.melmeno.dsc.helpers;

public interface VolleyCallback {
    void onSuccessResponse(String response);
}
