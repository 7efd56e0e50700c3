package com.zoho.messenger.comm;

import com.zoho.messenger.api.PEXLibrary;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXTask;
import com.zoho.wms.common.pex.PEXTaskTypes;

import java.util.Hashtable;

/**
 * This class is used for framing a PEXTask and
 * interacting with the PEX engine via PEXLibrary.
 */
public class WMSPEXTask
{
    /**
     * Creates a PEXTask for the given task types and parameters and,
     * when a handler is given, attaches it and processes the task
     * through PEXLibrary.
     */
    public void process(String serviceName, Hashtable hashTable,
                 PEXTaskTypes taskTypes, PEXEventHandler pexEventHandler)
            throws PEXException
    {
        // The task is always built, even when it will not be submitted.
        PEXTask pextask = new PEXTask(taskTypes, hashTable);
        // With a null handler the task is never passed to PEXLibrary and no exception is thrown,
        // so the call does nothing visible.
        if (pexEventHandler != null)
        {
            pextask.setHandler(pexEventHandler);
            PEXLibrary.process(serviceName, pextask);
        }
    }

    /**
     * Creates a PEXTask for the given task types, parameters and flag and,
     * when a handler is given, attaches it and processes the task
     * through PEXLibrary.
     */
    public void process(String serviceName, Hashtable hashTable,
                 PEXTaskTypes taskTypes, PEXEventHandler pexEventHandler,
                 boolean syncFlag) throws PEXException
    {
        // The flag goes only to the task constructor; the rest of this overload matches the one
        // above.
        PEXTask pextask = new PEXTask(taskTypes, hashTable, syncFlag);
        // A null handler again skips submission entirely.
        if (pexEventHandler != null)
        {
            pextask.setHandler(pexEventHandler);
            PEXLibrary.process(serviceName, pextask);
        }
    }
}
