// Stand-in for the umeng update SDK's UpdateResponse: the update found, if any.
package com.umeng.update;

public class UpdateResponse {

    public String version;
    public String updateLog;
}
