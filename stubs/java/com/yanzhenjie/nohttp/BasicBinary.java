// Stand-in for NoHttp: the base of the file parts (the code holds its FileBinary as one).
package com.yanzhenjie.nohttp;

public abstract class BasicBinary implements Binary {
}
