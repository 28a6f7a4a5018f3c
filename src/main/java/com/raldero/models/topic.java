/*
 * Holds a topic's id, its name and an untyped presentations list that starts null.
 */
package com.raldero.models;

import java.util.ArrayList;

public class topic {


    public Integer topicId;

    public String name;
    
    public ArrayList<Object> presentations;
}
