/*
 * Serializable record of one device's push token, OS version and model, filled by FireIDService.
 */
package com.briviro.movietrailers.item;

import java.io.Serializable;

public class Device implements Serializable {
    public String firebaseToken;
    public String version;
    public String model;
}
