// xUtils replacement written for this project: the HTTP methods a request names.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST, PUT, DELETE, HEAD
	}
}
