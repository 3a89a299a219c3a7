/*
 * Carries the message shown when the server or network fails.
 */
package com.library.app.exception;

public class ServerException extends Exception {

	public ServerException(String message) {
		super(message);
	}
}
