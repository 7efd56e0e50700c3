// Stand-in for com.zoho.wms.common.pex.PEXException (outside messaging socket SDK, not served): the checked error of the chat calls.
package com.zoho.wms.common.pex;

public class PEXException extends Exception {
    public PEXException(String message) {
        super(message);
    }
}
