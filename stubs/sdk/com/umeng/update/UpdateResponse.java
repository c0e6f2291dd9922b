// Stand-in for the Umeng update SDK: the answer of an update check.
package com.umeng.update;

public class UpdateResponse {
    public boolean hasUpdate;
}
