package com.facebook;

/** Stand-in for the Facebook SDK's HTTP method. */
public enum HttpMethod {
    GET, POST
}
