package com.renremex.http.model;

/** How far a download has come: bytes written so far and the whole size (-1 when not known). */
public class Progress {

    public long currentSize;
    public long totalSize = -1;
}
