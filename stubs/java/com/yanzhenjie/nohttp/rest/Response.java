// Stand-in for NoHttp: the parsed result of a request, or the exception that stopped it.
package com.yanzhenjie.nohttp.rest;

public class Response<T> {
    private final int code;
    private final T result;
    private final Exception exception;

    public Response(int code, T result, Exception exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public int responseCode() {
        return code;
    }
}
