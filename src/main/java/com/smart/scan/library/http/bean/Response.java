package com.smart.scan.library.http.bean;

/**
 * The server's reply: {code, message, data}; code 200 means success.
 */
public class Response<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
