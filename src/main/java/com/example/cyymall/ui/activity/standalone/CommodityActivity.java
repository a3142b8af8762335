/*
 * Hosts a product list screen. It reads a category id and a group id from the launching intent and
 * places a list fragment in the container. Beside the list it runs a filter panel that slides in
 * from the right. Filter groups arrive through the view model's live data, are marked as property
 * or tag entries, merged into one list and handed to the filter adapter. The panel opens on a
 * sticky ShowFilterEvent, and the confirm and reset buttons post a FilterDataEventSecond with the
 * chosen ids and the stock flag, which lives in the view model.
 */
package com.example.cyymall.ui.activity.standalone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.cyymall.R;
import com.example.cyymall.databinding.ActivityCommodityBinding;
import com.example.cyymall.mvvm.activity.CyyBaseVMActivity;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesBean;
import com.example.cyymall.nets.responseBean.commodity.AllPropertiesIdBean;
import com.example.cyymall.ui.event.ClearFilterEvent;
import com.example.cyymall.ui.event.FilterDataEventSecond;
import com.example.cyymall.ui.event.HideFilterEvent;
import com.example.cyymall.ui.event.ShowFilterEvent;
import com.example.cyymall.ui.fragment.CommodityFragment.CommodityViewModel;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.FilterOptionAdapter;
import com.example.cyymall.ui.fragment.CommodityFragment.adapter.FilterPropertyAdapter;
import com.example.cyymall.utils.CyyLogUtils;
import com.example.cyymall.utils.CyyNewStatusBarUtil;
import com.example.cyymall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommodityActivity extends CyyBaseVMActivity<ActivityCommodityBinding, CommodityViewModel> {

    private static final String KEY_SITE_BEAN = "site_bean";
    private static final String KEY_USER_BEAN = "user_bean";
    private static final String KEY_SHOP_BEAN = "shop_bean";
    /**
     * Only the category and group keys are written, by start, and read back in setupFragment,
     * where a missing extra reads as -1.
     */
    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_TITLE = "title";
    
    /**
     * 启动商品列表页面（静态方法）
     * @param context 上下文
     */
    public static void start(Context context, int categoryId, int groupId) {
        Intent intent = new Intent(context, CommodityActivity.class);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }
    /**
     * Kept so onDestroy can drop the reference; setupFragment replaces it on every call.
     */
    private CommoditySecondFragment commodityFragment;
    /**
     * Reset, confirm and the clear event all read or clear the selection through this adapter,
     * which keeps the selection state.
     */
    private FilterPropertyAdapter filterPropertyAdapter;

    @Override
    public ActivityCommodityBinding getViewBinding() {
        return ActivityCommodityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        CyyNewStatusBarUtil.setStatusBarImmersiveOnly(this,Color.TRANSPARENT,false);

        // The adapter must exist before getAllProperties is called, because the observer fills it
        // with the result and skips the list if it is null.
        setupFragment();
        initFilterPanel();
        getViewModel().getAllProperties();
    }

    /**
     * 初始化筛选面板
     */
    private void initFilterPanel() {

        // 初始化主适配器
        filterPropertyAdapter = new FilterPropertyAdapter();

        // 设置主RecyclerView
        binding.layoutFilterPanel.rvFilterList.setAdapter(filterPropertyAdapter);

        binding.layoutFilterPanel.rvFilterList.setLayoutManager(new LinearLayoutManager(this));

        // 设置选项点击监听器
        if (filterPropertyAdapter != null) {
            // Only logs the click; the adapter keeps the selection itself, and
            // confirmFilterSelection reads it from there.
            filterPropertyAdapter.setOnOptionClickListener(new FilterOptionAdapter.OnOptionClickListener() {
                @Override
                public void onOptionClick(AllPropertiesBean.PropertyListBean.ChildrenBean option, int groupPosition, boolean isSelected) {
                    CyyLogUtils.d("FilterPanel", "选项点击: " + option.getName() + ", 选中: " + isSelected);
                }
            });
        }

        // 设置遮罩层点击监听器
        binding.layoutFilterPanel.layoutFilterPanel.setOnClickListener(view -> {
            // Only a tap on the dimmed mask closes the panel; the content area below consumes its
            // own clicks, so taps inside it never reach this listener.
            if (view.getId() == R.id.layoutFilterPanel) {
                hideFilterPanel();
            }
        });
        
        // 设置筛选内容区域点击监听器（防止点击穿透）
        binding.layoutFilterPanel.clFilterContent.setOnClickListener(view -> {
            // 消费点击事件，防止穿透到遮罩层
        });


        // Clears group selections, the stock flag and its icon, then posts a "reset" event with no
        // ids before closing the panel.
        binding.layoutFilterPanel.btnReset.setOnClickListener(v -> {
            resetFilterSelection();
            //清除有货无货的筛选
            viewModel.stockFlag = false;
            binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.login_dis_agree);
            FilterDataEventSecond resetEvent = new FilterDataEventSecond();
            resetEvent.setType("reset");
            EventBus.getDefault().post(resetEvent);
            
            // 重置后关闭筛选界面
            hideFilterPanel();
        });

        // 确认按钮点击事件
        binding.layoutFilterPanel.btnConfirm.setOnClickListener(v -> {
            // confirmFilterSelection also starts hiding the panel, so the panel closes before the
            // query event is posted.
            List<AllPropertiesIdBean> allPropertiesIds =  confirmFilterSelection();
            FilterDataEventSecond filterDataEventSecond = new FilterDataEventSecond();
            filterDataEventSecond.setType("query");
            filterDataEventSecond.setStockFlag(viewModel.stockFlag);
            // Each selected entry adds one inner list, possibly empty, of property ids, while its
            // tag ids are flattened into one shared list. Example: entry one has property children
            // 1 and 2, entry two has only tag child 5; the result is propertyIds [[1,2],[]] and
            // tagIds [5].
            if (ListUtils.isNotEmpty(allPropertiesIds)) {
                for (AllPropertiesIdBean allPropertiesIdBean : allPropertiesIds) {
                    List<String> propertyList = new ArrayList<>();
                    for (AllPropertiesBean.PropertyListBean.ChildrenBean childrenBean : allPropertiesIdBean.getPropertyList()) {
                        propertyList.add(childrenBean.getId());
                    }

                    for (AllPropertiesBean.PropertyListBean.ChildrenBean childrenBean : allPropertiesIdBean.getTagList()) {
                        filterDataEventSecond.getTagIds().add(childrenBean.getId());
                    }
                    filterDataEventSecond.getPropertyIds().add(propertyList);

                }
                EventBus.getDefault().post(filterDataEventSecond);
            }else {
                EventBus.getDefault().post(filterDataEventSecond);
            }

        });

        // 有货无货点击事件
        binding.layoutFilterPanel.llStock.setOnClickListener(v -> {
            // Flips the shared flag; the icon mirrors the new value, and confirm sends it while
            // reset and the clear event set it back to false.
            viewModel.stockFlag = !viewModel.stockFlag;

            if(viewModel.stockFlag){
                binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.ic_cart_selected);
            }else{
                binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.login_dis_agree);
            }

        });

    }

    /**
     * 显示筛选面板的动画效果
     */
    public void showFilterPanel() {
        // 如果筛选面板已经显示，不再显示
        if (binding.layoutFilterPanel.getRoot().getVisibility() == View.VISIBLE) {
            // Returning early keeps a repeated show from restarting the slide-in from the right
            // edge.
            return;
        }
        // 先设置可见
        binding.layoutFilterPanel.getRoot().setVisibility(View.VISIBLE);

        // 从右边滑入动画
        binding.layoutFilterPanel.clFilterContent.setTranslationX(binding.layoutFilterPanel.clFilterContent.getWidth());
        // The content is first pushed right by its own width and then animated back to 0 over 300
        // ms. If the view has not been laid out yet, its width reads 0 and it appears without
        // sliding.
        binding.layoutFilterPanel.clFilterContent.animate()
            .translationX(0)
            .setDuration(300)
            .setInterpolator(new DecelerateInterpolator())
            .start();
    }

    /**
     * 隐藏筛选面板的动画效果
     */
    public void hideFilterPanel() {
        // 如果筛选面板已经隐藏，不再隐藏
        if(binding.layoutFilterPanel.getRoot().getVisibility()!=View.VISIBLE)return;

        // 向右滑出动画
        binding.layoutFilterPanel.clFilterContent.animate()
                .translationX(binding.layoutFilterPanel.clFilterContent.getWidth())
                .setDuration(300)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The root is set to GONE only after the slide-out ends, so the animation
                        // stays visible; until then the root still counts as visible.
                        binding.layoutFilterPanel.getRoot().setVisibility(View.GONE);
                    }
                })
                .start();

        // Posted right away, while the slide-out animation is still running.
        EventBus.getDefault().post(new HideFilterEvent());

    }

    /**
     * 重置筛选选择
     */
    private void resetFilterSelection() {
        if (filterPropertyAdapter != null) {
            filterPropertyAdapter.clearAllSelection();
        }
    }

    /**
     * 确认筛选选择
     * @return 选中的筛选项列表
     */
     private List<AllPropertiesIdBean> confirmFilterSelection() {
        // Returns a new list that is empty when the adapter is null or nothing is selected, so the
        // caller can always iterate over it.
        List<AllPropertiesIdBean> allPropertiesIds = new ArrayList<>();
        CyyLogUtils.d("FilterPanel", "确认筛选");
        if (filterPropertyAdapter != null) {
            List<AllPropertiesIdBean> allSelection = filterPropertyAdapter.getAllSelection();

            if (ListUtils.isNotEmpty(allSelection)) {
                allPropertiesIds.addAll(allSelection);
            }
        }

        hideFilterPanel();
        
        return allPropertiesIds;
    }


    /**
     * 设置Fragment容器
     */
    private void setupFragment() {
        // Both ids are -1 when the activity was started without start(); they are passed on to the
        // fragment under the keys "categoryId" and "groupId".
        int categoryId = getIntent().getIntExtra(KEY_CATEGORY_ID, -1);
        int groupId = getIntent().getIntExtra(KEY_GROUP_ID, -1);
        Bundle arguments = new Bundle();
        arguments.putInt("categoryId", categoryId);
        arguments.putInt("groupId", groupId);
        commodityFragment = CommoditySecondFragment.newInstance(arguments);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, commodityFragment);
        // replace swaps out any fragment already in the container. The commit allowing state loss
        // does not throw if the activity state has already been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void startObserver() {
        // Each child is marked "property" or "tag" so later code can tell the two kinds apart.
        // Property groups are appended to the combined list before tag groups, so the adapter
        // shows them in that order.
        viewModel.allPropertiesBeanLiveData.observe(this,allPropertiesBean->{
            if(allPropertiesBean!=null){
                if(ListUtils.isNotEmpty(allPropertiesBean.getPropertyList())) {
                    for(AllPropertiesBean.PropertyListBean propertyListBean:allPropertiesBean.getPropertyList()){
                        for(AllPropertiesBean.PropertyListBean.ChildrenBean childrenBean:propertyListBean.getChildren()){
                            childrenBean.setType("property");
                        }
                    }
                    allPropertiesBean.getAllList().addAll(allPropertiesBean.getPropertyList());
                }

                if(ListUtils.isNotEmpty(allPropertiesBean.getTagList())) {
                    for(AllPropertiesBean.PropertyListBean propertyListBean:allPropertiesBean.getTagList()){
                        for(AllPropertiesBean.PropertyListBean.ChildrenBean childrenBean:propertyListBean.getChildren()){
                            childrenBean.setType("tag");
                        }
                    }
                    allPropertiesBean.getAllList().addAll(allPropertiesBean.getTagList());
                }

                if(filterPropertyAdapter!=null){
                    filterPropertyAdapter.setList(allPropertiesBean.getAllList());
                }

                // The stock toggle row appears only when the response's stock flag is true;
                // otherwise it is hidden.
                if(allPropertiesBean.isStockFlag()){
                    binding.layoutFilterPanel.llStock.setVisibility(View.VISIBLE);
                }else{
                    binding.layoutFilterPanel.llStock.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Because the subscription is sticky, a ShowFilterEvent posted before this activity subscribed
     * is still delivered when it subscribes. Delivery on the main thread lets the handler touch
     * views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(ShowFilterEvent showFilterEvent){
        if(showFilterEvent!=null){
            showFilterPanel();
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshEvent(ClearFilterEvent clearFilterEvent){
        // Clears the same state as the reset button, but posts no event and leaves the panel open.
        // It does nothing if it arrives before the adapter is built.
        if(clearFilterEvent!=null&&filterPropertyAdapter!=null){
            filterPropertyAdapter.clearAllSelection();
            //清除有货无货的筛选
            viewModel.stockFlag = false;
            binding.layoutFilterPanel.ivStock.setImageResource(R.mipmap.login_dis_agree);
        }
    }


    @Override
    public boolean valveEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropped after the base teardown, so the activity no longer holds the fragment.
        commodityFragment = null;
    }

    @Override
    public void onBackPressed() {
        // 如果筛选面板显示，优先处理筛选面板的返回
        if (binding.layoutFilterPanel.getRoot().getVisibility() == View.VISIBLE) {
            hideFilterPanel();
            return;
        }
        
        // 否则执行默认的返回处理
        super.onBackPressed();
    }


}
