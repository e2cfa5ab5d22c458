/*
 * Response wrapper that adds a DocLibDetailResp payload in obj to the fields inherited from
 * CommonResponse.
 */
package com.norbetro.print.bean;

import com.norbetro.print.bean.base.CommonResponse;

public class BaseDocLibDetailResp extends CommonResponse{

    private DocLibDetailResp obj;

    public DocLibDetailResp getObj() {
        return obj;
    }

    public void setObj(DocLibDetailResp obj) {
        this.obj = obj;
    }
}
