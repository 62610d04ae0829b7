/*
 * Shows a dialog with a grid of gift types that a "typelist" request loads, and lets the user
 * claim an unclaimed type with a "get" request for its id. showDia stores the context and a new
 * CustomDialog in fields. initView then builds the adapter and wires the buttons, and initData
 * fills the adapter once the response arrives. A successful claim toasts the server message,
 * copies the returned key to the clipboard, reloads the grid and opens the record dialog. The
 * single shared instance from getDefault is reused, so each showDia overwrites the fields of the
 * previous one.
 */
package com.eltator.mobile.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.eltator.mobile.custom.CustomDialog;
import com.eltator.mobile.net.model.GetGiftBean;
import com.eltator.mobile.net.model.GiftTypeListBean;
import com.eltator.mobile.net.service.CommService;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.CommonAdapter;
import com.eltator.mobile.utils.ViewHolder;
import com.eltator.statistics.util.ToastUtils;

import java.util.Map;

public class TwGiftCenterDialog {

    private static TwGiftCenterDialog defaultInstance;
    private Context mContext;
    private float mWidth;
    private GridView tw_gift_gv;
    private ImageView tw_close_dia_iv;
    private Button tw_gift_btn;
    private CustomDialog customDialog;
    private CommonAdapter<GiftTypeListBean.DataBean> cAdapter;

    public void showDia(Context mContext, float mWidth) {
        this.mContext = mContext;
        this.mWidth = mWidth;
        // The 0.85f sits in the slot that TwGiftGetRecerdDialog fills with its height argument.
        customDialog = new CustomDialog(mContext, mWidth, 0.85f);
        customDialog.show();
        // initView finds every view through customDialog.getV(), so the layout has to be added
        // before it runs.
        customDialog.addView(AppInfoUtils.getStaticId(mContext, "tw_gift_center_dialog", "layout"));
        initView();
        // initData comes after initView because its response handler calls cAdapter, which
        // initView creates.
        initData();
    }

    private void initData() {
        Map<String, Object> map = new ArrayMap<>();
        map.put("do", "typelist");
        map.put("page", 1);
        map.put("pagesize", 0);
        CommService<GiftTypeListBean> commService = new CommService<GiftTypeListBean>(mContext, GiftTypeListBean.class, true, map) {
            @Override
            protected void onNext(GiftTypeListBean t) {
                // The whole list replaces the adapter contents, so a reload after a claim shows
                // fresh is_get values and no duplicates.
                cAdapter.setDatas(t.getData());
            }
        };
        commService.postGift();
    }

    private void initView() {
        // getId looks up view ids by resource name at run time and does not use generated R
        // constants.
        tw_gift_gv = (GridView) customDialog.getV().findViewById(getId("tw_gift_gv"));
        cAdapter = new CommonAdapter<GiftTypeListBean.DataBean>(mContext,
                AppInfoUtils.getStaticId(mContext, "tw_gift_center_item", "layout")) {
            @Override
            public void convert(ViewHolder holder, final GiftTypeListBean.DataBean t, final int position, View convertView) {
                holder.setImageUrl(getId("tw_gift_center_iv"), t.getIcon());
                // equals is called on getIs_get(), so a null is_get from the server throws here.
                // "1" shows the gray background and removes any click listener the recycled cell
                // got for an earlier item.
                if (t.getIs_get().equals("1")) {
                    holder.setBackgroundRes(getId("tw_gift_center_tv"), AppInfoUtils.getStaticId(mContext, "tw_shape_allround_gray", "drawable"));
                    holder.setOnClickListener(getId("tw_gift_center_tv"), null);
                } else {
                    holder.setBackgroundRes(getId("tw_gift_center_tv"), AppInfoUtils.getStaticId(mContext, "tw_shape_allround_green", "drawable"));
                    holder.setOnClickListener(getId("tw_gift_center_tv"), new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // t and position are captured per cell, so a click claims the gift
                            // type this cell was last bound to.
                            getGift(t.getId(), position);
                        }
                    });
                }
            }
        };
        tw_gift_gv.setAdapter(cAdapter);

        tw_close_dia_iv = (ImageView) customDialog.getV().findViewById(getId("tw_close_dia_iv"));
        tw_close_dia_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                customDialog.dismiss();
            }
        });

        tw_gift_btn = (Button) customDialog.getV().findViewById(getId("tw_gift_btn"));
        tw_gift_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This opens the record dialog at 0.65 width and 0.85 height, the same size used
                // after a successful claim.
                TwGiftGetRecerdDialog.getDefault().showDia(mContext, 0.65f, 0.85f);
            }
        });

    }

    private void getGift(String typeId, final int position) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("do", "get");
        map.put("type_id", typeId);
        CommService<GetGiftBean> commService = new CommService<GetGiftBean>(mContext, GetGiftBean.class, true, map) {
            @Override
            protected void onNext(GetGiftBean t) {
                // A successful claim does four things in order: toast, clipboard copy, a grid
                // reload so the claimed type shows gray, and the record list.
                ToastUtils.toastShow(mContext, t.getMsg());
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(t.getKey());
                initData();
                TwGiftGetRecerdDialog.getDefault().showDia(mContext, 0.65f, 0.85f);
            }
        };
        commService.postGift();
    }

    /**
     * The first call creates the instance and later calls return the same object, so its fields
     * hold whatever the latest showDia set.
     */
    public static TwGiftCenterDialog getDefault() {
        if (defaultInstance == null) {
            synchronized (TwGiftCenterDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new TwGiftCenterDialog();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * The id is resolved with the context stored in mContext, so this only works after showDia has
     * set it.
     */
    private int getId(String name) {
        return AppInfoUtils.getStaticId(mContext, name, "id");
    }

}
