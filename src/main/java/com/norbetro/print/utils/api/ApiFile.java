/*
 * Builds the upload URL on the upload host and the status check URL used during upload, both with
 * the common parameters.
 */
package com.norbetro.print.utils.api;

import com.norbetro.print.activities.YDApplication;

public class ApiFile extends ApiBase {

    /**
     * 上传文件的地址
     *
     * @param fileSize fileSize
     * @return a
     */
    public static String uploadFile(long fileSize) {
        // Reads the current user three times: filetype takes the value of getUserMID(), and phone
        // takes getUserName().
        return addCommonParams(SERVER_URL_UPLOAD + "/uploadmodle/v1/uploadfile"
                + "?filetype=" + YDApplication.getCurrentUser().getUserMID()
                + "&userid=" + YDApplication.getCurrentUser().getUserId()
                + "&filesize=" + fileSize
                + "&phone=" + YDApplication.getCurrentUser().getUserName());
    }

    /**
     * 上传时验证状态的地址
     *
     * @param fileId fileId
     * @return a
     */
    public static String getUploadState(int fileId) {
        return addCommonParams(SERVER_URL + "/print/file/getfileinfobyid?fileId=" + fileId);
    }
}
