// Stand-in for NoHttp: the HTTP method of a request (the code sends POST only).
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    POST
}
