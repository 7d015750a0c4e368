/*
 * Runs one data request off the main thread through a ReqDataInterface and hands the outcome back
 * on the main thread. onPreExecute can show a progress dialog. doInBackground calls getNetData and
 * turns IO and timeout exceptions into marker strings. onPostExecute dismisses the dialog and
 * sends the result either to hasException or to parseData. The isRun flag is cleared when the user
 * cancels the dialog, and it makes the later steps skip the request or skip the callbacks.
 */
package com.syvolio.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.syvolio.android.interfaces.ReqDataInterface;
import com.syvolio.android.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

public class BaseReqDataAsyncTask extends AsyncTask<String, Void, String> {

    /**
     * Marker strings that doInBackground returns in place of response data. onPostExecute compares
     * the result against them to choose the exception kind, so a response whose text equals either
     * marker is reported as that exception.
     */
    private static final String NET_IO_EXCEPTION_FLAG = "NET_IO";
    private static final String NET_TIME_OUT_EXCEPTION_FLAG = "NET_TIME_OUT";
    private ReqDataInterface reqDataInterface;
    private boolean mIsDialogShow;
    private Context mContext;
    private ProgressDialog dialog;
    private boolean mISDialogCanCancel;
    private boolean isLog;
    /**
     * Set to true in initC and cleared only by the dialog's cancel listener. Both doInBackground
     * and onPostExecute read it.
     */
    private boolean isRun;


    public BaseReqDataAsyncTask(Context pContext, ReqDataInterface pReqDataInterface, boolean pIsDialogShow,
                                boolean pISDialogCanCancel, boolean pIsLog) {
        initC(pContext, pReqDataInterface, pIsDialogShow, pISDialogCanCancel, pIsLog);
    }

    /**
     * The shorter constructors fill any missing flag with true, which means the dialog is shown,
     * it can be cancelled, and logging is on.
     */
    public BaseReqDataAsyncTask(Context pContext, ReqDataInterface pReqDataInterface, boolean pIsLog) {
        initC(pContext, pReqDataInterface, true, true, pIsLog);
    }


    public BaseReqDataAsyncTask(Context pContext, ReqDataInterface pReqDataInterface, boolean pIsDialogShow, boolean pISDialogCanCancel) {
        initC(pContext, pReqDataInterface, pIsDialogShow, pISDialogCanCancel, true);
    }

    public BaseReqDataAsyncTask(Context pContext, ReqDataInterface pReqDataInterface) {
        initC(pContext, pReqDataInterface, true, true, true);
    }

    private void initC(Context pContext, ReqDataInterface pReqDataInterface,
                       boolean pIsDialogShow, boolean pISDialogCanCancel, boolean pIsLog) {
        mContext = pContext;
        reqDataInterface = pReqDataInterface;
        mIsDialogShow = pIsDialogShow;
        mISDialogCanCancel = pISDialogCanCancel;
        isLog = pIsLog;
        isRun = true;
    }


    public void setReqDataInterface(ReqDataInterface reqDataInterface) {
        this.reqDataInterface = reqDataInterface;
    }

    @Override
    protected void onPreExecute() {
        if (mIsDialogShow) {
            dialogShow();
        }
    }

    private void dialogShow() {
        String showStr ="加载数据信息...";

        dialog = new ProgressDialog(mContext);
        dialog.setMessage(showStr);
        // One flag controls both back-key cancel and outside-touch cancel. Cancelling only clears
        // isRun: the AsyncTask itself keeps running, and its result is then ignored in
        // onPostExecute.
        dialog.setCancelable(mISDialogCanCancel);
        dialog.setCanceledOnTouchOutside(mISDialogCanCancel);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                LogUtil.e("onCancel isRun = " + isRun);
                isRun = false;
            }
        });
        dialog.show();
    }

    private void dialogDismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected String doInBackground(String... strings) {

        String temp = null;
        // If the dialog was already cancelled, no request is made and an empty string comes back.
        // onPostExecute also sees isRun false, so that string reaches no callback.
        if(isRun) {
            try {
                temp = reqDataInterface.getNetData(strings);
                loglog(temp);
            } catch (IOException pE) {
                temp = NET_IO_EXCEPTION_FLAG;
                pE.printStackTrace();
            } catch (TimeoutException pE) {
                temp = NET_TIME_OUT_EXCEPTION_FLAG;
                pE.printStackTrace();
            }
        }else{
            temp = "";
        }
        return temp;
    }

    @Override
    protected void onPostExecute(String pS) {
        // dialogDismiss checks for null and isShowing, so it does nothing if the dialog was never
        // created or the user has already cancelled it.
        if (mIsDialogShow) {
            dialogDismiss();
        }

        if(isRun) {
            if (NET_IO_EXCEPTION_FLAG.equals(pS)) {
                reqDataInterface.hasException(ExceptionEnum.IO);
            } else if (NET_TIME_OUT_EXCEPTION_FLAG.equals(pS)) {
                reqDataInterface.hasException(ExceptionEnum.TimeOut);
            } else {
                // Any exception thrown while parsing, unchecked ones included, is reported to the
                // interface as ParseData, so it does not propagate out of onPostExecute.
                try {
                    loglog("解析数据 -- start");
                    reqDataInterface.parseData(pS);
                    loglog("解析数据 -- end");
                } catch (Exception pE) {
                    reqDataInterface.hasException(ExceptionEnum.ParseData);
                    pE.printStackTrace();
                }
            }
        }
    }


    /**
     * Prefixes each message with the full class name of the Context passed in, and writes nothing
     * unless the constructor's log flag was true.
     */
    private void loglog(String pS) {
        if (isLog) {
            LogUtil.e(mContext.getClass().getName() + " -- " + pS);
        }
    }


    public enum ExceptionEnum {
        IO, TimeOut, ParseData, Other;
    }

}
