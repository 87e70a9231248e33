package com.lanlenor.mylib.HttpHandler;

/**
 * Replacement for the maker's library (com.lanlenor.mylib), which is not to be had: receives the
 * body of an AsyncVolleyRequest, or null when the request failed.
 */
public interface CompleteTaskListner {
    void completeTask(String result, int requestCode);
}
