package com.prilavia.resources;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP calls of the order intake: a JSON post, the same with a bearer token, and the OAuth
 * client-credentials form that asks the Lorlenix order centre for a token.
 */
public class HttpCl {

	private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

	private final OkHttpClient client = new OkHttpClient();

	/**
	 * Posts the JSON and answers the response body, whatever the status.
	 */
	public String post(String url, String json) throws IOException {
		try (Response response = post(url, json, null)) {
			return response.body().string();
		}
	}

	/**
	 * Posts the JSON with the token (when there is one) as bearer; the caller reads and closes the
	 * response.
	 */
	public Response post(String url, String json, String token) throws IOException {
		Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(json, JSON));
		if (token != null) {
			request.header("Authorization", "Bearer " + token);
		}
		return client.newCall(request.build()).execute();
	}

	public Response beecomform(String url) throws IOException {
		RequestBody form = new FormBody.Builder()
				.add("grant_type", "client_credentials")
				.add("client_id", "LORLENIX_CLIENT_ID")
				.add("client_secret", "LORLENIX_CLIENT_SECRET")
				.build();
		return client.newCall(new Request.Builder().url(url).post(form).build()).execute();
	}
}
