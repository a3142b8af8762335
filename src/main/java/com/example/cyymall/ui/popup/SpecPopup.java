/*
 * Bottom sheet, at most three quarters of the screen height, for picking a sales spec and a
 * quantity before adding to the cart. setData uses the views and adapter that onViewCreated looks
 * up and builds, so it needs the content view in place. The selected row index and num are shared
 * by the adapter's highlighting, the plus/minus buttons and the add button, which passes the spec
 * at selected and num to the PayListener. Spec rows come back asynchronously from getDetail. A
 * response is dropped if a later setData has since changed commodityId.
 */
package com.example.cyymall.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.requestBean.CommodityDetailReq;
import com.example.cyymall.nets.responseBean.commodity.SpecBean;
import com.example.cyymall.nets.retrofit.RetrofitUilts;
import com.example.cyymall.ui.custom_view.CyyIconToast;
import com.example.networklibrary.callback.ResponseCallback;
import com.example.networklibrary.observer.BaseObserver;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 加购规格弹框（底部）：选一个销售规格和数量后加入购物车，另有去预定、我的预定两个入口。
 * setData 每次重新拉取该商品的规格，选中第一项、数量回到 1。
 */
public class SpecPopup extends BasePopupWindow {

    /**
     * Callbacks for the three buttons; add receives the selected spec and a quantity of at least
     * 1.
     */
    public interface PayListener {
        void add(SpecBean spec, int num);

        void jump();

        void jumpDyd();
    }

    // 加购的埋点来源，如 search_shopCar_Source
    private final String source;
    /**
     * May stay null; the buttons then do nothing except show the empty-spec toast.
     */
    private PayListener listener;
    private BaseQuickAdapter<SpecBean, BaseViewHolder> adapter;
    private TextView tvSpecTitle;
    private TextView tvSpecTime;
    private TextView tvNum;
    /**
     * Id from the most recent setData; responses compare against it to drop results for an earlier
     * product.
     */
    private String commodityId;
    /**
     * Index of the highlighted spec in the adapter's list. It can point past the end while the
     * list is empty or shorter, and getItemOrNull then returns null.
     */
    private int selected = 0;
    /**
     * Quantity to add; setNum keeps it at 1 or more.
     */
    private int num = 1;

    public SpecPopup(Context context, String source) {
        super(context);
        this.source = source;
        // Integer arithmetic: a screen 2400 px tall gives 2400 * 3 / 4 = 1800 px.
        setMaxHeight(context.getResources().getDisplayMetrics().heightPixels * 3 / 4);
        setContentView(R.layout.pop_spec);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        tvSpecTitle = findViewById(R.id.tvSpecTitle);
        tvSpecTime = findViewById(R.id.tvSpecTime);
        tvNum = findViewById(R.id.tvNum);
        adapter = new BaseQuickAdapter<SpecBean, BaseViewHolder>(R.layout.item_spec) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, SpecBean item) {
                // spec_unit and spec_price are format strings, filled with the unit name, the unit
                // rate and the sale price.
                holder.setText(R.id.tvSpecUnit, getContext().getString(R.string.spec_unit, item.getSkuSaleUnitName(), item.getUnitRate()))
                        .setText(R.id.tvSpecPrice, getContext().getString(R.string.spec_price, item.getSalePrice()));
                // Each bind compares the item's position with selected, so changing selected needs
                // the rows to be rebound.
                holder.itemView.setBackgroundResource(getItemPosition(item) == selected
                        ? R.drawable.filter_tag_select_bg : R.drawable.shape_filter_reset);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            selected = position;
            // A full refresh repaints both the previously selected row and the newly selected one.
            adapter.notifyDataSetChanged();
        });
        RecyclerView rvSpec = findViewById(R.id.rvSpec);
        rvSpec.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSpec.setAdapter(adapter);
        findViewById(R.id.tvClose).setOnClickListener(view -> dismiss());
        // setNum clamps the value, so pressing minus at 1 leaves 1.
        findViewById(R.id.tvMinus).setOnClickListener(view -> setNum(num - 1));
        findViewById(R.id.tvPlus).setOnClickListener(view -> setNum(num + 1));
        findViewById(R.id.tvAddCart).setOnClickListener(view -> {
            // getItemOrNull gives null while the list is empty or still loading, which shows the
            // empty-spec toast instead of calling add.
            SpecBean spec = adapter.getItemOrNull(selected);
            if (spec == null) {
                CyyIconToast.show(getContext().getString(R.string.spec_empty), Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            } else if (listener != null) {
                listener.add(spec, num);
            }
        });
        findViewById(R.id.tvReserve).setOnClickListener(view -> {
            if (listener != null) {
                listener.jump();
            }
        });
        findViewById(R.id.tvMyReserve).setOnClickListener(view -> {
            if (listener != null) {
                listener.jumpDyd();
            }
        });
    }

    public void setPayListener(PayListener listener) {
        this.listener = listener;
    }

    /**
     * time 为截单时间（为空不显示）；commodityId 为商品 id。
     */
    public void setData(String time, int shopId, int siteId, String commodityId) {
        this.commodityId = commodityId;
        // Reset before loading, so a new product starts on its first spec with quantity 1.
        selected = 0;
        setNum(1);
        tvSpecTitle.setText("");
        // Hidden when time is null or empty; the text is set either way.
        tvSpecTime.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        tvSpecTime.setText(getContext().getString(R.string.spec_time, time));
        // Until the response arrives, the list is empty and the add button only shows the
        // empty-spec toast.
        adapter.setList(null);
        CommodityDetailReq req = new CommodityDetailReq();
        req.setShopId(shopId);
        req.setSiteId(siteId);
        req.setSkuId(commodityId);
        RetrofitUilts.getInstance().getDetail(req, new BaseObserver<>(new ResponseCallback<List<SpecBean>>() {
            @Override
            public void onSuccess(List<SpecBean> specs, int code) {
                // 只显示最后一次 setData 的商品
                if (!TextUtils.equals(commodityId, SpecPopup.this.commodityId)) {
                    return;
                }
                // A null or empty list leaves no rows, and the title stays blank.
                adapter.setList(specs);
                if (specs != null && !specs.isEmpty()) {
                    tvSpecTitle.setText(specs.get(0).getSkuName());
                }
            }

            @Override
            public void onFault(String errorCode, List<SpecBean> specs, String msg) {
                // A failure only shows the message; the list stays empty and the title blank.
                CyyIconToast.show(msg, Toast.LENGTH_SHORT, CyyIconToast.TYPE_NONE);
            }
        }));
    }

    // 数量最少为 1
    private void setNum(int num) {
        // For example, setNum(0) from the minus button stores 1.
        this.num = Math.max(1, num);
        tvNum.setText(String.valueOf(this.num));
    }
}
