/*
 * Stand-in for the BeeCloud payment library, which no registry serves: the answer to a bill
 * query: a result code (0 when the query itself worked), an error detail, and the bill with its
 * paid flag.
 */
package cn.beecloud.entity;

import cn.beecloud.async.BCResult;

public class BCQueryBillResult implements BCResult {

    public static class Bill {
        private final String mId;
        private final boolean mPaid;

        public Bill(String id, boolean paid) {
            mId = id;
            mPaid = paid;
        }

        public boolean getPayResult() {
            return mPaid;
        }
    }

    private final int mResultCode;
    private final String mErrDetail;
    private final Bill mBill;

    public BCQueryBillResult(int resultCode, String errDetail, Bill bill) {
        mResultCode = resultCode;
        mErrDetail = errDetail;
        mBill = bill;
    }

    public int getResultCode() {
        return mResultCode;
    }

    public String getErrDetail() {
        return mErrDetail;
    }

    public Bill getBill() {
        return mBill;
    }
}
