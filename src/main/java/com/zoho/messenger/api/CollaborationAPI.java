/*
 * Static entry points for collaboration chats, each passing its arguments unchanged to the
 * BaseChatAPI method for the same action, so any PEXException comes straight from BaseChatAPI.
 * Only the two create overloads add anything: they tag the request with the COLLABORATION handler
 * type and fix the persistence flag to false. The PEXEventHandler the caller supplies is handed
 * through to BaseChatAPI on every call.
 */
package com.zoho.messenger.api;

import com.zoho.messenger.api.constants.ChatInfoMessage;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;

import java.util.Hashtable;

public class CollaborationAPI {

	/**
	 * Collaboration chats take no persistence choice from the caller; false is always passed for
	 * it.
	 */
	public static void create(String appName, String zlid, String orgId,boolean isPublic,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.create(appName, BaseChatAPI.handlerType.COLLABORATION, zlid, orgId, isPublic, false, pexEvent);
	}
	/**
	 * Six-argument overload: desc and name go into the argument slots that the five-argument
	 * overload fills with zlid and orgId.
	 */
	public static void create(String appName, String topic, String desc,String name,boolean isPublic,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.create(appName, BaseChatAPI.handlerType.COLLABORATION, desc, name,isPublic, false, pexEvent);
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
	public static void sendMessage(String appName, String zlid, String from, String message,String type,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.sendMessage(appName, zlid,from,message,type, pexEvent);
	}
	public static void sendInfoMessage(String appName, String zlid, Object from,ChatInfoMessage infoMessageBuilder, PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.sendInfoMessage(appName, zlid, from, infoMessageBuilder, pexEvent);
	}
	
}
