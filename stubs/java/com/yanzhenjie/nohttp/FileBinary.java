// Stand-in for NoHttp: sends a file's bytes under its name, content type guessed from the extension.
package com.yanzhenjie.nohttp;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FileBinary extends BasicBinary {
    private final File file;

    public FileBinary(File file) {
        super(file.getName(), mimeType(file.getName()));
        this.file = file;
    }

    private static String mimeType(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public RequestBody getBody() {
        return RequestBody.create(MediaType.parse(getMimeType()), file);
    }
}
