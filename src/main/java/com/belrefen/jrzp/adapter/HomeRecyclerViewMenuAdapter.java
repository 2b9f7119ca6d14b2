/*
 * Binds a list of menu beans into items that each show an icon and a name, with no click handling.
 * An empty icon url loads a local drawable directly. Any other url is fetched, with that same
 * drawable as placeholder and error image.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.beans.HomeMenuBeansNewCpa;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeRecyclerViewMenuAdapter extends RecyclerView.Adapter<HomeRecyclerViewMenuAdapter.ViewHolder>{
    private LayoutInflater inflater;
    private Context mContext;
    private List<HomeMenuBeansNewCpa> listData;
    public HomeRecyclerViewMenuAdapter(Context mContext, List<HomeMenuBeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each child view is looked up once here and kept in the holder, so binding does no
        // lookups.
        View view = inflater.inflate(R.layout.rv_item_home_menu, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textView= (TextView) view.findViewById(R.id.tv_title);
        viewHolder.imageView= (ImageView) view.findViewById(R.id.iv_icon);
        viewHolder.linItem= (LinearLayout) view.findViewById(R.id.lin_item);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getIconUrl is compared with equals, so a null url throws here; only an exactly empty
        // string takes the local-drawable branch.
        if (listData.get(position).getIconUrl().equals("")){
            Picasso.get().load(R.drawable.icon_learn_zwt)
                    .placeholder(R.drawable.icon_learn_zwt)
                    .error(R.drawable.icon_learn_zwt)
                    .fit()
                    .tag(mContext)
                    .into(holder.imageView);
        }else {
            // Picasso shows the placeholder while loading and the error drawable if the url fails,
            // both the same local icon; tagging with the context groups the requests for that
            // context.
            Picasso.get().load(listData.get(position).getIconUrl())
                    .placeholder(R.drawable.icon_learn_zwt)
                    .error(R.drawable.icon_learn_zwt)
                    .fit()
                    .tag(mContext)
                    .into(holder.imageView);
        }

        holder.textView.setText(listData.get(position).getName());
    }
    @Override
    public int getItemCount() {
        // Size is read from the caller's list on each call.
        return listData.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView;
        LinearLayout linItem;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
