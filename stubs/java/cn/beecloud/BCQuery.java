/*
 * Stand-in for the BeeCloud payment library, which no registry serves. A billing stand-in: every
 * bill query answers (on the main thread) that the bill is not paid. Only a test can mark a bill
 * paid, through the package-private PAID_BILLS (see stubs/test-java/cn/beecloud/BCTestBills).
 */
package cn.beecloud;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCQueryBillResult;

public class BCQuery {

    /** Bills a test has marked paid; nothing in the app's code can reach it. */
    static final Set<String> PAID_BILLS = Collections.synchronizedSet(new HashSet<String>());

    private static BCQuery sInstance;

    private BCQuery() {
    }

    public static synchronized BCQuery getInstance() {
        if (sInstance == null) {
            sInstance = new BCQuery();
        }
        return sInstance;
    }

    public void queryBillByIDAsync(final String billId, final BCCallback callback) {
        final boolean paid = PAID_BILLS.contains(billId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.done(new BCQueryBillResult(0, "",
                        new BCQueryBillResult.Bill(billId, paid)));
            }
        });
    }
}
