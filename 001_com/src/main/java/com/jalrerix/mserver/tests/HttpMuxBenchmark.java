package com.jalrerix.mserver.tests;

/**
 * Base of the benchmarks that time request/reply round trips against a MUMPS
 * front end; it names them in their usage message.
 */
public class HttpMuxBenchmark
  {
  }
