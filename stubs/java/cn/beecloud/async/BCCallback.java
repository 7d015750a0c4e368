/*
 * Stand-in for the BeeCloud payment library, which no registry serves: receives a query's result.
 */
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
