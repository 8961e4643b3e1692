/*
 * Callback type that receives a single JSONObject result through onResult2.
 */
package com.selnevio.eleven.topic;

import org.json.JSONObject;

public interface JsonCallback {
    public void onResult2(JSONObject json);
}
