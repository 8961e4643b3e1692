/*
 * Replaces a response's entity with one that decompresses on read when its Content-Encoding lists
 * gzip; a response without an entity or without that header passes through unchanged.
 */
package com.selnevio.eleven.utils.net;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.protocol.HttpContext;

/**
 * Unpacks a gzip-compressed answer, so that the callers read plain text.
 */
class ResponseInterceptor implements HttpResponseInterceptor {

  public void process(HttpResponse response, HttpContext context) throws HttpException, IOException {
    HttpEntity entity = response.getEntity();
    if (entity == null) {
      return;
    }
    Header encoding = entity.getContentEncoding();
    if (encoding == null) {
      return;
    }
    // The header may list several codings; the first element named gzip, in any letter case,
    // triggers the wrapping.
    for (HeaderElement element : encoding.getElements()) {
      if (element.getName().equalsIgnoreCase("gzip")) {
        response.setEntity(new GzipEntity(entity));
        return;
      }
    }
  }

  private static class GzipEntity extends HttpEntityWrapper {

    GzipEntity(HttpEntity entity) {
      super(entity);
    }

    @Override
    public InputStream getContent() throws IOException {
      // Decompresses while the caller reads, instead of unpacking the whole body up front.
      return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public long getContentLength() {
      // -1 means the length is unknown: the response's stated length counts compressed bytes, not
      // the bytes this stream yields.
      return -1;
    }
  }
}
