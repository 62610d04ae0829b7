/*
 * Shows a list of OldIssueListBean.DataBean.ResponseBean replies in a ListView as chat rows, left
 * for from_type "2" and right for all others. It differs from TwDiaChatAdapter in one way: each
 * right-hand row loads the head image URL carried by its own entry, so setData takes only the
 * list. setData replaces the list and addData prepends a further page, and each call refreshes the
 * view. Row layouts and ids are found by resource name, and the found views are cached in a holder
 * kept as the row's tag.
 */
package com.eltator.mobile.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.mobile.net.model.OldIssueListBean;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.DateUtils;
import com.eltator.mobile.utils.image.ImageLoader;

import java.util.List;

public class TwDiaRecordChatAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stays null until setData, so getCount returns 0 before then. The caller's list object is
     * kept, not copied, and addData changes it in place.
     */
    private List<OldIssueListBean.DataBean.ResponseBean> mList;
    private String mUserHead;

    public TwDiaRecordChatAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Exact match on "2" selects the left bubble; null-free values other than "2" all go
        // right.
        if (mList.get(position).getFrom_type().equals("2")) {
            HoldViewlift lHoldView;
            // Both layouts share one view type as far as the ListView knows, so a recycled row can
            // hold the wrong holder. The instanceof test on the tag rebuilds the row in that case.
            if (convertView == null || !(convertView.getTag() instanceof HoldViewlift)) {
                convertView = mInflater.inflate(AppInfoUtils.getStaticId(mContext, "tw_item_chat_lift", "layout"), parent, false);
                lHoldView = new HoldViewlift();
                lHoldView.lTextView = (TextView) convertView.findViewById(getId("tw_chat_lift_tv"));
                lHoldView.lTimeTv = (TextView) convertView.findViewById(getId("tw_chat_time_lift_tv"));
                lHoldView.lImageView = (ImageView) convertView.findViewById(getId("tw_chat_lift_iv"));
                convertView.setTag(lHoldView);
            } else {
                lHoldView = (HoldViewlift) convertView.getTag();
            }
            lHoldView.lTextView.setText(mList.get(position).getContent());
            lHoldView.lTimeTv.setText(DateUtils.getStrTime_ymd_hms(mList.get(position).getAddtime()));
        } else {
            HoldViewRight rHoldView;
            if (convertView == null || !(convertView.getTag() instanceof HoldViewRight)) {
                convertView = mInflater.inflate(AppInfoUtils.getStaticId(mContext, "tw_item_chat_right", "layout"), parent, false);
                rHoldView = new HoldViewRight();
                rHoldView.rTextView = (TextView) convertView.findViewById(getId("tw_chat_right_tv"));
                rHoldView.rTimeTv = (TextView) convertView.findViewById(getId("tw_chat_time_right_tv"));
                rHoldView.rImageView = (ImageView) convertView.findViewById(getId("tw_chat_right_iv"));
                convertView.setTag(rHoldView);
            } else {
                rHoldView = (HoldViewRight) convertView.getTag();
            }
            rHoldView.rTextView.setText(mList.get(position).getContent());
            rHoldView.rTimeTv.setText(DateUtils.getStrTime_ymd_hms(mList.get(position).getAddtime()));
            // The image comes from this entry's own user_head, so right-hand rows can show
            // different heads.
            ImageLoader.getInstance(3, ImageLoader.Type.LIFO)
                    .loadImage(mList.get(position).getUser_head(), rHoldView.rImageView, true);

        }
        return convertView;
    }

    //之前的数据
    public void setData(List<OldIssueListBean.DataBean.ResponseBean> list) {
        // Must be called before addData, which adds directly to this list.
        this.mList = list;
        this.notifyDataSetChanged();

    }

    //加载更多后的数据
    public void addData(List list) {
        // New entries go in front of the current ones. After adding 3 entries to 4, the row that
        // was at position 0 is at position 3.
        this.mList.addAll(0, list);
        this.notifyDataSetChanged();
    }

    class HoldViewRight {
        TextView rTextView;
        TextView rTimeTv;
        ImageView rImageView;

    }

    class HoldViewlift {
        TextView lTextView;
        TextView lTimeTv;
        ImageView lImageView;

    }

    /**
     * Turns a resource name into a view id of the host package; getView calls it for each lookup.
     */
    private int getId(String idName) {
        return AppInfoUtils.getStaticId(mContext, idName, "id");
    }
}
