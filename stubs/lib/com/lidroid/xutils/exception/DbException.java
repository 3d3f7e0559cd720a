package com.lidroid.xutils.exception;

/** Stand-in for xUtils' checked database error (see DbUtils): wraps what SQLite or reflection threw. */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
