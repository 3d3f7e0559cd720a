/*
 * Abstract base for stored entities: an id and an update time stamp, each a column, with equality
 * by id.
 */
package com.calvetra.entity;

import com.lidroid.xutils.db.annotation.Column;

abstract public class BaseEntity {
    @Column(column = "id")
    protected long _id;

    @Column(column = "updateTimeStamp")
    protected long updateTimeStamp;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    /**
     * Treats 0 as unset: the first call stores the current time in milliseconds, so later calls
     * return that same value.
     */
    public long getUpdateTimeStamp() {
        if (updateTimeStamp == 0) {
            updateTimeStamp = System.currentTimeMillis();
            System.out.println(System.currentTimeMillis());
        }
        return updateTimeStamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BaseEntity that = (BaseEntity) o;

        if (!(_id == that._id)) {
            return false;
        }

        return true;
    }

    /**
     * Folds the 64-bit id into an int by XOR of its two halves, as Long.hashCode does, which keeps
     * it consistent with equals by id.
     */
    @Override
    public int hashCode() {
        return (int) (_id ^ (_id >>> 32));
    }
}
