/*
 * Callback that receives one JSONObject result through onResult.
 */
package com.selnevio.eleven.topic;

import org.json.JSONObject;

public interface JsonResultCallback {
     void onResult(JSONObject json);

}
