/*
 * Stand-in for the BeeCloud payment library, which no registry serves: what a query hands to its
 * BCCallback; a bill query's result is a BCQueryBillResult.
 */
package cn.beecloud.async;

public interface BCResult {
}
