/*
 * Stand-in for library xUtils 2 (com.lidroid.xutils), written from this project's calls;
 * a failed DbUtils operation on SQLite.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
