/*
 * Shows a list of poor households, built from key-value maps, with an optional footer row at the
 * end. getItemViewType marks the last position as the footer only while mShowFooter is set.
 * onCreateViewHolder then picks either the household layout or the footer layout from that type.
 * The item rows, the footer flag and the item-click listener are inherited state the adapter reads
 * but does not set. Each row's release button opens Dialog_Activity with that household's id.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fennolin.helpool.R;
import com.fennolin.helpool.adapter.BaseRecyclerViewAdapter;
import com.fennolin.helpool.helper.activity.Dialog_Activity;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.Map;

public class MyHelpPkListAdapterS extends BaseRecyclerViewAdapter {
    private Context mContext ;

    public MyHelpPkListAdapterS(Context context){
         mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a household row; any other type is treated as the footer.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pkh_list_items, parent, false);
            ItemViewHolder vh = new ItemViewHolder(v);
            return vh;
        } else {
            // The footer is inflated without a parent, so it has no layout params from XML;
            // setting MATCH_PARENT width by hand makes it span the list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseRecyclerViewAdapter.FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check leaves footer holders unbound, since they have no household data.
        if (holder instanceof ItemViewHolder) {
            Map map = mData.get(position);
            // A null map returns early, so the row keeps whatever a recycled holder last showed.
            if (map == null) return;
            String imgSrc = StringUtil.getMapKeyVal(map, "head_img");
            if (TextUtils.isEmpty(imgSrc)) {
                ((ItemViewHolder) holder).zx_img.setImageResource(R.drawable.icon_user_normal);
            } else {
                ImageLoaderUtils.display(mContext, ((ItemViewHolder) holder).zx_img, imgSrc);
            }
            ((ItemViewHolder) holder).main_name.setText(StringUtil.getMapKeyVal(map, "aab002"));
            ((ItemViewHolder) holder).vilage_name.setText(StringUtil.getMapKeyVal(map, "address"));
            ((ItemViewHolder) holder).pkh_type.setText(StringUtil.getMapKeyVal(map, "aac006_text"));
            ((ItemViewHolder) holder).reason.setText("致贫原因：" + StringUtil.getMapKeyVal(map, "aac007_text")); //aac007 原因
            ((ItemViewHolder) holder).person_count.setText("家庭人数：" + StringUtil.getMapKeyVal(map, "count"));
            ((ItemViewHolder) holder).tv_relieve.setTag(StringUtil.getMapKeyVal(map, "aac020"));
            ((ItemViewHolder) holder).tv_relieve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is cast to String and sent as the "id" extra; the listener reads it
                    // from the clicked view instead of capturing the map.
                    mContext.startActivity(new Intent(mContext, Dialog_Activity.class).putExtra("id",(String) v.getTag()));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer off, every position is an ordinary row.
        if (!mShowFooter) {
            return 0;
        }
        //最后一个item设置为footerView
        if (position + 1 == getItemCount()) {
            // For example, when getItemCount is 11 and the footer is shown, position 10 gets type
            // 1 and positions 0 to 9 get type 0.
            return 1;
        } else {
            return 0;
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.zx_img)
        ImageView zx_img;

        @Bind(R.id.main_name)
        TextView main_name;

        @Bind(R.id.vilage_name)
        TextView vilage_name;

        @Bind(R.id.pkh_type)
        TextView pkh_type;

        @Bind(R.id.reason)
        TextView reason;

        @Bind(R.id.person_count)
        TextView person_count;

        @Bind(R.id.tv_relieve)
        TextView tv_relieve;

        Button del_btn;

        /**
         * ButterKnife.bind fills the annotated fields through the generated ViewBinder, and the
         * whole row becomes this holder's click target.
         */
        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this , v);
            v.setOnClickListener( this);
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null) {
                // getPosition gives the holder's position at click time, and the call is skipped
                // when no listener is registered.
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
