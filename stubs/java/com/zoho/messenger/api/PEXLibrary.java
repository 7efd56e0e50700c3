// Stand-in for com.zoho.messenger.api.PEXLibrary (outside messaging socket SDK, not served): "connects" without a socket, keeps the handlers it is given, and delivers nothing.
package com.zoho.messenger.api;

import com.zoho.messenger.api.config.WmsConfig;
import com.zoho.messenger.api.handler.ConnectionHandler;
import com.zoho.wms.common.WmsService;
import com.zoho.wms.common.pex.PEXException;
import com.zoho.wms.common.pex.PEXTask;
import com.zoho.wms.common.pex.credentials.OauthToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PEXLibrary {
    /** Per-app instances, by app name. */
    protected static final Hashtable<String, PEXLibrary> pexlist = new Hashtable<>();

    private static final Map<String, ConnectionHandler> connectionHandlers = new ConcurrentHashMap<>();
    private static final Set<String> connected = ConcurrentHashMap.newKeySet();
    private static final Set<String> noReconnect = ConcurrentHashMap.newKeySet();

    private final Map<BaseChatAPI.handlerType, List<Object>> handlers = new HashMap<>();

    protected PEXLibrary() {
    }

    public static synchronized PEXLibrary getInstance(String appName) {
        PEXLibrary library = pexlist.get(appName);
        if (library == null) {
            library = new PEXLibrary();
            pexlist.put(appName, library);
        }
        return library;
    }

    public synchronized void registerHandler(BaseChatAPI.handlerType type, Object handler) {
        List<Object> list = handlers.get(type);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(type, list);
        }
        list.add(handler);
    }

    public synchronized void unregisterHandler(BaseChatAPI.handlerType type) {
        handlers.remove(type);
    }

    public synchronized void unregisterHandler(BaseChatAPI.handlerType type, Object handler) {
        List<Object> list = handlers.get(type);
        if (list != null) {
            list.remove(handler);
        }
    }

    public static void setConnectionHandler(String zuid, ConnectionHandler handler) {
        if (handler == null) {
            connectionHandlers.remove(zuid);
        } else {
            connectionHandlers.put(zuid, handler);
        }
    }

    /** Marks the user as connected; no socket is opened and no callback follows. */
    public static void connect(String zuid, String ticket, OauthToken token, WmsService service, WmsConfig config,
                               Hashtable<String, String> extras) throws PEXException {
        if (zuid == null) {
            throw new PEXException("no user id");
        }
        noReconnect.remove(zuid);
        connected.add(zuid);
    }

    public static boolean isConnected(String zuid) {
        return zuid != null && connected.contains(zuid);
    }

    public static void setNoReconnect(String zuid) {
        if (zuid != null) {
            noReconnect.add(zuid);
        }
    }

    public static void disconnect(String zuid) {
        if (zuid != null && connected.remove(zuid)) {
            ConnectionHandler handler = connectionHandlers.get(zuid);
            if (handler != null) {
                handler.onDisconnect(true);
            }
        }
    }

    /** Tasks are accepted and dropped: there is no messaging server. */
    public static void process(String serviceName, PEXTask task) throws PEXException {
        if (task == null) {
            throw new PEXException("no task");
        }
    }
}
