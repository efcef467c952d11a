package com.lorvovo.ruiyan.net;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EntityUtils;

/**
 * Thin wrapper over the Apache response; its constructor is protected, so only this package
 * creates it.
 */
public class HttpResponse {

	private org.apache.http.HttpResponse httpResponse;

	protected HttpResponse(org.apache.http.HttpResponse response) {
		this.httpResponse = response;
	}

	/**
	 * The entity stream can be read once; calling getContent afterwards, or calling it twice, will
	 * not return the body again.
	 */
	public InputStream getInputStream() throws IOException {
		return httpResponse.getEntity().getContent();
	}

	public String getContent() throws IOException {
		return getContent("utf-8");
	}

	public String getContent(String charset) throws IOException {
		return EntityUtils.toString(httpResponse.getEntity(), charset);
	}

	public int getResponseCode() {
		return httpResponse.getStatusLine().getStatusCode();
	}
}
