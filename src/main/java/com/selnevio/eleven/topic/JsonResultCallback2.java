/*
 * Callback taking a JSON result together with a string bvm.
 */
package com.selnevio.eleven.topic;

import org.json.JSONObject;

public interface JsonResultCallback2 {
	public void onResult(JSONObject result,String bvm);
}
