/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * where a loaded image came from.
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
