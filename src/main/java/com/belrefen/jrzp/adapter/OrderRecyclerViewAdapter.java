/*
 * Shows a list of orders as cards and sends a tap to one of two detail screens. onCreateViewHolder
 * inflates a row and caches its child views in the holder. onBindViewHolder fills those views from
 * the order at that position, and getItemCount reports the list size. The order's status string
 * sets both the pay button's label and colours and the screen a tap opens: "1" goes to the payment
 * detail screen, and "2", "3" and "4" go to the plain detail screen. The adapter keeps the
 * caller's list itself, so later changes to it show only after the adapter is notified.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.OrderDetailActivityNewCpa;
import com.belrefen.jrzp.activity.OrderDetailPayActivityNewCpa;
import com.belrefen.jrzp.beans.OrderBeansNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderRecyclerViewAdapter extends RecyclerView.Adapter<OrderRecyclerViewAdapter.ViewHolder> {
    public static final String TAG = OrderRecyclerViewAdapter.class.getSimpleName();
    /**
     * Used for colour resources, as the image request tag and to start the detail activities.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Positions from RecyclerView index straight into this list, so its order is the display
     * order.
     */
    private List<OrderBeansNewCpa> listData;

    public OrderRecyclerViewAdapter(Context context, List<OrderBeansNewCpa> list) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.listData = list;

    }

    @Override
    public OrderRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        View itemview = inflater.inflate(R.layout.rv_item_order, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemview);
        // Each child is looked up once per holder, so later binds reuse the cached views instead
        // of searching the row again.
        viewHolder.ivPic = (RoundedImageView) itemview.findViewById(R.id.iv_pic);
        viewHolder.tvTitle = (TextView) itemview.findViewById(R.id.tv_title);
        viewHolder.tvTime = (TextView) itemview.findViewById(R.id.tv_time);
        viewHolder.tvNum = (TextView) itemview.findViewById(R.id.tv_num);
        viewHolder.tvPrice = (TextView) itemview.findViewById(R.id.tv_price);
        viewHolder.tvDealPrice = (TextView) itemview.findViewById(R.id.tv_deal_price);
        viewHolder.tvPay = (TextView) itemview.findViewById(R.id.tv_pay);
        viewHolder.linearLayout = (LinearLayout) itemview.findViewById(R.id.linearLayout);
        return viewHolder;
    }

    /**
     * Binds one order. Picasso shows the placeholder while loading and on failure, and fit()
     * scales the image to the view. Tagging the request with the context groups it with other
     * requests from the same screen. Every text field is then set from the same list entry.
     */
    @Override
    public void onBindViewHolder(final OrderRecyclerViewAdapter.ViewHolder holder, final int position) {
        //设置图片
        Picasso.get().load(listData.get(position).getImgUrl())
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                .fit().tag(mContext).into(holder.ivPic);
        holder.tvTitle.setText(listData.get(position).getTitle());
        holder.tvTime.setText(listData.get(position).getTime());
        // Prefixes the order number with the label "order number:".
        holder.tvNum.setText("订单编号：" + listData.get(position).getNum());
        // The original price gets only a currency sign and no size spans.
        holder.tvPrice.setText("¥" + listData.get(position).getPrice());
        // The deal price gets two 40 px size spans, one on its last two characters and one on the
        // currency sign.
        SpannableString ss = new SpannableString("¥" + listData.get(position).getDealPrice());
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(40);
        // With a deal price of "19.90" the text is "¥19.90", of length 6, so the span covers 4..6,
        // which is "90". The text needs at least two characters.
        ss.setSpan(ass, ss.length() - 2, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The copy keeps the first span. Adding one on 0..1 enlarges "¥" as well, while "19."
        // keeps the TextView's own size.
        SpannableString finalPrice = new SpannableString(ss);
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(40);
        finalPrice.setSpan(ass1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tvDealPrice.setText(finalPrice);
        // Status "1" shows a "pay now" label, white on the pay background. Status must not be
        // null, since equals is called on it.
        if (listData.get(position).getStatus().equals("1")) {
            holder.tvPay.setText("立即支付");
            holder.tvPay.setTextColor(mContext.getResources().getColor(R.color.white100));
            holder.tvPay.setBackgroundResource(R.drawable.order_pay_rid32_bg);
        } else if (listData.get(position).getStatus().equals("2") || listData.get(position).getStatus().equals("4")) {
            // Statuses "2" and "4" both show "completed" in grey on the second background.
            holder.tvPay.setText("已完成");
            holder.tvPay.setTextColor(mContext.getResources().getColor(R.color.grey999999));
            holder.tvPay.setBackgroundResource(R.drawable.order_pay_rid32_bg1);
        } else if (listData.get(position).getStatus().equals("3")){
            // Status "3" shows "closed" with the same grey style as completed orders.
            holder.tvPay.setText("已关闭");
            holder.tvPay.setTextColor(mContext.getResources().getColor(R.color.grey999999));
            holder.tvPay.setBackgroundResource(R.drawable.order_pay_rid32_bg1);
        }
        // The whole row is the tap target. A new listener is set on every bind, so it uses the
        // position from the latest bind of this holder.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler for the instrumentation library,
                // and the exit call runs after either branch.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listData.get(position).getStatus().equals("1")) {
                    // Unpaid orders open the payment detail screen. Besides the fields both
                    // screens get, it receives the pay URL, goods id, and category id and name
                    // under these string keys.
                    Intent intent = new Intent(mContext, OrderDetailPayActivityNewCpa.class);
                    intent.putExtra("goodsTitle", listData.get(position).getTitle());
                    intent.putExtra("goodsImg", listData.get(position).getImgUrl());
                    intent.putExtra("goodsPrice", listData.get(position).getDealPrice());
                    intent.putExtra("goodsOriginPrice", listData.get(position).getPrice());
                    intent.putExtra("orderSn", listData.get(position).getNum());
                    intent.putExtra("payUrl", listData.get(position).getPayUrl());
                    intent.putExtra("orderTime", listData.get(position).getTime());
                    intent.putExtra("payTime", listData.get(position).getPayTime());
                    intent.putExtra("goodsId",listData.get(position).getId());
                    intent.putExtra("categoryId",listData.get(position).getCategoryId());
                    intent.putExtra("categoryName",listData.get(position).getCategoryName());
                    mContext.startActivity(intent);
                } else if(listData.get(position).getStatus().equals("2")||listData.get(position).getStatus().equals("3")||listData.get(position).getStatus().equals("4")){
                    // Status "3" also opens the plain detail screen even though the row shows it
                    // as closed. This screen gets the pay method in place of the pay URL and no
                    // goods or category ids.
                    Intent intent = new Intent(mContext, OrderDetailActivityNewCpa.class);
                    intent.putExtra("goodsTitle", listData.get(position).getTitle());
                    intent.putExtra("goodsImg", listData.get(position).getImgUrl());
                    intent.putExtra("goodsPrice", listData.get(position).getDealPrice());
                    intent.putExtra("goodsOriginPrice", listData.get(position).getPrice());
                    intent.putExtra("orderSn", listData.get(position).getNum());
                    intent.putExtra("payWay", listData.get(position).getPayWay());
                    intent.putExtra("orderTime", listData.get(position).getTime());
                    intent.putExtra("payTime", listData.get(position).getPayTime());
                    mContext.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so it must agree with the list whenever the adapter is
        // notified.
        return listData.size();
    }

    /**
     * The fields are filled by onCreateViewHolder, not by the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView ivPic;
        TextView tvTitle;
        TextView tvTime;
        TextView tvNum;
        TextView tvPrice;
        TextView tvDealPrice;
        TextView tvPay;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
