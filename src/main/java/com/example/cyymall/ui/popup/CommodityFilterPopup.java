/*
 * Shows a commodity filter sheet at the bottom of the screen, whose options come from one network
 * fetch of all properties started when the view is created. When that fetch succeeds, initAdapter
 * merges the property groups and the tag groups into a single all-list. It marks each child as
 * "property" or "tag" and builds three lists: chips for current picks (rvTop), groups (rvGroup)
 * and the chosen group's options in a grid (rvTag). Selection is kept in two places that the
 * handlers keep in step: the isSelected flags on the shared beans, and the chip adapter's data,
 * together with stockFlag. Confirm reads the flags and reports them to the listener.
 * reviewTopData, deleteSelected and resetData let the caller restore, remove or clear picks on the
 * adapters, which exist only after a successful fetch.
 */
package com.example.cyymall.ui.popup;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.example.cyymall.R;
import com.example.cyymall.databinding.CommodityFilterPopBinding;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.retrofit.RetrofitUilts;
import com.example.cyymall.ui.custom_view.CyyIconToast;
import com.example.cyymall.ui.event.RefreshCartCountEvent;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.CommodityFilterGroupAdapter;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.FilterOptionAdapter;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.FilterSelectedAdapter;
import com.example.cyymall.utils.ListUtils;
import com.example.cyymall.utils.QuecScreenUtil;
import com.example.networklibrary.callback.ResponseCallback;
import com.example.networklibrary.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class CommodityFilterPopup extends BasePopupWindow {

    private Context context;
    private CommodityFilterPopBinding mBinding;
    private CommodityFilterListener mListener;
    private FilterSelectedAdapter selectedAdapter;
    private CommodityFilterGroupAdapter groupAdapter;
    private FilterOptionAdapter optionAdapter;
    private AllPropertiesBean mAllPropertiesBean;
    private List<AllPropertiesBean.PropertyListBean.ChildrenBean> mSelectedList = new ArrayList<>();
    /**
     * Set by the stock row, by reviewTopData when it meets the stock chip, and cleared by reset
     * and both delete paths; confirm passes it to onFilter as is.
     */
    public boolean stockFlag = false;//是否仅看有货

    public CommodityFilterPopup(Context context) {
        super(context);
        this.context = context;
        setPriority(Priority.HIGH);
        setOverlayMask(true);
        // Caps the sheet at 13/20 of the screen height; see getMaxHeight.
        setMaxHeight(getMaxHeight());
        setContentView(R.layout.commodity_filter_pop);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        mBinding = CommodityFilterPopBinding.bind(contentView);
        // The fetch is asynchronous, so the listeners below are set long before the adapters
        // exist; the stock row handler uses selectedAdapter and so relies on the fetch having
        // finished.
        getData();
        // Needed for the sticky subscriber below; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        initListener();
    }

    protected void initListener() {
        mBinding.ivClose.setOnClickListener(view -> {
            dismiss();
        });

        // Walks every group in the all-list. Selected "property" children are kept per group, and
        // a group with none is skipped; selected "tag" children go into one flat list. Example:
        // colour group with red and blue picked, size group with nothing, tag group with "new"
        // picked gives scList [[red, blue]] and biaoqian [new]. The sheet closes only when a
        // listener is set.
        mBinding.btnConfirm.setOnClickListener(view -> {
            //点击确定
            List<List<AllPropertiesBean.PropertyListBean.ChildrenBean>> scList = new ArrayList<>();//筛选规格
            List<AllPropertiesBean.PropertyListBean.ChildrenBean> biaoqian = new ArrayList<>();//标签
            // Before the properties arrive, or when their fetch failed, nothing is selected.
            List<AllPropertiesBean.PropertyListBean> groups = mAllPropertiesBean != null ? mAllPropertiesBean.getAllList() : new ArrayList<>();
            for (AllPropertiesBean.PropertyListBean mListBean : groups) {
                List<AllPropertiesBean.PropertyListBean.ChildrenBean> scSelectedIds = new ArrayList<>();//每一组已选筛选规格
                for (AllPropertiesBean.PropertyListBean.ChildrenBean itemBean : mListBean.getChildren()) {//筛选规格
                    if ("property".equals(itemBean.getType()) && itemBean.isSelected) {
                        scSelectedIds.add(itemBean);
                    }
                    if ("tag".equals(itemBean.getType()) && itemBean.isSelected) {
                        biaoqian.add(itemBean);
                    }
                }
                if (!scSelectedIds.isEmpty()) {
                    scList.add(scSelectedIds);
                }
            }
            if (mListener != null) {
                mListener.onFilter(scList, biaoqian, stockFlag);
                dismiss();
            }
        });

        // Local state is cleared before onReset is called, so the listener sees an empty sheet; as
        // with confirm, it is dismissed only when a listener exists.
        mBinding.btnReset.setOnClickListener(view -> {
            resetData();
            if (mListener != null) {
                mListener.onReset();
                dismiss();
            }
        });

        //判断是否仅有货
        mBinding.llStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stock choice is shown as a pseudo chip that has only a name, so everywhere
                // else it is recognised by that name rather than by id.
                List<AllPropertiesBean.PropertyListBean.ChildrenBean> data = selectedAdapter.getData();
                stockFlag = !stockFlag;
                if (stockFlag) {
                    mBinding.ivStock.setImageResource(R.mipmap.ic_cart_selected);
                    data.add(new AllPropertiesBean.PropertyListBean.ChildrenBean("仅看有货商品"));
                    mBinding.rvTop.setVisibility(View.VISIBLE);
                    mBinding.line.setVisibility(View.VISIBLE);
                    selectedAdapter.setList(data);
                } else {
                    mBinding.ivStock.setImageResource(R.mipmap.login_dis_agree);
                    // The scan stops at the first chip with that name, so only one such chip is
                    // removed per toggle.
                    for (AllPropertiesBean.PropertyListBean.ChildrenBean bean : data) {
                        if (bean.getName().equals("仅看有货商品")) {
                            selectedAdapter.removeAt(data.indexOf(bean));
                            break;
                        }
                    }
                    // The chip row and its divider are hidden only once no chips are left, so
                    // other picks keep it visible.
                    if (ListUtils.isEmpty(selectedAdapter.getData())) {
                        mBinding.rvTop.setVisibility(View.GONE);
                        mBinding.line.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void getData() {
        // On success with a non-null body, the bean is stored and the stock row is shown or hidden
        // from its isStockFlag before the adapters are built. On a fault only a toast is shown and
        // no adapter is created.
        RetrofitUilts.getInstance().getAllProperties(new BaseObserver<>(new ResponseCallback<AllPropertiesBean>() {
            @Override
            public void onSuccess(AllPropertiesBean allPropertiesBean, int requestTag) {
                if (allPropertiesBean != null) {
                    mAllPropertiesBean = allPropertiesBean;
                    if (mAllPropertiesBean.isStockFlag()) {
                        mBinding.llStock.setVisibility(View.VISIBLE);
                    } else {
                        mBinding.llStock.setVisibility(View.GONE);
                    }
                    initAdapter();
                }
            }

            @Override
            public void onFault(String code, AllPropertiesBean allPropertiesBean, String msg) {
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    private void initAdapter() {
        //已选项adapter
        selectedAdapter = new FilterSelectedAdapter();
        mBinding.rvTop.setAdapter(selectedAdapter);
        // Removing a chip by its delete button clears the stock flag if it is the stock chip, then
        // drops it by position. The matching option is then found by id and name and unselected.
        // The break leaves only the inner loop, so each group clears at most its first match but
        // every group is still scanned.
        selectedAdapter.setOnOptionClickListener(new FilterSelectedAdapter.OnOptionClickListener() {
            @Override
            public void onDeleteClick(AllPropertiesBean.PropertyListBean.ChildrenBean bean, int position) {
                //删除
                if (bean.getName().equals("仅看有货商品")) {
                    stockFlag = false;
                    mBinding.ivStock.setImageResource(R.mipmap.login_dis_agree);
                }
                selectedAdapter.removeAt(position);
                if (ListUtils.isEmpty(selectedAdapter.getData())) {
                    mBinding.rvTop.setVisibility(View.GONE);
                    mBinding.line.setVisibility(View.GONE);
                }
                if (optionAdapter != null) {
                    for (AllPropertiesBean.PropertyListBean mListBean : mAllPropertiesBean.getAllList()) {
                        for (AllPropertiesBean.PropertyListBean.ChildrenBean itemBean : mListBean.getChildren()) {
                            if (itemBean.getId().equals(bean.getId()) && itemBean.getName().equals(bean.getName())) {
                                itemBean.isSelected = false;
                                break;
                            }
                        }
                    }
                    optionAdapter.notifyDataSetChanged();
                }
            }
        });

        //类型adapter
        groupAdapter = new CommodityFilterGroupAdapter();
        mBinding.rvGroup.setAdapter(groupAdapter);
        if (mAllPropertiesBean != null) {
            if (ListUtils.isNotEmpty(mAllPropertiesBean.getPropertyList())) {
                for (AllPropertiesBean.PropertyListBean mListBean : mAllPropertiesBean.getPropertyList()) {
                    for (AllPropertiesBean.PropertyListBean.ChildrenBean itemBean : mListBean.getChildren()) {
                        itemBean.setType("property");
                    }
                }
                mAllPropertiesBean.getAllList().addAll(mAllPropertiesBean.getPropertyList());
            }
            if (ListUtils.isNotEmpty(mAllPropertiesBean.getTagList())) {
                for (AllPropertiesBean.PropertyListBean mListBean : mAllPropertiesBean.getTagList()) {
                    for (AllPropertiesBean.PropertyListBean.ChildrenBean itemBean : mListBean.getChildren()) {
                        itemBean.setType("tag");
                    }
                }
                mAllPropertiesBean.getAllList().addAll(mAllPropertiesBean.getTagList());
            }
            if (ListUtils.isNotEmpty(mAllPropertiesBean.getAllList())) {
                // The first group starts highlighted, matching the grid, which is filled with that
                // same group's children below.
                mAllPropertiesBean.getAllList().get(0).isSelected = true;
                groupAdapter.setList(mAllPropertiesBean.getAllList());
            }
        }
        // Clicks on a group with null or empty children are ignored, so the highlight and the grid
        // stay on the previous group. Otherwise the grid shows the clicked group's children and
        // only that group keeps isSelected.
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            AllPropertiesBean.PropertyListBean item = (AllPropertiesBean.PropertyListBean) adapter.getItem(position);
            if (item != null && item.getChildren() != null && !item.getChildren().isEmpty()) {
                if (optionAdapter != null) {
                    optionAdapter.setList(item.getChildren());
                    for (int i = 0; i < groupAdapter.getData().size(); i++) {
                        AllPropertiesBean.PropertyListBean bean = groupAdapter.getData().get(i);
                        bean.isSelected = i == position;
                    }
                    groupAdapter.notifyDataSetChanged();
                }
            }
        });

        //选项adapter
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mBinding.rvTag.setLayoutManager(gridLayoutManager);
        optionAdapter = new FilterOptionAdapter();
        mBinding.rvTag.setAdapter(optionAdapter);
        if (mAllPropertiesBean != null) {
            if (ListUtils.isNotEmpty(mAllPropertiesBean.getAllList())) {
                optionAdapter.setList(mAllPropertiesBean.getAllList().get(0).getChildren());
            }
        }
        // The adapter reports whether the option became selected. The bean is added to or removed
        // from the chip data, and the row is shown or hidden to match. remove drops the first
        // element that equals the bean.
        optionAdapter.setOnOptionClickListener(new FilterOptionAdapter.OnOptionClickListener() {
            @Override
            public void onOptionClick(AllPropertiesBean.PropertyListBean.ChildrenBean bean, int position, boolean select) {
                List<AllPropertiesBean.PropertyListBean.ChildrenBean> data = selectedAdapter.getData();
                if (select) {
                    data.add(bean);
                } else {
                    data.remove(bean);
                }
                if (ListUtils.isNotEmpty(data)) {
                    mBinding.rvTop.setVisibility(View.VISIBLE);
                    mBinding.line.setVisibility(View.VISIBLE);
                    selectedAdapter.setList(data);
                } else {
                    mBinding.rvTop.setVisibility(View.GONE);
                    mBinding.line.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setListener(CommodityFilterListener listener) {
        mListener = listener;
    }

    /**
     * Puts a caller-supplied list into the chip row and selects the matching options by id and
     * name. The stock chip is matched by name and sets stockFlag and its icon instead. A null or
     * empty list only hides the row, and chips already in the adapter stay.
     */
    public void reviewTopData(List<AllPropertiesBean.PropertyListBean.ChildrenBean> list) {
        if (ListUtils.isNotEmpty(list)) {
            selectedAdapter.setList(list);
            mBinding.rvTop.setVisibility(View.VISIBLE);
            mBinding.line.setVisibility(View.VISIBLE);
            if (optionAdapter != null && ListUtils.isNotEmpty(mAllPropertiesBean.getAllList())) {
                for (AllPropertiesBean.PropertyListBean.ChildrenBean bean : list) {
                    if ("仅看有货商品".equals(bean.getName())) {
                        mBinding.ivStock.setImageResource(R.mipmap.ic_cart_selected);
                        stockFlag = true;
                        continue;
                    }
                    for (AllPropertiesBean.PropertyListBean mListBean : mAllPropertiesBean.getAllList()) {
                        for (AllPropertiesBean.PropertyListBean.ChildrenBean itemBean : mListBean.getChildren()) {
                            if (itemBean.getId().equals(bean.getId()) && itemBean.getName().equals(bean.getName())) {
                                itemBean.isSelected = true;
                                break;
                            }
                        }
                    }
                }
                optionAdapter.notifyDataSetChanged();
            }
        } else {
            mBinding.rvTop.setVisibility(View.GONE);
            mBinding.line.setVisibility(View.GONE);
        }

    }

    /**
     * Clears isSelected on every option and empties the chips, but each group's highlight flag is
     * left as it is, so the grid keeps showing the current group.
     */
    public void resetData() {
        Log.e("CommodityFilterPopup", "resetData: ========>");
        if (optionAdapter != null && ListUtils.isNotEmpty(mAllPropertiesBean.getAllList())) {
            for (AllPropertiesBean.PropertyListBean mListBean : mAllPropertiesBean.getAllList()) {
                for (AllPropertiesBean.PropertyListBean.ChildrenBean itemBean : mListBean.getChildren()) {
                    itemBean.isSelected = false;
                }
            }
            optionAdapter.notifyDataSetChanged();
        }
        if (selectedAdapter != null) {
            selectedAdapter.getData().clear();
            selectedAdapter.notifyDataSetChanged();
            mBinding.rvTop.setVisibility(View.GONE);
            mBinding.line.setVisibility(View.GONE);
        }
        stockFlag = false;
        mBinding.ivStock.setImageResource(R.mipmap.login_dis_agree);
    }

    /**
     * Removes a pick from outside the sheet by value rather than by position. removeIf drops every
     * chip with the same id and name, or every stock chip when the stock chip is passed. Then the
     * same option is unselected as in the chip delete handler.
     */
    public void deleteSelected(AllPropertiesBean.PropertyListBean.ChildrenBean propertyBean) {
        if (propertyBean == null || selectedAdapter == null) {
            return;
        }
        if (propertyBean.getName().equals("仅看有货商品")) {
            stockFlag = false;
            mBinding.ivStock.setImageResource(R.mipmap.login_dis_agree);
            List<AllPropertiesBean.PropertyListBean.ChildrenBean> data = selectedAdapter.getData();
            data.removeIf(bean -> "仅看有货商品".equals(bean.getName()));
        } else {
            List<AllPropertiesBean.PropertyListBean.ChildrenBean> data = selectedAdapter.getData();
            data.removeIf(bean -> bean.getId().equals(propertyBean.getId()) && bean.getName().equals(propertyBean.getName()));
        }
        selectedAdapter.notifyDataSetChanged();
        if (ListUtils.isEmpty(selectedAdapter.getData())) {
            mBinding.rvTop.setVisibility(View.GONE);
            mBinding.line.setVisibility(View.GONE);
        }
        if (optionAdapter != null) {
            for (AllPropertiesBean.PropertyListBean mListBean : mAllPropertiesBean.getAllList()) {
                for (AllPropertiesBean.PropertyListBean.ChildrenBean itemBean : mListBean.getChildren()) {
                    if (itemBean.getId().equals(propertyBean.getId()) && itemBean.getName().equals(propertyBean.getName())) {
                        itemBean.isSelected = false;
                        break;
                    }
                }
            }
            optionAdapter.notifyDataSetChanged();
        }
    }

    private int getMaxHeight() {
        // Multiplying before dividing keeps the integer result exact: a 2000 px screen gives 2000
        // * 13 = 26000, / 20 = 1300 px.
        return QuecScreenUtil.getScreenHeight() * 13 / 20;
    }

    /**
     * As a sticky subscriber on the main thread, it also receives the most recent posted
     * RefreshCartCountEvent as soon as register is called in onViewCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshEvent(RefreshCartCountEvent event) {
        if (event != null) {
            if (isShowing()) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * onFilter gets property picks grouped by their group, tag picks as one flat list, and the
     * stock flag.
     */
    public interface CommodityFilterListener {
        void onFilter(List<List<AllPropertiesBean.PropertyListBean.ChildrenBean>> result, List<AllPropertiesBean.PropertyListBean.ChildrenBean> tagSelected, boolean stockSelected);

        void onReset();
    }
}
