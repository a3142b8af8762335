/*
 * Holds the state of the delivery-requirement screen. initData reads shopId, a guide JSON string
 * and a store-manager flag from the Intent. It parses the guide into deliverGuide and publishes
 * its type, key choice and remark text through LiveData, and builds fileList from the guide's
 * videos and images. Image and video uploads append their returned URLs to the same fileList and
 * share one counter. That counter hides the loading state once requestNum callbacks have returned.
 * updateDeliverGuide serialises deliverGuide and sends it, reporting the outcome through success;
 * getUserNotice fills shopTip independently.
 */
package com.example.cyymall.ui.fragment.CartFragment.pay_order;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.example.cyymall.mvvm.CyyBaseViewModel;
import com.example.cyymall.nets.requestBean.DeliveryRequireReq;
import com.example.cyymall.nets.retrofit.RetrofitUilts;
import com.example.cyymall.ui.custom_view.CyyIconToast;
import com.example.cyymall.ui.fragment.CartFragment.pay_order.model.DeliverGuide;
import com.example.cyymall.ui.fragment.CartFragment.pay_order.model.Img;
import com.example.cyymall.ui.fragment.CartFragment.pay_order.model.PicOrVideoFile;
import com.example.cyymall.utils.CyyGlobalUtils;
import com.example.cyymall.utils.JsonUtils;
import com.example.networklibrary.callback.ResponseCallback;
import com.example.networklibrary.observer.BaseObserver;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DeliveryRequireViewModel extends CyyBaseViewModel {

    /**
     * Delivery mode as mapped by initData: 0 for door, 1 for inside, 2 for appoint.
     */
    public MutableLiveData<Integer> deliveryType = new MutableLiveData(0);

    /**
     * Key choice for inside delivery: 0 for noKey, 1 for key.
     */
    public MutableLiveData<Integer> keyType = new MutableLiveData(0);

    /**
     * Media entries: type 0 is an image URL and type 1 is a video URL. Guide videos are added
     * before guide images, and uploads are appended after both.
     */
    public List<PicOrVideoFile> fileList = new ArrayList<>();

    public DeliverGuide deliverGuide;

    public MutableLiveData<List<PicOrVideoFile>> fileListMutableLiveData = new MutableLiveData();

    public MutableLiveData<Boolean> success = new MutableLiveData<>();

    public MutableLiveData<Boolean> checkShopOrder = new MutableLiveData<>();

    public MutableLiveData<String> remarkLiveData = new MutableLiveData<>();

    public MutableLiveData<String> shopTip = new MutableLiveData<>();

    /**
     * Each remark LiveData receives the guide text only for its own mode: this one for door,
     * remarkLiveData for inside, otherRemarkLiveData for appoint.
     */
    public MutableLiveData<String> DMKremarkLiveData = new MutableLiveData<>();

    public MutableLiveData<String> otherRemarkLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> requestNumLiveData = new MutableLiveData<>();

    private int shopId;

    private String guideString;

    public boolean isFromStoreManager;
    public int requestNum;


    public void initData(Intent intent) {
        // Cleared first so that a repeated initData does not duplicate the guide's media.
        fileList.clear();
        // The notice is requested even when the intent is null.
        getUserNotice();
        if (intent != null) {
            shopId = intent.getIntExtra("shopId", 0);
            guideString = intent.getStringExtra("guideString");
            isFromStoreManager = intent.getBooleanExtra("isFromStoreManager", false);
            // Without a guide string, a default door/noKey guide is created and nothing is posted,
            // so the LiveData keep their initial values.
            if (!TextUtils.isEmpty(guideString)) {
                deliverGuide = JsonUtils.toJavaBean(guideString, DeliverGuide.class);
                if (deliverGuide != null) {
                    if ("door".equals(deliverGuide.getType())) {
                        deliveryType.postValue(0);
                        if (!TextUtils.isEmpty(deliverGuide.getText())) {
                            DMKremarkLiveData.postValue(deliverGuide.getText());

                        }
                    } else if ("inside".equals(deliverGuide.getType())) {
                        deliveryType.postValue(1);
                        // A subType other than noKey or key leaves keyType unchanged. Likewise, a
                        // type outside the three handled values posts nothing at all.
                        if ("noKey".equals(deliverGuide.getSubType())) {
                            keyType.postValue(0);
                        } else if ("key".equals(deliverGuide.getSubType())) {
                            keyType.postValue(1);
                        }
                        if (!TextUtils.isEmpty(deliverGuide.getText())) {
                            remarkLiveData.postValue(deliverGuide.getText());
                        }
                    } else if ("appoint".equals(deliverGuide.getType())) {
                        deliveryType.postValue(2);
                        if (!TextUtils.isEmpty(deliverGuide.getText())) {
                            otherRemarkLiveData.postValue(deliverGuide.getText());
                        }
                    }
                }
                if (deliverGuide != null && !TextUtils.isEmpty(deliverGuide.getVideos())) {
                    // videos is a comma-separated list. For example, "a.mp4,b.mp4" yields two
                    // type-1 entries.
                    String[] split = deliverGuide.getVideos().split(",");
                    for (int i = 0; i < split.length; i++) {
                        PicOrVideoFile picOrVideoFile = new PicOrVideoFile(1, split[i]);
                        fileList.add(picOrVideoFile);
                    }
                }
                if (deliverGuide != null && !TextUtils.isEmpty(deliverGuide.getImgs())) {
                    // imgs is itself a JSON array string. The parameterized List<Img> type lets
                    // each element be read as an Img, whose imgUrl becomes a type-0 entry.
                    List<Img> imgs = JsonUtils.fromJsonString(deliverGuide.getImgs(), getImgListType());
                    if (imgs != null && imgs.size() > 0) {
                        for (Img img : imgs) {
                            PicOrVideoFile picOrVideoFile = new PicOrVideoFile(0, img.getImgUrl());
                            fileList.add(picOrVideoFile);
                        }
                    }
                }
                fileListMutableLiveData.postValue(fileList);
            } else {
                deliverGuide = new DeliverGuide();
                deliverGuide.setType("door");
                deliverGuide.setSubType("noKey");
            }
            // The shop order check runs only for the store-manager flow and only when an intent
            // was supplied.
            if (isFromStoreManager) {
                checkShopOrder();
            }
        }
    }

    private Type getImgListType() {
        return $Gson$Types.newParameterizedTypeWithOwner(null, List.class, Img.class);
    }

    public void checkShopOrder() {
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).checkShopOrder(shopId, new BaseObserver(new ResponseCallback() {
            @Override
            public void onSuccess(Object result, int code) {
                showOrHideLoading(false);
            }

            @Override
            public void onFault(String errorCode, Object result, String msg) {
                showOrHideLoading(false);
                // Only a failed check posts to checkShopOrder, and it posts true; a successful
                // check just hides the loading state.
                checkShopOrder.postValue(true);
            }
        }));
    }

    /**
     * Counts finished uploads from both uploadImage and upload, failures included. The loading
     * state is hidden only when the count equals requestNum exactly. For example, with requestNum
     * 3, the third callback of any kind hides it.
     */
    final AtomicInteger uploadedCount = new AtomicInteger(0);

    public void uploadImage(String url, String size) {
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).uploadImage(url, size, new BaseObserver(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result, int code) {
                int current = uploadedCount.incrementAndGet();
                if (current == requestNum) {
                    showOrHideLoading(false);
                }
                // An empty result still counts toward requestNum but adds no entry.
                if (!TextUtils.isEmpty(result)) {
                    PicOrVideoFile picOrVideoFile = new PicOrVideoFile();
                    picOrVideoFile.setType(0);
                    picOrVideoFile.setUrl(result);
                    fileList.add(picOrVideoFile);
                    fileListMutableLiveData.postValue(fileList);
                }
            }

            @Override
            public void onFault(String errorCode, String result, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                int current = uploadedCount.incrementAndGet();
                if (current == requestNum) {
                    showOrHideLoading(false);
                }
            }
        }));
    }

    public void upload(String url, String effect) {
        showOrHideLoading(true);
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).uploadVideo(url, effect, new BaseObserver(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result, int code) {
                int current = uploadedCount.incrementAndGet();
                if (current == requestNum) {
                    showOrHideLoading(false);
                }
                if (!TextUtils.isEmpty(result)) {
                    PicOrVideoFile picOrVideoFile = new PicOrVideoFile();
                    picOrVideoFile.setType(1);
                    picOrVideoFile.setUrl(result);
                    fileList.add(picOrVideoFile);
                    fileListMutableLiveData.postValue(fileList);
                }
            }

            @Override
            public void onFault(String errorCode, String result, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
                int current = uploadedCount.incrementAndGet();
                if (current == requestNum) {
                    showOrHideLoading(false);
                }
            }
        }));
    }


    public void updateDeliverGuide() {
        showOrHideLoading(true);
        DeliveryRequireReq req = new DeliveryRequireReq();
        // A shopId of 0, the default when the extra is missing, leaves the request id unset.
        if (shopId != 0) {
            req.setId(shopId);
        }
        // Sends "1" in the store-manager flow and an empty string otherwise.
        req.setCheckTMSOrder(isFromStoreManager ? "1" : "");
        // The whole current deliverGuide is serialised, so any edits made to it on the screen are
        // what get saved.
        req.setDeliverGuide(JsonUtils.toJsonString(deliverGuide));
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).updateDeliverGuide(req, new BaseObserver(new ResponseCallback() {
            @Override
            public void onSuccess(Object result, int code) {
                showOrHideLoading(false);
                success.postValue(true);
            }

            @Override
            public void onFault(String errorCode, Object result, String msg) {
                showOrHideLoading(false);
                success.postValue(false);
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    public void getUserNotice() {
        RetrofitUilts.getInstance(CyyGlobalUtils.getApplication()).getUserNotice(new BaseObserver(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result, int code) {
                shopTip.postValue(result);
            }

            @Override
            public void onFault(String errorCode, String result, String msg) {
            }
        }));
    }

}
