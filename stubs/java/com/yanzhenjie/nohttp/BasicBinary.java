// Stand-in for NoHttp: a binary part with a file name and a content type.
package com.yanzhenjie.nohttp;

public abstract class BasicBinary implements Binary {
    private final String fileName;
    private final String mimeType;

    protected BasicBinary(String fileName, String mimeType) {
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }
}
