/*
 * Holds a keyword whose positions are Strings, unlike the Float positions in place.
 */
package com.raldero.models;

public class keyword {

    public Integer entry;

    public String info;

    public String name;

    public Integer opt;

    public String positionX;

 
    public String positionY;

  
    public Integer primaryKey;
}
