/*
 * Declares the one thing every parser must supply: the request URL.
 */
package com.library.app.parser;

public interface InterfaceParser {

	String getUrl();
}
