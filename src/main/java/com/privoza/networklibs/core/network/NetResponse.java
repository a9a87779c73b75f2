package com.privoza.networklibs.core.network;

/**
 * The envelope of every server answer: {"data": ...}.
 */
public class NetResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
