// Stand-in for com.zoho.wms.common.pex.PEXTaskTypes (outside messaging socket SDK, not served): names the kind of a chat task.
package com.zoho.wms.common.pex;

public final class PEXTaskTypes {
    private final String name;

    public PEXTaskTypes(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
