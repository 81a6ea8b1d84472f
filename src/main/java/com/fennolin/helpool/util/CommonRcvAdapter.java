/*
 * Generic RecyclerView adapter that inflates one layout for every row and wraps it in a holder
 * exposing the whole row view. Subclasses must supply onBindViewHolder and use holderView to reach
 * child views.
 */
package com.fennolin.helpool.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

//专门为RCV而写的通用adapter
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<CommonRcvAdapter.CommonViewHoler> {

    private int viewResource;
    private List<T> mData;
    private Context context;

    public CommonRcvAdapter(Context context, List<T> data, int viewResource){
        this.context = context;
        mData = data;
        this.viewResource = viewResource;
    }

    /**
     * viewType is ignored, so every row uses viewResource. Inflating against the parent with
     * attachToRoot false applies its layout params without attaching the view.
     */
    @Override
    public CommonViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        //用inflater渲染成View，然后传到commonViewHoler构造器中
        View view = LayoutInflater.from(context).inflate(viewResource, parent, false);
        CommonViewHoler commonViewHoler = new CommonViewHoler(view);
        return commonViewHoler;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public class CommonViewHoler extends RecyclerView.ViewHolder{

        public View holderView;
        public CommonViewHoler(View itemView) {
            super(itemView);
            this.holderView = itemView;
        }
    }

}
