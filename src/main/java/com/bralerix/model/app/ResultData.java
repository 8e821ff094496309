package com.bralerix.model.app;

/** The envelope of the app's API answers: the payload under "data". */
public class ResultData<T> {
    public T data;
}
