// Stands in for Play Services' Response: a task's value wrapping a Result.
package com.google.android.gms.common.api;

public class Response<T extends Result> {
    protected T result;

    public void setResult(T result) {
        this.result = result;
    }
}
