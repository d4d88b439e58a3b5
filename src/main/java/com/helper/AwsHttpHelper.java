/*
 * Shares one OkHttpClient, created with the class, for every request the library makes; getAsync
 * builds a plain GET, queues it and returns at once.
 */
package com.helper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

/**
 * The library's one HTTP client.
 */
public class AwsHttpHelper {

	private static final AwsHttpHelper instance = new AwsHttpHelper();

	private final OkHttpClient client = new OkHttpClient();

	public static AwsHttpHelper getInstance() {
		return instance;
	}

	/**
	 * Starts a GET of url; callback hears of it on one of the client's threads.
	 */
	public void getAsync(String url, Callback callback) {
		client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
	}
}
