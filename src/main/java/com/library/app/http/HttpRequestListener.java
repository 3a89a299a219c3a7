/*
 * Receives the outcome of one HttpRequestUtils run; each execute calls exactly one of these
 * methods, on the main thread.
 */
package com.library.app.http;

import com.library.app.exception.ExceptionInfo;
import com.library.app.exception.ServerException;
import com.library.app.parser.InterfaceParser;

public interface HttpRequestListener {

	void onDataRequestSucceed(InterfaceParser parser);

	void onServiceResponseError(InterfaceParser parser, ServerException exception);

	void onDataRequestError(InterfaceParser parser, ExceptionInfo exception);
}
