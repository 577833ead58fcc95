// Stand-in for the contrast backend SDK's response envelope: the data, whether the call worked, and a message.
package com.contrast.backend.entity.response;

public class BackendResponse<T> {
    public T data;
    public boolean success;
    public String message;

    public BackendResponse(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }
}
