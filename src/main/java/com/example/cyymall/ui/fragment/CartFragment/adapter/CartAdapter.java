/*
 * Shows the cart as a list of promotion groups, each row holding two nested lists: the exchange
 * items of its add-purchase list, and its products flattened by getData into a SwipeRecyclerView
 * with collect and delete swipe actions. Every click inside a row, whether from the row itself,
 * either nested adapter or the swipe menu, is forwarded to one OnExchangeListener. The listener is
 * set from outside and may be null; each forward checks it first. The private list copy, filled
 * through seNewtList, is what the swipe menu handler uses to find a row's group. It must therefore
 * hold the same groups in the same order as the adapter's own data.
 */
package com.example.cyymall.ui.fragment.CartFragment.adapter;

import android.graphics.Color;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cc.track.api.Track;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.cart.PromoBean;
import com.example.cyymall.nets.responseBean.cart.PromoSelectBean;
import com.example.cyymall.utils.CyyColorUtil;
import com.example.cyymall.utils.CyyDimenUtil;
import com.example.cyymall.utils.CyyLogUtils;
import com.example.cyymall.utils.ListUtils;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartAdapter extends BaseQuickAdapter<PromoSelectBean, BaseViewHolder> {
    /**
     * Separate copy of the groups, read only by the swipe menu handler through the row position.
     */
    private List<PromoSelectBean> list = new ArrayList<>();
    private OnExchangeListener onExchangeListener;

    public CartAdapter(int layoutresId) {
        super(layoutresId);
    }

    /**
     * Null or empty input is ignored, so the previous contents stay in place rather than being
     * cleared; a non-empty list replaces the copy. The adapter's displayed data is not touched
     * here.
     */
    public void seNewtList(List<PromoSelectBean> newList) {
        if (newList != null && newList.size()!=0){
            list.clear();
            list.addAll(newList);
        }
    }
    public void setOnExchangeListener(OnExchangeListener onExchangeListener) {
        this.onExchangeListener = onExchangeListener;
    }

    public CartAdapter() {
        this(R.layout.item_cart_promo);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PromoSelectBean item) {
        // The position is taken at bind time and captured by the click handlers set below on
        // every bind.
        final int index = getItemPosition(item);
        baseViewHolder.setText(R.id.tvPromoName, item.getPromo().getPromoTag());
        baseViewHolder.setText(R.id.tvHg, "去凑单");
        baseViewHolder.setText(R.id.tvMsg, item.getPromo().getPromoMSg());
        //凑单去凑单
        baseViewHolder.getView(R.id.llHg).setOnClickListener(v -> {
            if (onExchangeListener != null) {
                // The add-purchase action fires only when the group has at least one add-purchase
                // entry; a null or empty list makes the tap do nothing.
                if (item.getPromo().getAddPurchaseList() != null && item.getPromo().getAddPurchaseList().size() > 0) {
                    onExchangeListener.goHG(index, item);
                }
            }
        });
        //促销活动兑换
        baseViewHolder.getView(R.id.llCD).setOnClickListener(v -> {
            if (onExchangeListener != null) {
                onExchangeListener.exChange(index, item);
            }
        });
        RecyclerView rvExchange = baseViewHolder.getView(R.id.rvExchange);
        //兑换适配器
        ExChangeAdapter exChangeAdapter = new ExChangeAdapter(item.getPromo().getPurchaseFlag());
        exChangeAdapter.setListener(new ExChangeAdapter.AddPromoListener() {
            @Override
            public void addStoreClick(PromoBean promoBean) {
                if (onExchangeListener != null) {
                    // Click tracking records the SKU id as a string under productId before the add
                    // is forwarded with the group index.
                    HashMap map = new HashMap();
                    map.put("productId", promoBean.getSkuId() + "");
                    Track.getInstance().trackClick("CartFragment", "", "change", "addShopCar", map);
                    onExchangeListener.addStoreClick(index, promoBean);
                }
            }

            @Override
            public void onItemClick(PromoBean promoBean) {
                if (onExchangeListener != null) {
                    onExchangeListener.onItemClick(promoBean);
                }
            }
        });
        //设置数据
        exChangeAdapter.setList(item.getPromo().getAddPurchaseList());
        rvExchange.setAdapter(exChangeAdapter);
        // The exchange section is hidden when the add-purchase list is null or empty, and shown
        // otherwise.
        if (ListUtils.isNotEmpty(item.getPromo().getAddPurchaseList())) {
            baseViewHolder.setGone(R.id.rlExchange, false);
        } else {
            baseViewHolder.setGone(R.id.rlExchange, true);
        }
        SwipeRecyclerView rvStore = baseViewHolder.getView(R.id.rvStore);
        // The product adapter is also rebuilt per bind, and each of its callbacks is passed
        // straight through to the listener without the group index.
        CartStoreAdapter cartStoreAdapter = new CartStoreAdapter();
        cartStoreAdapter.setAddAndReduceListener(new CartStoreAdapter.AddAndReduceListener() {
            @Override
            public void addStore(PromoBean promoBean) {
                if (onExchangeListener != null) {
                    onExchangeListener.addStore(promoBean);
                }
            }

            @Override
            public void reduceStore(PromoBean promoBean) {
                if (onExchangeListener != null) {
                    onExchangeListener.reduceStore(promoBean);
                }
            }

            @Override
            public void changeNum(PromoBean promoBean) {
                if (onExchangeListener != null) {
                    onExchangeListener.changeNum(promoBean);
                }
            }

            @Override
            public void onItemClick(PromoBean promoBean) {
                if (onExchangeListener != null) {
                    onExchangeListener.onItemClick(promoBean);
                }
            }

            @Override
            public void deleteStore(PromoBean promoBean) {
                if (onExchangeListener != null) {
                    onExchangeListener.deleteStore(promoBean);
                }
            }

            @Override
            public void selectStore(PromoBean promoBean) {
                if (onExchangeListener != null) {
                    onExchangeListener.selectStore(promoBean);
                }
            }
        });
        CyyLogUtils.e("CartAdapter", getData(item.getList()).size() + "000");
        // SwipeRecyclerView needs its menu creator set before an adapter is attached. setAdapter
        // runs at the end of this method, so the creator and menu listener are installed only on
        // the first bind of this view; the listener looks up the group the view shows when tapped.
        if (rvStore.getAdapter() == null) {
            CyyLogUtils.e("CartAdapter", "11111111111111");
            //侧滑创建器
            rvStore.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
                int width = CyyDimenUtil.dp2px(getContext(), 60);
                SwipeMenuItem collectItem = new SwipeMenuItem(getContext());
                collectItem.setBackgroundColor(CyyColorUtil.getColor(R.color.huang));
                collectItem.setText("收藏");
                collectItem.setTextColor(Color.WHITE);
                collectItem.setWidth(width);
                collectItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(collectItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
                deleteItem.setBackground(R.drawable.right_delete_bg);
                deleteItem.setText("删除");
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setWidth(width);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                swipeRightMenu.addMenuItem(deleteItem);
            });
            //点击动作
            rvStore.setOnItemMenuClickListener((menuBridge, i) -> {
                // Converts the row's adapter position to an index into list by subtracting the
                // header count. For example, with one header, adapter position 3 gives group 2.
                // The position is read at tap time, so it follows whatever group the recycled view
                // now shows.
                int group = baseViewHolder.getAdapterPosition() - getHeaderLayoutCount();
                CyyLogUtils.e("CartAdapter", i + "");
                CyyLogUtils.e("CartAdapter", getData(list.get(group).getList()).size() + "00");
                //关闭菜单
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();
                // -1：右侧菜单
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
                    if (onExchangeListener != null) {
                        // The menu position i indexes the flattened product list, so it is looked
                        // up through getData again, matching what cartStoreAdapter was given.
                        onExchangeListener.collect(getData(list.get(group).getList()).get(i));
                    }
                }
                if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuPosition == 1) {
                    if (onExchangeListener != null) {
                        onExchangeListener.deleteStore(getData(list.get(group).getList()).get(i));
                    }
                }
            });
        }
        // The same flattening used by the swipe handler feeds the product list, so menu positions
        // and displayed rows line up.
        cartStoreAdapter.setList(getData(item.getList()));
        rvStore.setAdapter(cartStoreAdapter);
    }

    /**
     * Flattens products: any product with a non-empty limitSplitSubList is replaced by its
     * sub-items in order, and any other product is kept as is. For example, [A with subs A1 and
     * A2, then B] becomes [A1, A2, B]. A null or empty input gives a new empty list.
     */
    private List<PromoBean> getData(List<PromoBean> oldList) {
        if (oldList != null && oldList.size()!=0){
            List<PromoBean> newList=new ArrayList<>();
            for (int i = 0; i < oldList.size(); i++) {
                if (oldList.get(i).getLimitSplitSubList() != null && oldList.get(i).getLimitSplitSubList().size()>0) {
                    newList.addAll(oldList.get(i).getLimitSplitSubList());
                } else {
                    newList.add(oldList.get(i));
                }
            }
            return newList;
        }else {
            return new ArrayList<>();
        }

    }

    /**
     * Callbacks raised by a group row. Only addStoreClick, goHG and exChange receive the group
     * index, which was captured when the row was bound.
     */
    public interface OnExchangeListener {
        void addStoreClick(int index, PromoBean promoBean);

        void goHG(int index, PromoSelectBean promoBean);

        void exChange(int index, PromoSelectBean promoBean);

        void addStore(PromoBean promoBean);

        void reduceStore(PromoBean promoBean);

        void changeNum(PromoBean promoBean);

        void onItemClick(PromoBean promoBean);

        void collect(PromoBean promoBean);

        void deleteStore(PromoBean promoBean);

        void selectStore(PromoBean promoBean);

    }
}
