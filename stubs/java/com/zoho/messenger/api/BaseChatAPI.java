// Stand-in for com.zoho.messenger.api.BaseChatAPI (outside messaging socket SDK, not served; named by the in-tree chat facades): chat calls are accepted and go nowhere.
package com.zoho.messenger.api;

import com.zoho.messenger.api.constants.ChatInfoMessage;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;

import java.util.Hashtable;

public class BaseChatAPI {
    public enum handlerType {
        CHAT,
        COLLABORATION,
        PRESENCE_CHAT,
        CUSTOMCHAT,
        SERVICECHAT
    }

    public static void create(String appName, handlerType type, String zlid, String orgId, boolean isPublic,
                              boolean isPersistent, PEXEventHandler handler) throws PEXException {
        check(appName);
    }

    public static void createGroup(String appName, String zlid, boolean isPublic, PEXEventHandler handler) throws PEXException {
        check(appName);
    }

    public static void join(String appName, String zlid, String chatId, PEXEventHandler handler) throws PEXException {
        check(appName);
    }

    public static void joinandAttach(String appName, String zlid, String chatId, PEXEventHandler handler) throws PEXException {
        check(appName);
    }

    public static void quit(String appName, String zlid, Hashtable info, PEXEventHandler handler) throws PEXException {
        check(appName);
    }

    public static void addMember(String appName, String chatId, Object actionInfo, Hashtable info,
                                 PEXEventHandler handler) throws PEXException {
        check(appName);
    }

    public static void deleteMember(String appName, String chatId, Object actionInfo, Hashtable info,
                                    PEXEventHandler handler) throws PEXException {
        check(appName);
    }

    public static void sendMessage(String appName, String zlid, String from, String message, String type,
                                   PEXEventHandler handler) throws PEXException {
        check(appName);
    }

    public static void sendInfoMessage(String appName, String zlid, Object from, ChatInfoMessage info,
                                       PEXEventHandler handler) throws PEXException {
        check(appName);
    }

    private static void check(String appName) throws PEXException {
        if (appName == null) {
            throw new PEXException("no app name");
        }
    }
}
