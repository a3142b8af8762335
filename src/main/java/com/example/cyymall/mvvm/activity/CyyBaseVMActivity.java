/*
 * Subclasses supply the binding and declare the ViewModel type as the second type argument.
 * onCreate makes the binding's root the content view and resolves that type through
 * ViewModelProvider, so the ViewModel survives configuration changes. initView connects the
 * ViewModel's loading flag to a LoadingObserver before calling startObserver, so an override of
 * initView that skips super loses the loading dialog. onDestroy undoes the EventBus registration
 * and dismisses any dialog that is still showing.
 */
package com.example.cyymall.mvvm.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.example.cyymall.mvvm.CyyBaseViewModel;
import com.example.cyymall.mvvm.LoadingObserver;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity 基类：创建 binding 与 viewModel，按 valveEventBus() 在 onCreate/onDestroy 之间注册 EventBus，
 * 依次调用 initView、initData；initView 里开始观察数据。
 */
public abstract class CyyBaseVMActivity<VB extends ViewBinding, VM extends CyyBaseViewModel> extends AppCompatActivity {

    public VB binding;
    protected VM viewModel;
    protected Context mContext;
    private LoadingObserver loadingObserver;

    protected abstract VB getViewBinding();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        binding = getViewBinding();
        setContentView(binding.getRoot());
        // A provider scoped to this activity returns the existing instance after a rotation
        // instead of creating a new one.
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        // The isRegistered check prevents a second register call for the same subscriber, which
        // EventBus rejects with an exception.
        if (valveEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs first, so the loading observer and the subclass observers are attached
        // before initData runs.
        initView(savedInstanceState);
        initData();
    }

    /**
     * 第二个泛型参数即 ViewModel 的类型
     */
    @SuppressWarnings("unchecked")
    protected Class<VM> getViewModelClass() {
        // Walks up from the runtime class until it reaches a parameterized superclass. For
        // example, with class A extends CyyBaseVMActivity<ABinding, AViewModel>, the first step
        // returns that type; an intermediate non-generic subclass is passed over by the loop.
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        // Index 1 is VM; index 0 would be VB.
        return (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
    }

    public VM getViewModel() {
        return viewModel;
    }

    /**
     * viewModel is already assigned when this runs, so overrides can use it after calling super.
     */
    public void initView(Bundle savedInstanceState) {
        loadingObserver = new LoadingObserver(this);
        viewModel.loadingLiveData.observe(this, loadingObserver);
        startObserver();
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void startObserver() {
    }

    public boolean valveEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters whenever the activity is registered, whatever valveEventBus() returns at
        // this point.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (loadingObserver != null) {
            // Closes a dialog that is still showing so it is not left up after the activity is
            // gone.
            loadingObserver.dismiss();
        }
        super.onDestroy();
    }
}
