/*
 * Sends HTTP POST requests with the Apache HttpClient and parses each response body as a
 * JSONObject. postIfOnline checks that some network is connected before calling postForm. postForm
 * builds a fresh client, configures it through setTimeouts, setRetryHandler, addInterceptors and
 * applyProxy, sends a UTF-8 form body, and hands the request to the private executeJson.
 * uploadImages builds its own client with longer timeouts and a multipart body of files plus a
 * text part. Each method shuts down its client's connection manager when it finishes, so no
 * connection state is shared between calls.
 */
package com.selnevio.eleven.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selnevio.eleven.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebUtils {
	/**
	 * Returns null both when no network is connected and when postForm fails, so callers cannot
	 * tell the two apart.
	 */
	public static JSONObject postIfOnline(String urlServer, List postParams,Context contexts) {

		if (isNetworkAvailable(contexts)) {
			return postForm(urlServer, postParams,contexts);
		} else {			
			return null;
		}
	}
	/**
	 * 上传图片
	 * 
	 * @param nameValuePairs
	 * @param requestData
	 * @param controller
	 * @param method
	 * @param flag
	 * @return
	 */
	public static JSONObject uploadImages(List nameValuePairs, String requestData, String controller, String method,boolean flag) throws IOException, JSONException {
		String result = null;

		HttpClient httpclient = new DefaultHttpClient();
		
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,  HttpVersion.HTTP_1_1);
		// Both timeouts are 180000 ms, or three minutes, against the 15 s that setTimeouts gives
		// form posts. This client gets no proxy, retry handler or interceptors.
		httpclient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 180000);
		httpclient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 180000);
		
		// controller is used as the full request URL.
		HttpPost httppost = new HttpPost(controller);
		// 传递图片
		MultipartEntity reqEntity = new MultipartEntity();
		if (nameValuePairs != null) {

			for (int i = 0; i < nameValuePairs.size(); i++) {

				// Each pair's value is read as a local file path, and its name is ignored.
				File file = new File(((NameValuePair) nameValuePairs.get(i))
						.getValue());
				// method is passed as the MIME type of every file part.
				ContentBody foo = new FileBody(file, method);
				// flag picks the part name for every file in the list: "upfile" for a single
				// image, "upfile[]" for several.
				if (flag) {
					LogUtils.logInfo("DB", "单张图片");
					reqEntity.addPart("upfile", foo);
				} else {
					reqEntity.addPart("upfile[]", foo);
					LogUtils.logInfo("DB", "多张图片");
				}

			}
			// The request text is sent as a UTF-8 "data" part after all file parts.
			reqEntity.addPart("data", new StringBody(requestData,Charset.forName("UTF-8")));
			LogUtils.logInfo("WebPostUtils", "urlServer==" + controller);
			
			httppost.setEntity(reqEntity);
			
			
			LogUtils.logInfo("webUtil","httppost=="+httppost);
			try {
				HttpResponse httpresponse = httpclient.execute(httppost);

				HttpEntity resEntity = httpresponse.getEntity();
				System.out.println(httpresponse.getStatusLine());

				// A non-200 status or missing body yields an empty JSONObject rather than null;
				// null is returned only when nameValuePairs is null.
				if (resEntity != null && 200 == httpresponse.getStatusLine().getStatusCode()) {
					
					result = EntityUtils.toString(resEntity,"utf-8");
					LogUtils.logDebug("WebPostUtils", "result=" + result);
					
					
					
				       // Drops a leading byte order mark, which would otherwise make the JSON
				       // parse fail.
				       if (result != null && result.startsWith("\ufeff")) {
				             	result = result.substring(1);
					}
					JSONTokener jsonParser = new JSONTokener(result);
					// Invalid JSON throws JSONException to the caller, unlike executeJson, which
					// returns null.
					JSONObject mee = new JSONObject(jsonParser);

					return mee;
					
				} else {
					return  new JSONObject();
				}
			} finally {

				// Runs on every path once the request is attempted, including when sending or
				// parsing throws. The exception still reaches the caller.
				httpclient.getConnectionManager().shutdown();
			}
		}else{
			return null;
		}
		
	}

	/**
	 * 执行http请求
	 * 
	 * @param request
	 * @return JSONObject
	 * 
	 */
	
	public static JSONObject executeJson(HttpUriRequest request) {
		// Runs the request on a new DefaultHttpClient with default parameters.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			return executeJson(httpclient, request);
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	private static JSONObject executeJson(HttpClient httpclient, HttpUriRequest request) {
		// Runs the request on the given client. Returns null on a
		// non-200 status, a missing body, an I/O error or invalid JSON.
		String result = null;
		int statusCode = 400;
		try {
			HttpResponse httpresponse = httpclient.execute(request);
			
			statusCode = httpresponse.getStatusLine().getStatusCode();
			HttpEntity resEntity = httpresponse.getEntity();

			if (resEntity != null&& 200==statusCode) {
				result = EntityUtils.toString(resEntity,"utf-8");
				LogUtils.logInfo("WebPostUtils", "result----200-----" + result);
				
				return new JSONObject(result);
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void applyProxy(Context context,DefaultHttpClient httpclient)
    {
    	 //Apply proxy setting
		ProxyConfig proxy = ProxyResolver.getProxy(context);
		// Without a resolved, enabled proxy, the client keeps its default direct route.
		if (proxy != null && proxy.isEnabled())
		{
			HttpHost proxyHost = new HttpHost(proxy.getHost(), proxy.getPort());
			httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,  proxyHost);
		}
    }
    
    public static void setTimeouts(DefaultHttpClient httpclient)
    {
	    // 15000 ms, or 15 s, is used both for connecting and for waiting on socket data.
	    int timeoutConnection = 15000;
	    httpclient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeoutConnection);
	    int timeoutSocket = 15000;
	    httpclient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeoutSocket);
    }
    
    public static void setRetryHandler(DefaultHttpClient httpclient)
    {
    	RequestRetryHandler retryHandler = new RequestRetryHandler();
    	httpclient.setHttpRequestRetryHandler(retryHandler);
    }
    public static void addInterceptors(DefaultHttpClient httpClient) {

        final HttpRequestInterceptor REQUEST_INTERCEPTOR = new RequestInterceptor();
        final HttpResponseInterceptor RESPONSE_INTERCEPTOR = new ResponseInterceptor();
        
        httpClient.addRequestInterceptor (REQUEST_INTERCEPTOR);
        httpClient.addResponseInterceptor(RESPONSE_INTERCEPTOR);
    }
    
    public static boolean isNetworkAvailable(Context context)
    {
    	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
        	return false;
		// Returns true if any known network, not only the active one, is CONNECTED; a null array
		// counts as offline.
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
    }
    
    public static JSONObject postForm(String urlServer,List postParams,Context context) {
    	
    	// A null or empty URL returns null before any client is built.
    	if (urlServer == null || "".equals(urlServer))
			return null;

		HttpPost httppost = null;
		JSONObject jsonObject = null;
		DefaultHttpClient httpclient = null;
		httpclient = new DefaultHttpClient();
		setTimeouts(httpclient);
		// Only postForm clients get this retry policy, so a form post can run up to four times on
		// I/O errors.
		setRetryHandler(httpclient);
		addInterceptors(httpclient);
		applyProxy(context,httpclient);
		
		httppost = new HttpPost(urlServer);
		
		try {
			// postParams is sent as a URL-encoded form body in UTF-8.
			httppost.setEntity(new UrlEncodedFormEntity(postParams, "utf-8"));
			// executeJson reads and parses the whole body before the finally block shuts the
			// connection manager down, so the returned object is complete.
			return WebUtils.executeJson(httpclient, httppost); 
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}finally{
			httpclient.getConnectionManager().shutdown();
		}
		
		// Reached only after an encoding failure, when jsonObject is still null.
		return jsonObject;		
	}
   
   
}
