/*
 * Lists team members for MyTeamActivity and sends row actions back to it. The constructor casts
 * the given context both to MyTeamActivity, which is used for inflating rows, and to
 * MyTeamAdapterCallBack, which receives the actions. The release button calls releaseItem and a
 * tap on the row body calls seeDetails, each with the row's position. Refrsh swaps in a new list
 * and redraws every row.
 */
package com.fennolin.helpool.helper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.MyTeamBean;
import com.fennolin.helpool.helper.activity.MyTeamActivity;

import java.util.List;

public class MyTeamAdapter extends BaseRecyclerAdapter<MyTeamAdapter.ViewHolder> {
    private List<MyTeamBean> data;
    private MyTeamActivity myTeamActivity;
    private MyTeamAdapterCallBack myTeamAdapterCallBack;

    public MyTeamAdapter(Context context, List<MyTeamBean> data) {
        // The context must be a MyTeamActivity that also implements MyTeamAdapterCallBack; any
        // other context makes one of these casts throw ClassCastException.
        myTeamActivity = (MyTeamActivity) context;
        myTeamAdapterCallBack = (MyTeamAdapterCallBack) context;
        this.data = data;
    }

    @Override
    public MyTeamAdapter.ViewHolder getViewHolder(View view) {
        return new MyTeamAdapter.ViewHolder(view);
    }

    @Override
    public MyTeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(myTeamActivity).inflate(R.layout.item_team, parent, false);
        MyTeamAdapter.ViewHolder viewHolder = new MyTeamAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyTeamAdapter.ViewHolder holder, final int position, boolean isItem) {
        MyTeamBean myTeamBean = data.get(position);
        // Every member gets the same default avatar, because no image URL is read from the bean.
        holder.zxImg.setImageResource(R.drawable.icon_user_normal);
        holder.mainName.setText(myTeamBean.name);
        holder.vilageName.setText("帮扶单位：" + myTeamBean.tavArea);
        holder.reason.setText("手机：" + myTeamBean.tel);
        holder.tv_relieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed to the callback is the position captured when this row was
                // bound.
                myTeamAdapterCallBack.releaseItem(position);
            }
        });
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myTeamAdapterCallBack.seeDetails(position);
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView zxImg;
        TextView mainName, vilageName, reason, tv_relieve;
        LinearLayout ll_item;

        ViewHolder(View view) {
            super(view);
            zxImg = (ImageView) view.findViewById(R.id.zx_img);
            mainName = (TextView) view.findViewById(R.id.main_name);
            vilageName = (TextView) view.findViewById(R.id.vilage_name);
            reason = (TextView) view.findViewById(R.id.reason);
            tv_relieve = (TextView) view.findViewById(R.id.tv_relieve);
            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
        }
    }

    //刷新
    public void Refrsh(List<MyTeamBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getAdapterItemCount() {
        // A null list is treated as zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Implemented by the hosting activity, which decides what releasing a member and showing
     * details mean for a given list index.
     */
    public interface MyTeamAdapterCallBack {
        void releaseItem(int position);

        void seeDetails(int position);
    }
}
