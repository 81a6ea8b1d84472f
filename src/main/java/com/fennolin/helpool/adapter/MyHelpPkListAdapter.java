/*
 * Adapts the inherited mData list of Maps to a RecyclerView of person cards, each showing an
 * avatar, a name, an address, a type, a "致贫原因：" reason line and a "家庭人数：" household size line.
 * When the inherited mShowFooter flag is set, getItemViewType reports the last position as type 1.
 * onCreateViewHolder then inflates the footer layout for that type and a card for type 0.
 * onBindViewHolder fills only card holders. A tap on a card goes through the holder's onClick to
 * the inherited mOnItemClickListener with the tapped position.
 */
package com.fennolin.helpool.adapter;

import android.content.Context;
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
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.StringUtil;

import java.util.Map;

/**
 * Description：我的帮扶
 */

public class MyHelpPkListAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;

    public MyHelpPkListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cards are inflated against the parent without attaching, which keeps their layout
        // params. The footer is inflated with no root, which discards its root layout attributes,
        // so width MATCH_PARENT and height WRAP_CONTENT are set by hand.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pkh_list_item, parent, false);
            ItemViewHolder vh = new ItemViewHolder(v);
            return vh;
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no data and are left as inflated.
        if (holder instanceof ItemViewHolder) {
            Map map = mData.get(position);
            // A null entry leaves a reused holder showing whatever it was last bound to.
            if (null == map) {
                return;
            }

            String imgSrc = StringUtil.getMapKeyVal(map, "head_img");
            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // default user icon.
            if(TextUtils.isEmpty(imgSrc)){
                ((ItemViewHolder)holder).zx_img.setImageResource(R.drawable.icon_user_normal);
            }else {
                ImageLoaderUtils.display(mContext, ((ItemViewHolder)holder).zx_img, imgSrc);
            }

            ((ItemViewHolder)holder).main_name.setText(StringUtil.getMapKeyVal(map, "aab002"));
            ((ItemViewHolder)holder).vilage_name.setText(StringUtil.getMapKeyVal(map, "address"));
            ((ItemViewHolder)holder).pkh_type.setText(StringUtil.getMapKeyVal(map, "aac006_text"));
            ((ItemViewHolder)holder).reason.setText("致贫原因：" + StringUtil.getMapKeyVal(map, "aac007_text"));
            ((ItemViewHolder)holder).person_count.setText("家庭人数：" + StringUtil.getMapKeyVal(map, "count"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        //显示footer时，最后一个位置为footer(1)，其余为普通item(0)
        if(!mShowFooter) {
            return 0;
        }
        // With the footer shown and getItemCount() returning 11, position 10 satisfies 10+1 == 11
        // and becomes the footer, while positions 0 to 9 stay cards.
        if(position+1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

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

        Button del_btn;

        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored while no listener is set; otherwise the listener gets the tapped
            // view and the holder's current position.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
