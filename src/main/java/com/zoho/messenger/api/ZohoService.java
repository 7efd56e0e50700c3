/*
 * Registers and removes per-application event handlers for four chat types on an application's
 * PEXLibrary instance: collaboration, presence group, custom chat and service chat. Each type has
 * a set, an add and a remove method built on one pattern. set first calls unregisterHandler with
 * only the type, on an instance already held in the inherited pexlist, and then delegates to add.
 * add obtains the instance through PEXLibrary.getInstance and registers the handler under the type
 * key. remove acts only on an instance already in pexlist. The type constants come from
 * BaseChatAPI.handlerType, the same ones the chat facades pass when they create chats.
 */
package com.zoho.messenger.api;

import com.zoho.messenger.api.handler.CollaborationHandler;
import com.zoho.messenger.api.handler.CustomChatHandler;
import com.zoho.messenger.api.handler.PresenceGroupHandler;
import com.zoho.messenger.api.handler.ServiceChatHandler;

public class ZohoService extends PEXLibrary {
	   /**
	    * A null appName makes the call do nothing. When pexlist holds no instance for appName yet,
	    * the unregister step is skipped, and add then goes through getInstance.
	    */
	   public static void setCollaborationHandler(String appName, CollaborationHandler chatHandler) {
		   if(appName!=null){
		       if(pexlist.containsKey(appName)) pexlist.get(appName).unregisterHandler(BaseChatAPI.handlerType.COLLABORATION);
	           addCollaborationHandler(appName,chatHandler);
		   }
	    }
		/**
		 * Unlike set, add unregisters nothing before registering.
		 */
		public static void addCollaborationHandler(String appName, CollaborationHandler chatHandler) {
			  if(appName!=null){
			           PEXLibrary.getInstance(appName).registerHandler(BaseChatAPI.handlerType.COLLABORATION, chatHandler);
			  }
		}
		/**
		 * Unlike set and add, remove does not check appName for null before the pexlist lookup. It
		 * uses the unregisterHandler overload that takes the handler, and when pexlist has no
		 * entry for appName it does nothing and creates no instance.
		 */
		public static void removeCollaborationHandler(String appName, CollaborationHandler chatHandler) {
			 if(pexlist.containsKey(appName)) pexlist.get(appName).unregisterHandler(BaseChatAPI.handlerType.COLLABORATION, chatHandler);
		}
		
		public static void setPresenceGroupHandler(String appName, PresenceGroupHandler groupHandler) {
			   if(appName!=null){
			       if(pexlist.containsKey(appName)) pexlist.get(appName).unregisterHandler(BaseChatAPI.handlerType.PRESENCE_CHAT);
		           addPresenceGroupHandler(appName,groupHandler);
			   }
		    }
			public static void addPresenceGroupHandler(String appName, PresenceGroupHandler groupHandler) {
				  if(appName!=null){
				           PEXLibrary.getInstance(appName).registerHandler(BaseChatAPI.handlerType.PRESENCE_CHAT, groupHandler);
				  }
			}
			public static void removePresenceGroupHandler(String appName, PresenceGroupHandler groupHandler) {
				 if(pexlist.containsKey(appName)) pexlist.get(appName).unregisterHandler(BaseChatAPI.handlerType.PRESENCE_CHAT, groupHandler);
			}

			public static void setCustomChatHandler(String appName, CustomChatHandler customHandler) {
				   if(appName!=null){
				       if(pexlist.containsKey(appName)) pexlist.get(appName).unregisterHandler(BaseChatAPI.handlerType.CUSTOMCHAT);
			           addCustomChatHandler(appName,customHandler);
				   }
			    }
				public static void addCustomChatHandler(String appName, CustomChatHandler customHandler) {
					  if(appName!=null){
					           PEXLibrary.getInstance(appName).registerHandler(BaseChatAPI.handlerType.CUSTOMCHAT, customHandler);
					  }
				}
				public static void removeCustomChatHandler(String appName, CustomChatHandler customHandler) {
					 if(pexlist.containsKey(appName)) pexlist.get(appName).unregisterHandler(BaseChatAPI.handlerType.CUSTOMCHAT, customHandler);
				}
				
				
				public static void setServiceHandler(String appName, ServiceChatHandler serviceHandler) {
					   if(appName!=null){
					       if(pexlist.containsKey(appName)) pexlist.get(appName).unregisterHandler(BaseChatAPI.handlerType.SERVICECHAT);
				           addServiceHandler(appName,serviceHandler);
					   }
				    }
			 	public static void addServiceHandler(String appName, ServiceChatHandler serviceHandler) {
			 		  if(appName!=null){
					           PEXLibrary.getInstance(appName).registerHandler(BaseChatAPI.handlerType.SERVICECHAT, serviceHandler);
					  }
				}
			 	/**
			 	 * Same lookup-then-unregister pattern as the other remove methods, here for
			 	 * SERVICECHAT.
			 	 */
			 	public static void removeServiceHandler(String appName, ServiceChatHandler serviceHandler) {
			 		 if(pexlist.containsKey(appName)) pexlist.get(appName).unregisterHandler(BaseChatAPI.handlerType.SERVICECHAT, serviceHandler);
				}
				
}
