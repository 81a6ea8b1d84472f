// Stand-in for NoHttp: the HTTP methods a request can use.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD
}
