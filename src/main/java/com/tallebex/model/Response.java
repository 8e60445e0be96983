/*
 * Public fields with no logic, filled and read directly by whatever handles a server reply.
 */
package com.tallebex.model;

/**
 * A server reply as the json results read it: data holds the reply text at first, then what the
 * result parsed from it.
 */
public class Response {
    public Object data;
    public int code;
    public String message;
    public String hash;
    public boolean result;
}
