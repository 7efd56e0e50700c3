// Stand-in for com.zoho.wms.common.pex.PEXEventHandler (outside messaging socket SDK, not served): the handler a chat task is submitted with; the stand-in never calls it.
package com.zoho.wms.common.pex;

public interface PEXEventHandler {
}
