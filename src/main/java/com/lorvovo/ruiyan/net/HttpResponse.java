package com.lorvovo.ruiyan.net;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * Thin wrapper over the Apache response; its constructor is protected, so only this package
 * creates it.
 */
public class HttpResponse {

	private org.apache.http.HttpResponse httpResponse;

	protected HttpResponse(org.apache.http.HttpResponse response) throws IOException {
		// The body is read at once, so the connection goes back to the client even when no caller
		// reads it.
		response.setEntity(new BufferedHttpEntity(response.getEntity()));
		this.httpResponse = response;
	}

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
