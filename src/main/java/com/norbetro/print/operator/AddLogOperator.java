/*
 * Builds and sends one client log request. Callers set the log type, then an operation code or a
 * document ID, then call execute. execute picks the matching URL builder and sends a GET whose
 * reply is ignored.
 */
package com.norbetro.print.operator;

import com.norbetro.print.utils.UrlsDotNet;
import com.zhy.http.okhttp.OkHttpUtils;

// 客户端log日志记录类
public class AddLogOperator {

    /*  [mLogType]
     *             0      用户操作log
     *             1      文档预览log
     */
    private int mLogType;
    /*  addOperationLog方法所需
     *             2      退出操作
     */
    private int mOperation;

    //文档ID  addPreviewLog方法会用到
    private String mFileId;

    // 所有client请求客户后台均采用GET方法
    public void execute() {
        String url = "";

        // Type 0 reads only mOperation and type 1 reads only mFileId, so the matching setter must
        // run before execute.
        switch (mLogType) {
            case 0:
                url = UrlsDotNet.addOperationLog(mOperation);
                break;
            case 1:
                url = UrlsDotNet.addPreviewLog(mFileId);
                break;
        }
        addLog(url);
    }

    private void addLog(String url) {
        // The null callback means no code handles the reply or a failure.
        OkHttpUtils.get().url(url).build().execute(null);
    }


    public void setmLogType(int mLogType) {
        this.mLogType = mLogType;
    }

    public void setmOperation(int mOperation) {
        this.mOperation = mOperation;
    }

    public void setmFileId(String mFileId) {
        this.mFileId = mFileId;
    }
}
