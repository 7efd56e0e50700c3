// Stand-in for com.zoho.wms.common.pex.PEXTask (outside messaging socket SDK, not served): a chat task (type, parameters, handler) as WMSPEXTask builds it.
package com.zoho.wms.common.pex;

import java.util.Hashtable;

public class PEXTask {
    private final PEXTaskTypes type;
    private final Hashtable params;
    private final boolean sync;
    private PEXEventHandler handler;

    public PEXTask(PEXTaskTypes type, Hashtable params) {
        this(type, params, false);
    }

    public PEXTask(PEXTaskTypes type, Hashtable params, boolean sync) {
        this.type = type;
        this.params = params;
        this.sync = sync;
    }

    public void setHandler(PEXEventHandler handler) {
        this.handler = handler;
    }

    public PEXEventHandler getHandler() { return handler; }
    public PEXTaskTypes getType() { return type; }
    public Hashtable getParams() { return params; }
    public boolean isSync() { return sync; }
}
