/*
 * Adds an Accept-Encoding: gzip header to each outgoing request that does not already carry one.
 */
package com.selnevio.eleven.utils.net;

import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks the server for a gzip-compressed answer; ResponseInterceptor unpacks it.
 */
class RequestInterceptor implements HttpRequestInterceptor {

  public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
    // Checking first leaves an encoding the caller set untouched and avoids sending two such
    // headers.
    if (!request.containsHeader("Accept-Encoding")) {
      request.addHeader("Accept-Encoding", "gzip");
    }
  }
}
