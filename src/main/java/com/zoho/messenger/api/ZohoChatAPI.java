/*
 * Static facade for ordinary chats and groups, each method forwarding its arguments unchanged to
 * BaseChatAPI. create tags the request with the CHAT handler type and forwards the caller's public
 * and persistent flags. Unlike the other chat facades, this one also offers createGroup and
 * joinAndAttach, and both of those pass straight through as well. Its membership calls take a
 * groupId, in the position the other facades call chatID.
 */
package com.zoho.messenger.api;

import com.zoho.messenger.api.constants.ChatInfoMessage;
import com.zoho.wms.common.pex.PEXEventHandler;
import com.zoho.wms.common.pex.PEXException;

import java.util.Hashtable;

public class ZohoChatAPI {

	public static void create(String appName, String zlid, String orgId,boolean isPublic,boolean isPersistent,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.create(appName, BaseChatAPI.handlerType.CHAT, zlid, orgId, isPublic, isPersistent, pexEvent);
	}
	
	/**
	 * createGroup takes no orgId and no persistence flag, and it passes no handler type.
	 * BaseChatAPI.createGroup receives only the app name, zlid, visibility flag and event handler.
	 */
	public static void createGroup(String appName, String zlid,boolean isPublic,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.createGroup(appName, zlid, isPublic, pexEvent);
	}
	
	public static void join(String appName, String zlid, String chatId,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.join(appName, zlid, chatId, pexEvent);
	}
	/**
	 * The public name joinAndAttach maps to BaseChatAPI.joinandAttach, spelled with a lowercase a.
	 */
	public static void joinAndAttach(String appName, String zlid, String chatId,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.joinandAttach(appName, zlid, chatId, pexEvent);
	}
	
	public static void quit(String appName, String zlid, Hashtable info,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.quit(appName, zlid,info, pexEvent);
	}
	public static void addMember(String appName, String groupId, Object actionInfo,Hashtable info,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.addMember(appName, groupId,actionInfo,info, pexEvent);
	}
	public static void deleteMember(String appName, String groupId, Object actionInfo,Hashtable info,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.deleteMember(appName, groupId,actionInfo,info, pexEvent);
	}
	public static void sendMessage(String appName, String zlid, String from, String message,String type,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.sendMessage(appName, zlid,from,message,type, pexEvent);
	}
	public static void sendInfoMessage(String appName, String zlid, Object from,ChatInfoMessage infoMessageBuilder,PEXEventHandler pexEvent) throws PEXException {
		BaseChatAPI.sendInfoMessage(appName, zlid, from, infoMessageBuilder, pexEvent);
	}
	
}
