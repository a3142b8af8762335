/*
 * Unlike the activity base, this class creates the ViewModel in initView, after the view exists,
 * and takes its class from the abstract getViewModelClass() instead of reflection. The loading
 * flag is observed through the view lifecycle owner, so observation ends with the view. EventBus
 * registration, also made in initView, lasts until onDestroy. getViewModel() returns null until
 * onViewCreated has run.
 */
package com.example.cyymall.mvvm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.example.cyymall.mvvm.CyyBaseViewModel;
import com.example.cyymall.mvvm.LoadingObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类：onCreateView 创建 binding；initView 创建 viewModel、按 valveEventBus() 注册 EventBus
 * 并开始观察数据，随后 initData。EventBus 在 onDestroy 注销。
 */
public abstract class CyyBaseVMFragment<VB extends ViewBinding, VM extends CyyBaseViewModel> extends Fragment {

    protected VB binding;
    private VM viewModel;
    private LoadingObserver loadingObserver;

    /**
     * Called from onCreateView with the container, which may be null.
     */
    public abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract Class<VM> getViewModelClass();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is replaced each time the view is recreated, for example when the fragment comes
        // back from the back stack.
        binding = getViewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData();
    }

    public void initView(Bundle savedInstanceState) {
        // The provider is scoped to the fragment, so the same instance comes back when the view is
        // recreated during one fragment lifetime.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        // View recreation calls initView again; the isRegistered check keeps that from registering
        // the fragment twice.
        if (valveEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadingObserver = new LoadingObserver(requireContext());
        // The view lifecycle owner removes this observer when the view is destroyed; each
        // recreation adds a new observer with its own dialog.
        viewModel.loadingLiveData.observe(getViewLifecycleOwner(), loadingObserver);
        startObserver();
    }

    public VM getViewModel() {
        return viewModel;
    }

    public void initData() {
    }

    public void startObserver() {
    }

    public boolean valveEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before super so a showing dialog does not outlast the view.
        if (loadingObserver != null) {
            loadingObserver.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering happens here rather than in onDestroyView because registration lasts
        // across view recreation.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
