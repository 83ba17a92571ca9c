/*
 * Serializable video entry with public text fields and two ad flags that the constructor sets to
 * false.
 */
package com.briviro.movietrailers.item;

import java.io.Serializable;

public class MyVideo implements Serializable {
    public String desc,image,name,id;
    public boolean isAd;
    public boolean isAdUsed;

    public MyVideo(){
        isAd = false;
        isAdUsed = false;
    }
}
