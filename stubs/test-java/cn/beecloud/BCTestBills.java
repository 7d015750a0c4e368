/*
 * Test-only helper for the BeeCloud billing stand-in (stubs/java/cn/beecloud/BCQuery): lets a
 * test mark a bill paid. It is on the test class path only, so the app's code cannot call it.
 */
package cn.beecloud;

public final class BCTestBills {

    private BCTestBills() {
    }

    public static void markPaid(String billId) {
        BCQuery.PAID_BILLS.add(billId);
    }

    public static void reset() {
        BCQuery.PAID_BILLS.clear();
    }
}
