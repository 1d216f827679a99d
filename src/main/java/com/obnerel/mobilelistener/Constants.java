package com.obnerel.mobilelistener;

/**
 * The fields are static but not final, so any class can reassign them at runtime.
 */
public final class Constants {

	/**
	 * Application variables
	 */
	public static String
		LOG_TAG_NAME =							"MobileListener",
	/**
	 * TCP Broadcast receivers 
	 * Those are strings needed for IntentFilters
	 */
					TCP_CONNECTING = 			"Connecting",
					TCP_CONNECTED = 			"Connected",
					TCP_DISCONNECTED =			"Disconnected",
					TCP_MESSAGE_FROM_SERVER_RECEIVED = 
												"messageFromServer",
					TCP_CONNECTION_STATUS_CHANGED = 
												"ConnectionStatus";
	
	
}
