/*
 * Holds one HTTP exchange's request and response headers, request and response bodies, server IP
 * and real request host, so that it can be sent across processes as a Parcelable. Setters accept
 * either Apache HttpClient types (Header arrays, HttpEntity) or OkHttp Headers, and they add
 * headers into the existing maps. writeToParcel and the Parcel readers (the constructor and
 * readFromParcel) must handle the six fields in the same order.
 */
package com.zaltatro.common.network.retrystatics;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.Headers;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

public class NetStatInfo implements Parcelable {
	/**
	 * Header maps keep one value per name, so a repeated header keeps only the last value put.
	 */
	public HashMap<String, String> requestHeaders = new HashMap<String, String>();
	public String requestData;
	public HashMap<String, String> responseHeaders = new HashMap<String, String>();
	public String responseData;
	public String serverIp = "";
	public String realReqHost;

	public NetStatInfo() {

	}

	public HashMap<String, String> getRequestHeaders() {
		return requestHeaders;
	}

	/**
	 * Reads the stream to its end in chunks of up to 1024 bytes and decodes the collected bytes as
	 * UTF-8; the stream is left open.
	 */
	private String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		byte[] data = out.toByteArray();
		return new String(data, Charset.forName("UTF-8"));
	}

	public String getRealReqHost() {
		return realReqHost;
	}

	public String getRequestData() {
		return requestData;
	}

	public HashMap<String, String> getResponseHeaders() {
		return responseHeaders;
	}

	public String getResponseData() {
		return responseData;
	}

	public String getServerIp() {
		return serverIp;
	}

	public static final Parcelable.Creator<NetStatInfo> CREATOR = new Parcelable.Creator<NetStatInfo>() {

		@Override
		public NetStatInfo createFromParcel(Parcel source) {
			return new NetStatInfo(source);
		}

		@Override
		public NetStatInfo[] newArray(int size) {
			return new NetStatInfo[size];
		}

	};

	/**
	 * Used by CREATOR; reads fields in exactly the order writeToParcel writes them, and any change
	 * there must be matched here.
	 */
	public NetStatInfo(Parcel in) {
		this.requestHeaders = (HashMap<String, String>) in.readSerializable();
		this.requestData = in.readString();
		this.responseHeaders = (HashMap<String, String>) in.readSerializable();
		this.responseData = in.readString();
		this.serverIp = in.readString();
		this.realReqHost = in.readString();
	}

	/**
	 * Refills an existing instance with the same field order as the constructor; the header maps
	 * are replaced, not merged.
	 */
	public void readFromParcel(Parcel in) {
		this.requestHeaders = (HashMap<String, String>) in.readSerializable();
		this.requestData = in.readString();
		this.responseHeaders = (HashMap<String, String>) in.readSerializable();
		this.responseData = in.readString();
		this.serverIp = in.readString();
		this.realReqHost = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The header maps go through Java serialization, and the strings are written directly;
		// this order defines the parcel layout.
		dest.writeSerializable(requestHeaders);
		dest.writeString(requestData);
		dest.writeSerializable(responseHeaders);
		dest.writeString(responseData);
		dest.writeString(serverIp);
		dest.writeString(realReqHost);
	}

	/**
	 * A null or empty array leaves the map unchanged; for two Set-Cookie headers, only the second
	 * value remains.
	 */
	public void setRequestHeaders(Header[] headers) {
		if (headers != null && headers.length > 0) {
			for (Header h : headers) {
				requestHeaders.put(h.getName(), h.getValue());
			}
		}
	}

	/**
	 * OkHttp Headers are read by position, from 0 to size-1, with name(i) paired with value(i).
	 */
	public void setRequestHeaders(Headers headers) {
		if (headers != null && headers.size() > 0) {
			int size = headers.size();
			for (int i = 0; i < size; i++) {
				requestHeaders.put(headers.name(i), headers.value(i));
			}
		}
	}

	/**
	 * Only StringEntity and ByteArrayEntity are read, since their getContent returns a new stream
	 * over bytes held in memory each time; other entity types, or an exception while reading,
	 * leave requestData unchanged.
	 */
	public void setRequestData(HttpEntity entity) {
		if (entity == null) {
			return;
		}
		try {
			if (entity instanceof StringEntity || entity instanceof ByteArrayEntity) {
				InputStream in = entity.getContent();
				requestData = inputStream2String(in);
			}
			requestData = requestData;
		} catch (Exception e) {
		}
	}

	/**
	 * Stores the caller's map itself, so later Header or Headers setters write into that same map.
	 */
	public void setResponseHeaders(HashMap<String, String> headers) {
		this.responseHeaders = headers;
	}

	/**
	 * Adds into the current map rather than replacing it, so it can be combined with the other
	 * response header setters.
	 */
	public void setResponseHeaders(Header[] headers) {
		if (headers != null && headers.length > 0) {
			for (Header h : headers) {
				responseHeaders.put(h.getName(), h.getValue());
			}
		}
	}

	public void setResponseHeaders(Headers headers) {
		if (headers != null && headers.size() > 0) {
			int size = headers.size();
			for (int i = 0; i < size; i++) {
				responseHeaders.put(headers.name(i), headers.value(i));
			}
		}
	}

	public void setResponseData(String data) {
		responseData = data;
	}

	public void setServerIp(String inetAddr) {
		this.serverIp = inetAddr;
	}

	public void setRealReqHost(String realHost) {
		this.realReqHost = realHost;
	}
}
