/*
 * Static facade for service chats. create marks the request with the SERVICECHAT handler type, and
 * every other method forwards to BaseChatAPI unchanged. That handler type, chosen at create, is
 * the only thing that sets these calls apart from the same calls on the other facades. ZohoService
 * registers ServiceChatHandler instances under the same type.
 */
package com.zoho.messenger.api;

import com.zoho.messenger.api.constants.ChatInfoMessage;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;

import java.util.Hashtable;

public class ServiceChatAPI {

	/**
	 * Both isPublic and isPersistent come from the caller and are forwarded unchanged.
	 */
	public static void create(String appName, String zlid, String orgId,boolean isPublic,boolean isPersistent,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.create(appName, BaseChatAPI.handlerType.SERVICECHAT, zlid, orgId, isPublic, isPersistent, pexEvent);
	}
	
	 
	public static void join(String appName, String zlid, String chatId,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.join(appName, zlid, chatId, pexEvent);
	}
	public static void quit(String appName, String zlid, Hashtable info,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.quit(appName, zlid,info, pexEvent);
	}
	public static void addMember(String appName, String chatID, Object actionInfo,Hashtable info,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.addMember(appName, chatID,actionInfo,info, pexEvent);
	}
	public static void deleteMember(String appName, String chatID, Object actionInfo,Hashtable info,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.deleteMember(appName, chatID,actionInfo,info, pexEvent);
	}
	/**
	 * from and type are plain strings passed straight through. Nothing checks them here, so empty
	 * or null values reach BaseChatAPI as given.
	 */
	public static void sendMessage(String appName, String zlid, String from, String message,String type,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.sendMessage(appName, zlid,from,message,type, pexEvent);
	}
	public static void sendInfoMessage(String appName, String zlid, Object from,ChatInfoMessage infoMessageBuilder, PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.sendInfoMessage(appName, zlid, from, infoMessageBuilder, pexEvent);
	}
}
