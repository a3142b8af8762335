package com.example.cyymall.ui.fragment.CommodityFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * 商品 tab
 */
public class CommodityFragment extends Fragment {

    public static CommodityFragment newInstance(Bundle args) {
        CommodityFragment fragment = new CommodityFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
