// Stand-in for NoHttp: sends a file's bytes under its name, content type guessed from the extension.
package com.yanzhenjie.nohttp;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FileBinary extends BasicBinary {
    private final File file;

    public FileBinary(File file) {
        this.file = file;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public RequestBody getBody() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
    }
}
