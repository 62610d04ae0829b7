/*
 * Backs a ListView of gift packs showing name, amount left, deadline, game icon and a claim button
 * whose state depends on the gift type and the row's data. addData sets the activity and appends
 * rows. changeData swaps in a new list and reuses the activity set by addData, and both rebuild
 * the per-row ImageView array that carries each row's icon view to ImageUtils when the cached icon
 * file is missing. Tapping the button opens TwGetGiftCodePop with the row's data, the button
 * itself and the handler given to the constructor.
 */
package com.eltator.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.GiftFragmentJBean;
import com.eltator.mobile.personcenter.fragment.TwPersonCenterFrgmentGift;
import com.eltator.mobile.popwindows.TwGetGiftCodePop;
import com.eltator.mobile.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:个人中心礼包界面的listview适配器<br/>
 */
public class TwGiftFragmentAdapter extends BaseAdapter {
	private List<GiftFragmentJBean.GiftDatas> mList = new ArrayList<GiftFragmentJBean.GiftDatas>();
	private Handler mGiftHandler;
	private Activity mActivity;
	/**
	 * Both are overwritten each time getView runs, so they hold the values of whichever row was
	 * built last.
	 */
	private String mGameName;
	private Bitmap mGameIcon;
	/**
	 * One type applies to all rows; getView compares it with
	 * TwPersonCenterFrgmentGift.GIFTTYPE_ALREADY.
	 */
	private int mGiftType;
	private ImageView[] mImgGameIcons;

	/**
	 * The handler is passed on to every gift-code popup this adapter opens.
	 */
	public TwGiftFragmentAdapter(Handler handler) {
		this.mGiftHandler = handler;
	}

	private void getImgGameIcons(List<GiftFragmentJBean.GiftDatas> list) {
		mImgGameIcons = new ImageView[list.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
	}

	public void addData(List<GiftFragmentJBean.GiftDatas> list, Activity activity, int giftType) {
		this.mGiftType = giftType;
		this.mActivity = activity;
		// Appends to the rows already held, unlike changeData, which takes the new list object
		// itself.
		mList.addAll(list);
		getImgGameIcons(mList);
		notifyDataSetChanged();
	}

	public void changeData(List<GiftFragmentJBean.GiftDatas> list, int giftType) {
		this.mGiftType = giftType;
		// The caller's list object becomes this adapter's list, so its later changes show here
		// after the next notifyDataSetChanged.
		mList = list;
		getImgGameIcons(mList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.tw_listview_fragment_personcenter_gift, parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(R.id.tw_gift_gameicon);
			vh.giftName = (TextView) convertView.findViewById(R.id.tw_tv_gift_name);
			vh.giftSurplus = (TextView) convertView.findViewById(R.id.tw_tv_gift_surplus);
			vh.giftDeadline = (TextView) convertView.findViewById(R.id.tw_tv_gift_deadline);
			vh.getGift = (Button) convertView.findViewById(R.id.tw_btn_getgift);

			convertView.setTag(vh);
		}

		vh = (ViewHolder) convertView.getTag();

		// Null until addData or changeData has built the array.
		if (mImgGameIcons != null) {
			mImgGameIcons[position].setTag(vh.gameIcon);
		}
		final GiftFragmentJBean.GiftDatas data = mList.get(position);
		vh.giftName.setText(data.getName());
		vh.giftSurplus.setText("剩余量:" + data.getNum());
		vh.giftDeadline.setText("截止日期:" + data.getE_date());
		String iconUrl = data.getImg();
		// Cache name is the game id plus "gift", for example game 7 gives "7gift" in
		// /EltatorDownload/, separate from the download adapter's "download" files.
		String fileName = data.getGame_id() + "gift";
		mGameIcon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/EltatorDownload/" + fileName);
		mGameName = data.getName();

		if (mGameIcon != null) {
			vh.gameIcon.setImageBitmap(mGameIcon);
		} else {
			ImageView img = (ImageView) mImgGameIcons[position].getTag();
			if (img != null) {
				ImageUtils.downLoadAndSetBitmap(position, img, parent, fileName, iconUrl);
			}
		}
		// In the already-claimed list the button is hidden. Otherwise had == 1 is checked before
		// the count, so a pack the user claimed that also has "0" left shows 已領取 rather than 已領完.
		if (mGiftType == TwPersonCenterFrgmentGift.GIFTTYPE_ALREADY) {

			vh.getGift.setVisibility(View.GONE);
		} else {
			vh.getGift.setVisibility(View.VISIBLE);
			if (data.getHad() == 1) {
				vh.getGift.setEnabled(false);
				vh.getGift.setText("已領取");
			} else if (data.getNum().equals("0")) {
				vh.getGift.setEnabled(false);
				vh.getGift.setText("已領完");
			} else {
				vh.getGift.setEnabled(true);
				vh.getGift.setText("領取");
			}
		}
		// Set on every row, including rows whose button is gone, where it cannot be tapped.
		vh.getGift.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Button btn = (Button) v;

				// The (int) cast applies to the screen width before the multiply, then integer
				// division: 1080 px gives 1080 * 3 / 5 = 648.
				TwGetGiftCodePop ppw = new TwGetGiftCodePop(mActivity, (int) ImageUtils.getScreenWidth(mActivity) * 3 / 5,
						LayoutParams.WRAP_CONTENT, data, btn, mGiftHandler);
				ppw.showAtLocation(ppw.getContentView(), Gravity.CENTER, 0, 0);
				ImageUtils.setBackGroundAlpha(ppw, mActivity);
			}
		});

		return convertView;
	}

	class ViewHolder {
		ImageView gameIcon;
		TextView giftName;
		TextView giftSurplus;
		TextView giftDeadline;
		Button getGift;
	}
}
