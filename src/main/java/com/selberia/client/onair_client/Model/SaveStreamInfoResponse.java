/*
 * Response holder exposing only the message value, stored under the key message.
 */
package com.selberia.client.onair_client.Model;

import q8.b_2;

public class SaveStreamInfoResponse{

	@b_2("message")
	private String message;

	public String getMessage(){
		return message;
	}
}
