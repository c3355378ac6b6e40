/*
 * Sits in an OkHttp call chain and writes the request record before proceeding and the response
 * record after, so a call that fails in proceed leaves only the first record. NONE is the default,
 * so nothing is logged until setPrintLevel(BODY) is called. Both records use one java.util.logging
 * level, which starts at INFO.
 */
package com.mitano.netmoney.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * At BODY, logs each request and its response with headers and bodies through java.util.logging
 * under the given tag, at the colour level.
 */
public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE, BODY
    }

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the request passes through untouched and no body is read.
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        if (request.body() != null) {
            // The body is written into an in-memory buffer and decoded as UTF-8, whatever charset
            // its media type names.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append(buffer.readUtf8());
        }
        logger.log(colorLevel, log.toString());

        Response response = chain.proceed(request);
        // response.request() is the request that produced this response, so after redirects
        // handled further down the chain its URL can differ from the one logged above. peekBody
        // copies the whole body without consuming it, so the caller can still read it.
        log = new StringBuilder("<-- ").append(response.code()).append(' ').append(response.request().url())
                .append('\n').append(response.headers()).append(response.peekBody(Long.MAX_VALUE).string());
        logger.log(colorLevel, log.toString());
        return response;
    }
}
