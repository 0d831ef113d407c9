/*
 * Sends one request to a host and returns the reply; DirectSocketsClient takes and returns data
 * and marker as Base64 text.
 */
package com.renbedor.resources.net;

import scala.Option;
import scala.concurrent.duration.Duration;

public interface SocketsClient {

    String send(String host, int port, Option<Duration> connectTimeout, String data, Option<Duration> writeTimeout, Option<Duration> readTimeout, Option<Duration> readIdleTimeout, String endMarker, int maxResponseSize);

}
