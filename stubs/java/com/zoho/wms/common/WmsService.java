// Stand-in for com.zoho.wms.common.WmsService (outside messaging socket SDK, not served): the product a messaging connection is opened for.
package com.zoho.wms.common;

public enum WmsService {
    SITE24_7("monitor");

    private final String prd;

    WmsService(String prd) {
        this.prd = prd;
    }

    public String getPrd() {
        return prd;
    }
}
