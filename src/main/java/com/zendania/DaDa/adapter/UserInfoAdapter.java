/*
 * Drives a profile list whose first row is a header describing one person and whose later rows are
 * the comments about that person. Position 0 maps to the header layout and position n to comment
 * n-1, so the count is the comment count plus one and an empty comment list still shows the
 * header. The header shows car details only when the signed-in user is not a driver, along with
 * certification marks, a gender icon, portrait and car images, and the comment total and average
 * supplied by setStarAll. Tapping the portrait opens ImageViewActivity.
 */
package com.zendania.DaDa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendania.DaDa.DaDaApplication;
import com.zendania.DaDa.R;
import com.zendania.DaDa.bean.Person;
import com.zendania.DaDa.bean.comment.Comment;
import com.zendania.DaDa.enums.Enum_Certificate_state;
import com.zendania.DaDa.ui.ImageViewActivity;
import com.zendania.DaDa.utils.StringUtils;
import com.zendania.DaDa.utils.UIUtils;
import com.zendania.DaDa.utils.image.ImageLoaderFullScreen;
import com.zendania.DaDa.utils.image.ImageLoaderNoCache;
import com.zendania.DaDa.utils.image.ImageLoaderOfPhoto;
import com.zendania.DaDa.widget.DaDaRatingBar;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter {
	private Context mContext;
	Person mPerson;
	List<Comment> mUserList = null;
	private static final int TYPE_USERINFO = 0;
	private static final int TYPE_LISTINFO = 1;
	/**
	 * Average star score and comment total shown in the header; both stay 0 until setStarAll is
	 * called, so the score first reads "0.0 分".
	 */
	private float starAll;
	private int commentAmount;

	/**
	 * One holder type serves both layouts; lookups for ids the inflated layout lacks give null,
	 * and only the fields for that row's type are used.
	 */
	private static class ViewHolder {
		private ImageView mIvPhoto;
		private ImageView mIvSex;
		private TextView mTvnNickname;
		private TextView mTvCertOfCompany;
		private ImageView iv_car_photo;
		private ImageView iv_car_image;
		private TextView tv_car_model;
		private TextView tv_car_serial;
		private TextView tv_comment_count;
		private TextView tv_comment_score;
		private View car_info;
		private DaDaRatingBar ratingBar_star_userInfo = null;
		TextView nick_name_item, content, time;
		RatingBar ratingBar_star;

		public ViewHolder(View view) {
			nick_name_item = (TextView) view.findViewById(R.id.nick_name_item);
			ratingBar_star = (RatingBar) view.findViewById(R.id.ratingBar_star);
			time = (TextView) view.findViewById(R.id.time);
			content = (TextView) view.findViewById(R.id.content);
			mIvPhoto = (ImageView) view.findViewById(R.id.iv_photo);
			mIvSex = (ImageView) view.findViewById(R.id.iv_sex);
			iv_car_image = (ImageView) view.findViewById(R.id.iv_car_image);
			iv_car_photo = (ImageView) view.findViewById(R.id.iv_car_photo);

			mTvnNickname = (TextView) view.findViewById(R.id.tv_nickname);
			mTvCertOfCompany = (TextView) view.findViewById(R.id.tv_company);

			tv_car_model = (TextView) view.findViewById(R.id.tv_car_model);
			tv_car_serial = (TextView) view.findViewById(R.id.tv_car_serial);

			tv_comment_count = (TextView) view.findViewById(R.id.tv_comment_count);
			tv_comment_score = (TextView) view.findViewById(R.id.tv_comment_score);

			car_info = view.findViewById(R.id.car_info);

			ratingBar_star_userInfo = (DaDaRatingBar) view.findViewById(R.id.ratingBar_star_userInfo);

			// The constructor tags the view itself, so getView's own setTag stores the same holder
			// a second time.
			view.setTag(this);
		}

		public static ViewHolder getFromView(View view) {
			Object holder = view.getTag();
			return (holder instanceof ViewHolder) ? (ViewHolder) holder : new ViewHolder(view);
		}
	}

	public UserInfoAdapter(Context mContext, List<Comment> mUserList, Person mPerson) {
		this.mUserList = mUserList;
		this.mContext = mContext;
		this.mPerson = mPerson;
	}

	@Override
	public int getItemViewType(int position) {
		// Two view types make the list recycle header and comment rows separately, so a recycled
		// view always has the layout its position needs.
		return position == 0 ? TYPE_USERINFO : TYPE_LISTINFO;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Comment getItem(int position) {
		// Returns null for the header position; getView passes it on, but the header path never
		// reads it.
		return position == 0 ? null : mUserList.get(position - 1);
	}

	@Override
	public int getCount() {
		return mUserList.size() + 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Comment comment = getItem(position);
		int type = getItemViewType(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			switch (type) {
			case TYPE_USERINFO:
				// Passing the parent with attachToRoot false lets the root's layout params apply
				// without adding the row to the list here.
				convertView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.part_user_info, parent, false);
				break;
			case TYPE_LISTINFO:
				convertView = DaDaApplication.getInstance().getLayoutInflater().inflate(R.layout.item_user_info_comment, parent, false);
				break;
			}
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = ViewHolder.getFromView(convertView);
		}
		switch (type) {
		case 0:
			initAllViews(viewHolder, mPerson);
			break;
		case 1:
			initUserInfoItem(viewHolder, mPerson, comment);
			break;
		}
		return convertView;
	}

	private void initUserInfoItem(ViewHolder viewHolder, Person mPerson, Comment comment) {
		// When the viewed profile is the signed-in user's own, commenters appear by nickname;
		// otherwise by their phone number as formatted by StringUtils.getTelWithStar.
		viewHolder.nick_name_item.setText(UIUtils.isMySelf(mPerson.getUid()) ? comment.getNickname() : StringUtils.getTelWithStar(comment.getTel()));
		viewHolder.ratingBar_star.setRating(comment.getStar());
		viewHolder.time.setText(comment.getCreate_time());
		viewHolder.content.setText(comment.getComment());
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public void initAllViews(ViewHolder viewHolder, Person person) {
		boolean isDriver = DaDaApplication.getInstance().getCurrentUser().isDriver();
		if (!isDriver) {// 当前用户不是司机才显示车辆信息
			viewHolder.car_info.setVisibility(View.VISIBLE);
			String car_model = person.getCar_model();
			String car_color = person.getCar_color();
			String car_serial = person.getCar_serial();
			if (!StringUtils.isNull(car_color)) {
				// Example: model "A" with color "white" becomes "A(white)"; an empty color leaves
				// the model text unchanged.
				car_model += "(" + car_color + ")";
			}
			viewHolder.tv_car_model.setText(car_model);
			viewHolder.tv_car_serial.setText(StringUtils.getCarSerial(car_serial));
			// Only a car-owner certification equal to REVIEW_SUCC adds the badge below the plate
			// number and loads the car photo; any exception while reading it, such as absent
			// status or certificate data, makes the photo invisible.
			try {
				if (mPerson.getCert_status().getCar_owner_cert() == Enum_Certificate_state.REVIEW_SUCC.getValue()) {
					viewHolder.tv_car_serial.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.list_tag_car_certification);
					String car_photo_url = mPerson.getCert().getCar_owner().getCar_pic_url();
					viewHolder.iv_car_photo.setVisibility(View.VISIBLE);
					ImageLoaderFullScreen.getInstance().loadImage(car_photo_url, viewHolder.iv_car_photo, true, (Activity) mContext);
				}
			} catch (Exception e) {
				viewHolder.iv_car_photo.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.car_info.setVisibility(View.GONE);
		}
		String nickname = person.getNickname();
		String company = person.getCompany_short();
		// 公司(‘公司简称’为空显示默认公司名)
		if (StringUtils.isNull(company)) {
			company = person.getCompany();
		}
		viewHolder.mTvCertOfCompany.setText(company);
		// Gender 2 selects the women icon and any other value the men icon.
		viewHolder.mIvSex.setImageDrawable(mContext.getResources().getDrawable(person.getGender() == 2 ? R.drawable.list_women : R.drawable.list_men));
		String imgUrl = person.getImgurl();
		viewHolder.mTvnNickname.setText(nickname);
		// A company certification of REVIEW_SUCC puts a badge to the right of the company name and
		// any other state clears the badges; if reading the status throws, a background resource
		// is set instead.
		try {
			if (mPerson.getCert_status().getCompany_cert() == Enum_Certificate_state.REVIEW_SUCC.getValue()) {
				viewHolder.mTvCertOfCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.list_tag_certification, 0);
			} else {
				viewHolder.mTvCertOfCompany.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		} catch (Exception e) {
			viewHolder.mTvCertOfCompany.setBackgroundResource(R.drawable.list_tag_normal_certification);
		}

		// Only gender 1 gets the male default portrait; any other value gets the female one.
		int default_photo = 1 == person.getGender() ? R.drawable.default_male_portrait : R.drawable.default_female_portrait;
		ImageLoaderOfPhoto.getInstance(1, ImageLoaderOfPhoto.Type.FIFO).loadImage(imgUrl, viewHolder.mIvPhoto, true, default_photo);

		ImageLoaderNoCache.getInstance().loadImage(person.getCar_imgurl(), viewHolder.iv_car_image, true);
		// The URL is kept on the view under tag_second so the click handler opens the portrait
		// currently bound to this header.
		viewHolder.mIvPhoto.setTag(R.id.tag_second, imgUrl);
		viewHolder.mIvPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String loadUrl = (String) v.getTag(R.id.tag_second);
				Intent intent = new Intent(mContext, ImageViewActivity.class);
				intent.putExtra("image_url", loadUrl);
				mContext.startActivity(intent);
			}
		});

		// With 12 comments averaging 4.5 this reads "全部评论（12）条" and "4.5 分", and 4.5 is passed to
		// the rating bar.
		viewHolder.tv_comment_count.setText("全部评论（" + commentAmount + "）条");
		viewHolder.tv_comment_score.setText(starAll + " 分");
		viewHolder.ratingBar_star_userInfo.setRating(starAll);
	}

	/**
	 * Call once the totals are known; notifyDataSetChanged makes the list rebind its rows, so the
	 * header shows the new values.
	 */
	public void setStarAll(float starAll, int commentCount) {
		this.starAll = starAll;
		this.commentAmount = commentCount;
		this.notifyDataSetChanged();
	}
}
