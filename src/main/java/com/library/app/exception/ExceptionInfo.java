/*
 * Error code plus message passed to onDataRequestError; HttpRequestUtils uses PARAMS_ERROR when
 * building parameters fails and DATA_ERROR when the reply cannot be handled.
 */
package com.library.app.exception;

public class ExceptionInfo {

	public static final int PARAMS_ERROR = 1;
	public static final int DATA_ERROR = 5;

	public int state;
	public String message;

	public ExceptionInfo(int state, String message) {
		this.state = state;
		this.message = message;
	}

	@Override
	public String toString() {
		return "ExceptionInfo[state=" + state + ", message=" + message + "]";
	}
}
