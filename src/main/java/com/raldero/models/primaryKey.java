/*
 * Holds a primary-key record with Integer counters and a name that only same-package code can
 * reach.
 */
package com.raldero.models;

public class primaryKey {


    public Integer entry;


    public Integer maxFlag;

    
    String name;


    public Integer superFlag;


}
