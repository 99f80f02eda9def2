package com.torvevik.common.data.volley;

/**
 * Indicates that the request timed out.
 */
public class TimeoutError extends VolleyError { }
