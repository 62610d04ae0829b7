/*
 * Shows the player's recharge history in a CustomDialog with a pull-to-refresh list, loading one
 * page of records per request. showDialog builds the view and asks for page 1. Pulling down asks
 * for page 1 again and replaces the list; pulling up asks for the next page and appends it. The
 * page counter and the onRefresh and onLoadMore flags are shared by the list callbacks and the
 * response handler, which use them to decide whether a reply replaces the list, extends it or is
 * dropped.
 */
package com.eltator.mobile.dialog;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import com.eltator.mobile.custom.CustomDialog;
import com.eltator.mobile.net.model.PayListBean;
import com.eltator.mobile.net.service.CommService;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.CommonAdapter;
import com.eltator.mobile.utils.ViewHolder;
import com.eltator.mobile.widget.pulltorefresh.PullListView;
import com.eltator.mobile.widget.pulltorefresh.PullOnListViewListener;

import java.util.Map;

/**
 * getDefault hands out one shared object; each showDialog builds a new dialog and adapter and
 * rebinds this object's fields to them.
 */
public class TwRechargeRecortDialog {
    private static TwRechargeRecortDialog defaultInstance;
    private CustomDialog customDialog;
    private Context mContext;
    private ImageView tw_close_dia_iv;
    private PullListView tw_get_recerd_lv;
    private CommonAdapter<PayListBean.DataBean> cAdapter;
    //开始页数
    private int page = 1;
    //是否是刷新状态
    protected boolean onRefresh = false;
    //是否是加载更多状态
    protected boolean onLoadMore = false;
    private float mWidth;

    public void showDialog(Context mContext, float mWidth) {
        this.mContext = mContext;
        this.mWidth = mWidth;

        // 0.85f is passed to CustomDialog alongside mWidth, the width passed in.
        customDialog = new CustomDialog(mContext, mWidth, 0.85f);
        // The dialog is shown before its content is added, and initView looks up views in that
        // content, so these steps must keep this order.
        customDialog.show();
        customDialog.addView(AppInfoUtils.getStaticId(mContext, "tw_recharge_dia", "layout"));

        initView();
        //加载数据
        page = 1;
        onRefresh = true;
        initData();
    }

    //初始化View
    private void initView() {
        tw_close_dia_iv = (ImageView) customDialog.getV().findViewById(getId("tw_close_dia_iv"));
        tw_close_dia_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                customDialog.dismiss();
            }
        });

        tw_get_recerd_lv = (PullListView) customDialog.getV().findViewById(getId("tw_get_recerd_lv"));
        // Each row is bound from one record; the game name fills both the game column and the item
        // column.
        cAdapter = new CommonAdapter<PayListBean.DataBean>(mContext, AppInfoUtils.getStaticId(mContext, "tw_recharge_dia_item", "layout")) {
            @Override
            public void convert(ViewHolder holder, PayListBean.DataBean t, int position, View convertView) {
                holder.setText(getId("tw_recharge_time_tv"), t.getDate());
                holder.setText(getId("tw_recharge_game_tv"), t.getGame_name());
                holder.setText(getId("tw_recharge_order_state_tv"), t.getState());
                holder.setText(getId("tw_recharge_way_tv"), t.getChannel_name());
                holder.setText(getId("tw_recharge_item_tv"), t.getGame_name());
                holder.setText(getId("tw_recharge_order_num_tv"), t.getOrderid());
            }
        };
        tw_get_recerd_lv.setAdapter(cAdapter);

        tw_get_recerd_lv.setOnListViewListener(new PullOnListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                onRefresh = true;
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is not advanced here; it already points at the next unread page, and onNext
                // advances it after appending.
                onLoadMore = true;
                initData();
            }
        });
    }

    protected void initData() {
        Map<String, Object> params = new ArrayMap<>();
        params.put("do", "paylist");
        params.put("page", page);
        // Keeps the page this request asked for, so onNext can tell a current reply from one
        // overtaken by a later refresh or load-more.
        final int askedPage = page;
        CommService<PayListBean> commService = new CommService<PayListBean>(mContext, PayListBean.class, params) {

            @Override
            protected void onNext(PayListBean t) {
                tw_get_recerd_lv.stopLoadMore();
                tw_get_recerd_lv.stopRefresh();
                // Refresh takes priority. It also clears onLoadMore, so a load-more that was
                // pending at the same time does not append this page a second time. A response
                // counts only for the page it asked for: page 1 for a refresh, the awaited page
                // for a load-more; any other is stale and dropped.
                if (onRefresh && askedPage == 1) {
                    // For example, a refresh asks for page 1 and its reply sets page to 2; a
                    // load-more then asks for 2, and its reply moves page to 3.
                    page = 2;
                    onRefresh = false;
                    onLoadMore = false;
                    cAdapter.setDatas(t.getData());
                }
                if (onLoadMore && askedPage == page) {
                    onLoadMore = false;
                    page++;
                    cAdapter.addDatas(t.getData());
                }
            }

            @Override
            protected void onError(String result) {
                // Both list indicators stop on any error; page and the flags are left unchanged,
                // so the next pull asks for the same page again.
                super.onError(result);
                tw_get_recerd_lv.stopLoadMore();
                tw_get_recerd_lv.stopRefresh();
                if (onRefresh) {
                    tw_get_recerd_lv.stopLoadMore();
                    tw_get_recerd_lv.stopRefresh();
                }
                if (onLoadMore) {
                    tw_get_recerd_lv.stopLoadMore();
                }
            }
        };
        // The request carries do=paylist and the page number; its result arrives in onNext or
        // onError.
        commService.getUserInfo();
    }

    /**
     * Creates the shared object on the first call, checking again inside the class lock so that
     * only one is made.
     */
    public static TwRechargeRecortDialog getDefault() {
        if (defaultInstance == null) {
            synchronized (TwRechargeRecortDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TwRechargeRecortDialog();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Resolves a view id by name from mContext, so showDialog must have set mContext first.
     */
    private int getId(String idName) {
        return AppInfoUtils.getStaticId(mContext, idName, "id");
    }
}
