/*
 * Shows the home tab from the fragment_home layout and places a HomeChildFragment into its
 * flHomeChild container, which does the actual content; newInstance only attaches the given
 * arguments. The lookup in onViewCreated keeps the child from being added a second time after
 * recreation.
 */
package com.cyy.cyymall.ui.fragment.homeFragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyy.cyymall.ui.fragment.homeFragment.childFragment.HomeChildFragment;
import com.example.cyymall.R;

/**
 * 首页 tab，内容由 HomeChildFragment 显示
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    public static HomeFragment newInstance(Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 重建时子 fragment 由 FragmentManager 恢复，不再重复添加
        if (getChildFragmentManager().findFragmentById(R.id.flHomeChild) == null) {
            // commit() is asynchronous, so findFragmentById sees the child only once the
            // transaction has run on the main thread.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.flHomeChild, new HomeChildFragment())
                    .commit();
        }
    }
}
