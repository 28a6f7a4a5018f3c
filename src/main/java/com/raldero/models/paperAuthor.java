/*
 * Holds a paper–author link. authorType has no access modifier, so only same-package code can
 * reach it.
 */
package com.raldero.models;

public class paperAuthor {
	
	String authorType;
    
    public Integer entry;


    public Integer opt;


    public Integer order;

   
    public Integer paper;

   
    public Integer people;

   
    public Integer primaryKey;
    
}
