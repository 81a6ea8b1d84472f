/*
 * Adapts the inherited mData list of Maps to a RecyclerView of village summary cards, each with an
 * image, a name and four labelled counts. The counts are population, households, poor persons and
 * poor households. When the inherited mShowFooter flag is on, getItemViewType marks the last
 * position as a type 1 footer. onCreateViewHolder inflates the footer layout for that type.
 * onBindViewHolder writes data only into type 0 card holders. Taps on a card are forwarded by the
 * holder to the inherited mOnItemClickListener along with the holder's position.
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

public class PkcListAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;

    public PkcListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a card inflated against the parent without attaching. Any other type gets the
        // footer, whose root-less inflation drops its layout attributes, so full width and wrapped
        // height are set explicitly.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pkc_list_item, parent, false);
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
        if (holder instanceof ItemViewHolder) {
            // Only card holders are filled. A null map stops here and keeps a reused card's old
            // contents.
            Map map = mData.get(position);
            if (null == map) {
                return;
            }

            // A null or empty "head_img" falls back to the placeholder picture. The text lines
            // after this each join a fixed Chinese label with the map's value, so a missing value
            // still leaves the label visible.
            String imgSrc = StringUtil.getMapKeyVal(map, "head_img");
            if(TextUtils.isEmpty(imgSrc)){
                ((ItemViewHolder)holder).head_img.setImageResource(R.drawable.pic_holdplace);
            }else {
                ImageLoaderUtils.display(mContext, ((ItemViewHolder)holder).head_img, imgSrc);
            }

            ((ItemViewHolder)holder).country_name.setText(StringUtil.getMapKeyVal(map, "aad042"));
            ((ItemViewHolder)holder).country_persion_cnt.setText("村人口：" + StringUtil.getMapKeyVal(map, "aad010"));
            ((ItemViewHolder)holder).family_cnt.setText("总户数：" + StringUtil.getMapKeyVal(map, "aad044"));
            ((ItemViewHolder)holder).poor_pserson_cnt.setText("贫困人口：" + StringUtil.getMapKeyVal(map, "aad011"));
            ((ItemViewHolder)holder).poor_family_cnt.setText("贫困户：" + StringUtil.getMapKeyVal(map, "aad007"));
        }
    }

    @Override
    public int getItemViewType(int position) {
        //显示footer时，最后一个位置为footer(1)，其余为普通item(0)
        if(!mShowFooter) {
            return 0;
        }
        // With the footer on and getItemCount() at 4, position 3 is the footer because 3+1 == 4.
        if(position+1 == getItemCount()) {
            return 1;
        }
        return 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.head_img)
        ImageView head_img;

        @Bind(R.id.country_name)
        TextView country_name;
        @Bind(R.id.country_persion_cnt)
        TextView country_persion_cnt;
        @Bind(R.id.family_cnt)
        TextView family_cnt;
        @Bind(R.id.poor_pserson_cnt)
        TextView poor_pserson_cnt;
        @Bind(R.id.poor_family_cnt)
        TextView poor_family_cnt;

        Button del_btn;

        public ItemViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener the tap does nothing; with one, it gets the view and the holder's
            // position.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
