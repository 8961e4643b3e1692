/*
 * Sets the retry policy for form-post clients: any I/O failure is retried after each of the first
 * three executions, so a request runs at most four times.
 */
package com.selnevio.eleven.utils.net;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RequestRetryHandler implements HttpRequestRetryHandler
{

    @Override
    public boolean retryRequest(IOException exception, int executionCount, HttpContext context)
    {
    	if (executionCount <= 3)
    		return true;
        return false;
    }

}
