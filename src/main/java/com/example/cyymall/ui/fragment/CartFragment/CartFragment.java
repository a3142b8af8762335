package com.example.cyymall.ui.fragment.CartFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 购物车 tab
 */
public class CartFragment extends Fragment {

    public static CartFragment newInstance(Bundle args) {
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
