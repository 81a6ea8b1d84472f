/*
 * Feeds a RecyclerView with rows built from maps in the inherited mData list, plus a trailing
 * footer row while the inherited mShowFooter flag is on. getItemViewType picks row type 0 or
 * footer type 1, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills only
 * data rows, reading their texts and image URL from map keys. Taps on a row go through
 * ItemViewHolder to the inherited mOnItemClickListener.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennolin.helpool.R;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.Map;

public class PkhListAdapter extends BaseRecyclerViewAdapter{
	
	private Context mContext;
	
	public PkhListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh;
        // Type 0 is a data row. Any other type, which getItemViewType only yields as 1, gets the
        // footer layout stretched to the parent's full width.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pkh_list_item, parent, false);
            vh = new ItemViewHolder(v);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            vh= new FooterViewHolder(view);
        }
        return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof PkhListAdapter.ItemViewHolder) {
			Map map = mData.get(position);
			// A null entry leaves the row showing whatever it was last bound with.
			if(map == null){
				return;
			}
			String imgSrc = StringUtil.getMapKeyVal(map, "img_url");
			// An empty or null URL falls back to the default user icon, so a recycled row does not
			// keep a previous row's picture.
			if(TextUtils.isEmpty(imgSrc)){
				((ItemViewHolder) holder).zx_img.setImageResource(R.drawable.icon_user_normal);
			}else{
				ImageLoaderUtils.display(mContext, ((ItemViewHolder) holder).zx_img, imgSrc);
			}
			((ItemViewHolder) holder).main_name.setText(StringUtil.getMapKeyVal(map, "aab002"));
			((ItemViewHolder) holder).vilage_name.setText(StringUtil.getMapKeyVal(map, "address"));
			((ItemViewHolder) holder).pkh_type.setText(StringUtil.getMapKeyVal(map, "aac006_text"));
			((ItemViewHolder) holder).reason.setText("贫困原因："+StringUtil.getMapKeyVal(map, "aac007_text"));
			// A blank count shows as 0. For example, "" gives 家庭人口:0人, while "4" gives 家庭人口:4人.
			String count = StringUtil.getMapKeyVal(map, "count");
			((ItemViewHolder) holder).person_count.setText("家庭人口:"+(StringUtil.isBlank(count)?0:count)+"人");
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With the footer off, every position is a data row. With it on, only the last position is
		// the footer: with getItemCount() of 11, position 10 returns 1 and positions 0 to 9 return
		// 0.
		if(!mShowFooter){
            return 0;
        }
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
	}
	/**
	 * Holds one data row's views, which ButterKnife binds in the constructor. Taps anywhere on the
	 * row are forwarded with the row's position to the listener, if one is set.
	 */
	public 	class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

		@Bind(R.id.main_name)             TextView main_name;
		@Bind(R.id.zx_img)                ImageView zx_img;
		@Bind(R.id.vilage_name)           TextView vilage_name;
		@Bind(R.id.pkh_type)              TextView pkh_type;
		@Bind(R.id.reason)                TextView reason;
		@Bind(R.id.person_count)          TextView person_count;

		public ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (mOnItemClickListener != null)
				mOnItemClickListener.onItemClick(v, getPosition());
		}
	}
}
