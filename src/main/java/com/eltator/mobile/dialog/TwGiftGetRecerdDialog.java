/*
 * Shows a dialog that lists the user's gift records in pages of 10 from "recordlist" requests, in
 * a PullListView with pull-to-refresh and load-more. page, onRefresh and onLoadMore are shared
 * between the list listener and the response handler in initData. The listener marks which kind of
 * load is pending and the handler decides whether to replace or append the data. showDia resets
 * the paging and starts a refresh, and each row's button copies that row's key to the clipboard.
 */
package com.eltator.mobile.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import com.eltator.mobile.custom.CustomDialog;
import com.eltator.mobile.net.model.GiftRecordListBean;
import com.eltator.mobile.net.service.CommService;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.CommonAdapter;
import com.eltator.mobile.utils.ViewHolder;
import com.eltator.mobile.widget.pulltorefresh.PullListView;
import com.eltator.mobile.widget.pulltorefresh.PullOnListViewListener;
import com.eltator.statistics.util.ToastUtils;

import java.util.Map;

public class TwGiftGetRecerdDialog {

    private static TwGiftGetRecerdDialog defaultInstance;
    private Context mContext;
    private float mWidth;
    private ImageView tw_close_dia_iv;
    private CustomDialog customDialog;
    private CommonAdapter<GiftRecordListBean.DataBean> cAdapter;
    private PullListView tw_get_recerd_lv;
    /**
     * page is the number of the next page to request: 1 means reload, it becomes 2 after the first
     * page, and it goes up by one with each appended page.
     */
    private int page = 1;
    private boolean onRefresh = false, onLoadMore = false;

    public void showDia(Context mContext, float mWidth, float height) {
        this.mContext = mContext;
        this.mWidth = mWidth;
        customDialog = new CustomDialog(mContext, mWidth, height);
        customDialog.show();
        customDialog.addView(AppInfoUtils.getStaticId(mContext, "tw_receive_record_dia", "layout"));
        initView();

        // The instance is reused across shows, so page is set back to 1 here before the first
        // request.
        page = 1;
        onRefresh = true;
        initData();
    }

    private void initData() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("do", "recordlist");
        map.put("page", page);
        map.put("pagesize", 10);
        // Capturing page here matters because a refresh can change it in flight. Example:
        // load-more asks for page 3, a refresh resets page to 1 and its reply sets page to 2, and
        // then the late page-3 reply fails 3 == 2 and is dropped.
        final int askedPage = page;
        CommService<GiftRecordListBean> commService = new CommService<GiftRecordListBean>(mContext, GiftRecordListBean.class, map) {
            @Override
            protected void onNext(GiftRecordListBean t) {
                // Two flags choose between replacing and appending the data. A response counts
                // only for the page it asked for: page 1 replaces the list, the awaited page is
                // appended, and a stale one is dropped, so one response is never used twice.
                if (onRefresh && askedPage == 1) {
                    onRefresh = false;
                    cAdapter.setDatas(t.getData());
                    // A refresh reply stops both indicators, since it replaces anything a
                    // load-more spinner was waiting for.
                    tw_get_recerd_lv.stopRefresh();
                    tw_get_recerd_lv.stopLoadMore();
                    page = 2;
                }
                if (onLoadMore && askedPage == page) {
                    onLoadMore = false;
                    cAdapter.addDatas(t.getData());
                    tw_get_recerd_lv.stopLoadMore();
                    // After page 2 is appended, page becomes 3 for the next load-more.
                    page++;
                }
            }
        };
        commService.postGift();
    }

    private void initView() {
        tw_close_dia_iv = (ImageView) customDialog.getV().findViewById(getId("tw_close_dia_iv"));
        tw_close_dia_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                customDialog.dismiss();
            }
        });

        tw_get_recerd_lv = (PullListView) customDialog.getV().findViewById(getId("tw_get_recerd_lv"));
        cAdapter = new CommonAdapter<GiftRecordListBean.DataBean>(mContext,
                AppInfoUtils.getStaticId(mContext, "tw_receive_record_item", "layout")) {
            @Override
            public void convert(ViewHolder holder, final GiftRecordListBean.DataBean t, int position, View convertView) {
                holder.setText(getId("tw_gift_name_tv"), t.getName());
                holder.setText(getId("tw_gift_code_tv"), t.getKey());
                holder.setText(getId("tw_gift_content_tv"), t.getRemark());
                // The listener is replaced on every bind, so a recycled row copies its current key
                // and not an earlier one.
                holder.setOnClickListener(getId("tw_gift_btn"), new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(t.getKey());
                        ToastUtils.toastShow(mContext, "拷貝成功");
                    }
                });
            }
        };
        tw_get_recerd_lv.setAdapter(cAdapter);
        tw_get_recerd_lv.setOnListViewListener(new PullOnListViewListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 together with onRefresh makes the reply replace the list.
                page = 1;
                onRefresh = true;
                initData();
            }

            @Override
            public void onLoadMore() {
                // page is left as it is, so this requests the next unseen page that the last reply
                // set.
                onLoadMore = true;
                initData();
            }
        });

    }

    /**
     * The same lazily created instance is returned on every call, including the calls from
     * TwGiftCenterDialog.
     */
    public static TwGiftGetRecerdDialog getDefault() {
        if (defaultInstance == null) {
            synchronized (TwGiftGetRecerdDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TwGiftGetRecerdDialog();
                }
            }
        }
        return defaultInstance;
    }

    private int getId(String name) {
        return AppInfoUtils.getStaticId(mContext, name, "id");
    }

}
