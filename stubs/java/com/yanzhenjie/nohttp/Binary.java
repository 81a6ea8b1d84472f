// Stand-in for NoHttp: a file part of a multipart request.
package com.yanzhenjie.nohttp;

import okhttp3.RequestBody;

public interface Binary {
    String getFileName();

    RequestBody getBody();
}
