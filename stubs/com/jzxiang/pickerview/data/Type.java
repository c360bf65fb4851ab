// Stand-in for the com.jzxiang pickerview Type: which fields the time picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    /** Year, month, day, hour and minute. */
    ALL
}
