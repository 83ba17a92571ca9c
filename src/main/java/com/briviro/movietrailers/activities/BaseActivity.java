package com.briviro.movietrailers.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities that host fragments and set their own toolbar.
 */
public class BaseActivity extends AppCompatActivity {
}
