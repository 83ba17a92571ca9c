/*
 * A base fragment that inflates fragment_base by default and lets subclasses set the hosting
 * activity's support toolbar. setSupportActionBar needs the host to be a BaseActivity. When the
 * fragment is detached and has no activity, that call does nothing.
 */
package com.briviro.movietrailers.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briviro.movietrailers.R;
import com.briviro.movietrailers.activities.BaseActivity;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        // The cast throws ClassCastException if the host activity is not a BaseActivity; a null
        // activity passes the cast and is skipped by the check below.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar(toolbar);
        }
    }

    public void setTitle(String title) {
        if (title == null) {
            return;
        }
    }

}
