/*
 * Backs a ListView of downloadable games and starts a download service once the user confirms.
 * addData appends rows and rebuilds a parallel array of spare ImageViews, one per row, whose tags
 * getView points at each row's visible icon view. An icon is decoded from a cached file under
 * external storage named after the game id, and otherwise the tagged view, file name and URL go to
 * ImageUtils.downLoadAndSetBitmap. The row button stores its position in mPosition and opens a
 * confirmation popup given this adapter as its listener, and onSureDownLoadListener reads
 * mPosition to start TwDownLoadGameService.
 */
package com.eltator.mobile.personcenter.fragment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.mobile.TwListeners;
import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.DownLoadFragmentJBean;
import com.eltator.mobile.popwindows.TwGameDownLoadSurePop;
import com.eltator.mobile.service.TwDownLoadGameService;
import com.eltator.mobile.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:个人中心下载界面的listview适配器<br/>
 */
public class TwDownLoadFragmentAdapter extends BaseAdapter implements TwListeners.OnSureDownLoadListener {
	/**
	 * Set by addData and used to build the icon views, show popups and start the service, so
	 * addData has to run before rows are built.
	 */
	private Activity mActivity;
	private List<DownLoadFragmentJBean.DownLoadList> mList = new ArrayList<DownLoadFragmentJBean.DownLoadList>();
	/**
	 * Row of the most recently tapped download button; onSureDownLoadListener reads it, so only
	 * the last tap is remembered.
	 */
	private int mPosition;
	/**
	 * Folder under the external storage root that holds cached icons; it is also sent to the
	 * service as the "path" extra.
	 */
	private final String PATH = "/EltatorDownload/";
	/**
	 * Indexed by row position; rebuilt in full on each addData, so any tags set earlier are
	 * dropped.
	 */
	private ImageView[] mImgGameIcons;

	public void addData(List<DownLoadFragmentJBean.DownLoadList> list, Activity activity) {
		this.mActivity = activity;
		// Appends instead of replacing: two calls with the same three-item list give six rows.
		mList.addAll(list);
		getImgGameIcons(mList);
		notifyDataSetChanged();
	}

	private void getImgGameIcons(List<DownLoadFragmentJBean.DownLoadList> list) {
		// Sized from the whole combined list so that every position getView receives is in range.
		mImgGameIcons = new ImageView[list.size()];
		for (int i = 0; i < mImgGameIcons.length; i++) {
			mImgGameIcons[i] = new ImageView(mActivity);
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;

		if (convertView == null) {
			vh = new ViewHolder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.tw_listview_fragment_personcenter_download, parent, false);
			vh.gameIcon = (ImageView) convertView.findViewById(R.id.tw_img_gameicon);
			vh.gameName = (TextView) convertView.findViewById(R.id.tw_tv_gamename);
			vh.gameIntroduce = (TextView) convertView.findViewById(R.id.tw_tv_game_introduce);
			vh.downLoadGame = (Button) convertView.findViewById(R.id.tw_btn_download);

			convertView.setTag(vh);
		}

		vh = (ViewHolder) convertView.getTag();

		// Null until the first addData, and at that point getCount is still 0.
		if (mImgGameIcons != null) {
			mImgGameIcons[position].setTag(vh.gameIcon);
		}
		final DownLoadFragmentJBean.DownLoadList game = mList.get(position);
		// Icon cache name is the game id plus "download", for example game 12 gives "12download".
		String fileName = game.getGame_id() + "download";
		String iconUrl = game.getGame_img();
		// decodeFile gives null when the file is missing or cannot be decoded, which sends the row
		// to the download branch.
		final Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + PATH + fileName);
		if (bitmap != null) {
			vh.gameIcon.setImageBitmap(bitmap);
		} else {
			// This is the view tagged a few lines above, the icon view of the row being built now.
			ImageView img = (ImageView) mImgGameIcons[position].getTag();
			if (img != null) {
				ImageUtils.downLoadAndSetBitmap(position, img, parent, fileName, iconUrl);
			}
		}
		vh.gameName.setText(game.getGame_name());
		vh.gameIntroduce.setText("遊戲簡介：" + game.getGame_intr());
		// 点击弹出游戏下载确认框
		vh.downLoadGame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The captured final position is copied into the field so the popup's callback
				// knows which row was confirmed.
				mPosition = position;
				// bitmap is null when the icon was not cached yet, and the popup receives it as
				// is.
				TwGameDownLoadSurePop pop = new TwGameDownLoadSurePop(TwDownLoadFragmentAdapter.this, mActivity,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, bitmap, game.getGame_name());
				pop.showAtLocation(pop.getContentView(), Gravity.CENTER, 0, 0);
				ImageUtils.setBackGroundAlpha(pop, mActivity);

			}
		});

		return convertView;
	}

	/**
	 * 功能:开启下載服務<br/>
	 * 
	 * @param activity
	 * @param game
	 * @param fileName
	 */
	private void startDownLoadService(Activity activity, DownLoadFragmentJBean.DownLoadList game, String fileName) {
		// The extras carry the game's display name, download URL, target file name and the PATH
		// folder.
		Intent intent = new Intent(activity, TwDownLoadGameService.class);
		intent.putExtra("name", game.getGame_name());
		intent.putExtra("url", game.getGame_down());
		intent.putExtra("filename", fileName);
		intent.putExtra("path", PATH);
		activity.startService(intent);
	}

	/**
	 * Stored as the row view's tag so findViewById runs only when a row view is first inflated.
	 */
	class ViewHolder {
		ImageView gameIcon;
		TextView gameName;
		TextView gameIntroduce;
		Button downLoadGame;
	}

	/**
	 * 功能:遊戲下載确认返回<br/>
	 * 
	 * @see com.eltator.mobile.TwListeners.OnSureDownLoadListener#onSureDownLoadListener()
	 */
	@Override
	public void onSureDownLoadListener() {
		// File name is game id, "_" and position, for example game 12 at row 3 gives "12_3".
		startDownLoadService(mActivity, mList.get(mPosition), mList.get(mPosition).getGame_id() + "_" + mPosition);
	}

}
