/*
 * Contract that a request task calls back into: one method produces the raw response text, one
 * consumes it, and one receives the error kind.
 */
package com.syvolio.android.interfaces;

import com.syvolio.android.base.BaseReqDataAsyncTask;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * BaseReqDataAsyncTask 的请求回调：getNetData 在后台线程取数据，parseData 在主线程解析结果，
 * 取数据或解析出错时 hasException 给出错误类型
 */
public interface ReqDataInterface {

    String getNetData(String... params) throws IOException, TimeoutException;

    void parseData(String result) throws Exception;

    void hasException(BaseReqDataAsyncTask.ExceptionEnum exceptionEnum);
}
