/*
 * A fragment whose only member is a factory that attaches the given arguments bundle.
 */
package com.example.cyymall.ui.fragment.MyFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 我的 tab
 */
public class MyFragment extends Fragment {

    public static MyFragment newInstance(Bundle args) {
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
