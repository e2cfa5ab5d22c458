/* Stand-in for the CITIC OpenBank SDK (com.citic.openbank), not served: the merchant and order data handed to the
   bank SDK before it is entered. The stand-in OpenBankSdk pays nothing, so the data is not kept. */
package com.citic.openbank.sdk;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;

public class SDKInitData {
    private static SDKInitData instance;

    public static synchronized SDKInitData getInstance() {
        if (instance == null) {
            instance = new SDKInitData();
        }
        return instance;
    }

    public void setOPENMERCODE(String openMerCode) {
    }

    public void setOPENBUSITYPE(String openBusiType) {
    }

    public void setOPENVER(String openVer) {
    }

    public void setOPENMERNAME(String openMerName) {
    }

    public void setBAOS_PRIVATE_KEY(ByteArrayInputStream privateKey) {
    }

    public void setBAOS_PRIVATE_PWD(ByteArrayInputStream privatePwd) {
    }

    public void setBusinessData(JSONObject businessData) {
    }
}
