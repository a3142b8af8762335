/*
 * Base ViewModel that carries a boolean show or hide request for the loading indicator.
 */
package com.example.cyymall.mvvm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel 基类：loading 状态由界面基类观察
 */
public class CyyBaseViewModel extends ViewModel {

    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    /**
     * 可在任意线程调用
     */
    public void showOrHideLoading(boolean show) {
        // postValue hands the value to the main thread, so several calls made before it runs can
        // collapse into only the last value.
        loadingLiveData.postValue(show);
    }
}
