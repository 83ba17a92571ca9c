/*
 * When Firebase issues a new instance-ID token, onTokenRefresh packs it with the device's model
 * and SDK version into a Device, and logAppOpen writes that record to the Firebase Realtime
 * Database. Each write goes under AppInstalls/list with a push-generated key, so every refresh
 * adds a separate entry rather than overwriting an earlier one.
 */
package com.briviro.movietrailers.service;

import android.os.Build;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.briviro.movietrailers.item.Device;

public class FireIDService extends FirebaseInstanceIdService {
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mDatabaseReference;

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("Not","Token ["+refreshedToken+"]");

        // Model and device names joined by one space: MODEL "X" and DEVICE "y" give "X y".
        String model = Build.MODEL +" "+Build.DEVICE;
        // Joined with no separator: SDK_INT 28 and CODENAME "REL" give "28REL".
        String version = Build.VERSION.SDK_INT+""+Build.VERSION.CODENAME;
        Device device = new Device();
        device.firebaseToken = refreshedToken;
        device.model = model;
        device.version = version;

        logAppOpen(device);
    }

    void logAppOpen(Device device){
        mFirebaseInstance = FirebaseDatabase.getInstance();
        mDatabaseReference = mFirebaseInstance.getReference("BolyWorld");

        // push() creates a new child with a unique, time-ordered key, and setValue serializes the
        // Device's public fields into it.
        mFirebaseInstance.getReference("AppInstalls").child("list")
                .push()
                .setValue(device);
    }
}
