/* Stand-in for the CITIC OpenBank SDK (com.citic.openbank), not served: the merchant and order data handed to the
   bank SDK before it is entered. */
package com.citic.openbank.sdk;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;

public class SDKInitData {
    private static SDKInitData instance;

    private String openMerCode;
    private String openBusiType;
    private String openVer;
    private String openMerName;
    private ByteArrayInputStream privateKey;
    private ByteArrayInputStream privatePwd;
    private JSONObject businessData;

    public static synchronized SDKInitData getInstance() {
        if (instance == null) {
            instance = new SDKInitData();
        }
        return instance;
    }

    public void setOPENMERCODE(String openMerCode) {
        this.openMerCode = openMerCode;
    }

    public void setOPENBUSITYPE(String openBusiType) {
        this.openBusiType = openBusiType;
    }

    public void setOPENVER(String openVer) {
        this.openVer = openVer;
    }

    public void setOPENMERNAME(String openMerName) {
        this.openMerName = openMerName;
    }

    public void setBAOS_PRIVATE_KEY(ByteArrayInputStream privateKey) {
        this.privateKey = privateKey;
    }

    public void setBAOS_PRIVATE_PWD(ByteArrayInputStream privatePwd) {
        this.privatePwd = privatePwd;
    }

    public void setBusinessData(JSONObject businessData) {
        this.businessData = businessData;
    }
}
