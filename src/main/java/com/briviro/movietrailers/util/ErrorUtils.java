/*
 * HandleError returns an empty string for any Throwable it is given.
 */
package com.briviro.movietrailers.util;

public class ErrorUtils {
    public static String HandleError(Throwable t){
        return "";
    }
}
