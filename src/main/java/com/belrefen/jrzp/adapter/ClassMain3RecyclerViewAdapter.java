/*
 * Shows ClassMain1BeansNewCpa items as image-only rows of the class_main_item3 layout, and tapping
 * a row opens NewClassDetailActivityCopy with that item's id as goodsId. onCreateViewHolder
 * inflates the row and keeps the image view and the clickable container in the holder.
 * onBindViewHolder loads the image and attaches the click handler for that position.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;
import com.belrefen.jrzp.beans.ClassMain1BeansNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassMain3RecyclerViewAdapter extends RecyclerView.Adapter<ClassMain3RecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept as passed, so the row count and each item are read from the caller's list at bind and
     * click time.
     */
    private List<ClassMain1BeansNewCpa> listData;

    public ClassMain3RecyclerViewAdapter(Context context, List<ClassMain1BeansNewCpa> listData) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.class_main_item3, parent, false);
        ClassMain3RecyclerViewAdapter.ViewHolder viewHolder = new ClassMain3RecyclerViewAdapter.ViewHolder(view);
        // Only the image and the outer container are looked up, since this row shows no text.
        viewHolder.ivPic = (RoundedImageView) view.findViewById(R.id.iv_pic);
        viewHolder.linAll = (LinearLayout) view.findViewById(R.id.lin_all);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The placeholder shows while the image loads and stays if loading fails. fit() sizes the
        // image to the view, and tagging with the context groups this screen's requests.
        Picasso.get().load(listData.get(position).getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                .fit().tag(mContext).into(holder.ivPic);
        // Each bind replaces the listener left on the reused container by its previous item.
        holder.linAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The activity is started from the constructor's context, so that context must be
                // one that can start activities, such as the hosting Activity.
                Intent intent = new Intent(mContext, NewClassDetailActivityCopy.class);
                intent.putExtra("goodsId", listData.get(position).getId());
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivPic;
        LinearLayout linAll;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
