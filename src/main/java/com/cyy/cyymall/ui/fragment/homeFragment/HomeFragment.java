package com.cyy.cyymall.ui.fragment.homeFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 首页 tab
 */
public class HomeFragment extends Fragment {

    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
