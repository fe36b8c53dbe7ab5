/*
 * Stand-in for the platform's request context: the current user is the data file's "user".
 */
package kd.bos.context;

import kd.bos.stub.Runner;

public class RequestContext {

    public static RequestContext get() {
        return new RequestContext();
    }

    public long getCurrUserId() {
        return ((Number) Runner.user).longValue();
    }
}
