// Stand-in for the old upload SDK's upload callback (com.a.e.a_2): progress while the file is
// sent, then success with the result or failure with the error (all on the main thread).
package com.a.e;

public abstract class a_2 {
    public abstract void onSuccess(e ret);

    public abstract void onProcess(long current, long total);

    public abstract void onFailure(b error);
}
