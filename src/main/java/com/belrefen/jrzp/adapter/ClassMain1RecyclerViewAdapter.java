/*
 * Binds a list of course beans to rows of the class_mian_item1 layout in a RecyclerView.
 * onCreateViewHolder inflates a row and stores its views in a new holder once. onBindViewHolder
 * then fills those views from the bean at the given position: the cover image through Picasso, the
 * title, the count, the rating text, the current price, the struck-through original price, and
 * five stars set through the holder's score method. Tapping the row opens
 * NewClassDetailActivityCopy with the bean's id as goodsId. The list, inflater and context are set
 * only by the two-argument constructor, and the other methods read them directly.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;
import com.belrefen.jrzp.beans.ClassMain1BeansNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClassMain1RecyclerViewAdapter
        extends RecyclerView.Adapter<ClassMain1RecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's own list, assigned without copying. getItemCount and every bind read it
     * directly, so after the caller changes it, one of the adapter's notify methods has to run
     * before the RecyclerView shows the change.
     */
    private List<ClassMain1BeansNewCpa> listData;

    /**
     * Built from the constructor's context and used for every row that onCreateViewHolder
     * inflates.
     */
    private LayoutInflater inflater;

    /**
     * Used as the Picasso request tag and as the context that starts the detail screen on a tap.
     */
    private Context mContext;

    public ClassMain1RecyclerViewAdapter(Context c, List<ClassMain1BeansNewCpa> listData) {
        this.mContext = c;
        inflater = LayoutInflater.from(c);
        this.listData = listData;
    }

    /**
     * Leaves the list, inflater and context null; only the two-argument constructor sets them.
     */
    public ClassMain1RecyclerViewAdapter() {
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the row's root layout params resolve against it.
        View view = inflater.inflate(R.layout.class_mian_item1, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Each view is found once per holder here, so later binds of a recycled holder skip the
        // lookups.
        viewHolder.ivImg = view.findViewById(R.id.iv);
        viewHolder.tvTitle = view.findViewById(R.id.tv_title);
        viewHolder.tvNum = view.findViewById(R.id.tv_num);
        viewHolder.tvRate = view.findViewById(R.id.tv_rate);
        viewHolder.tvNewMoney = view.findViewById(R.id.tv_new_money);
        viewHolder.tvOldMoney = view.findViewById(R.id.tv_old_money);

        viewHolder.ivStar1 = view.findViewById(R.id.iv_star1);
        viewHolder.ivStar2 = view.findViewById(R.id.iv_star2);
        viewHolder.ivStar3 = view.findViewById(R.id.iv_star3);
        viewHolder.ivStar4 = view.findViewById(R.id.iv_star4);
        viewHolder.ivStar5 = view.findViewById(R.id.iv_star5);

        viewHolder.linAll = view.findViewById(R.id.lin_all);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // fit() waits until the image view is measured and then scales the image to its size. The
        // placeholder shows while loading and stays if the load fails. Tagging each request with
        // mContext groups it under that context.
        Picasso.get()
                .load(listData.get(i).getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fit()
                .tag(mContext)
                .into(viewHolder.ivImg);

        viewHolder.tvTitle.setText(listData.get(i).getName());
        viewHolder.tvNum.setText(listData.get(i).getNumber());
        // Appends a fixed decimal to the score text, so a score of "4" shows as "4.0".
        viewHolder.tvRate.setText(listData.get(i).getScore()+".0");
        viewHolder.tvNewMoney.setText("¥"+listData.get(i).getPrice());

        // setFlags replaces the paint's whole flag set rather than adding to it, which is why
        // anti-aliasing goes into the same call. Setting it on every bind keeps each recycled
        // row's old price styled the same way.
        viewHolder.tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线效果
        viewHolder.tvOldMoney.setText("¥" + listData.get(i).getOrigin_price());

        // score() sets all five stars, so a recycled row keeps none from the row bound before.
        viewHolder.score(listData.get(i).getScore());



        // Each bind sets a new listener, replacing the one from the row's previous bind. The
        // listener reads listData at position i when the tap happens, so it sees the list as it is
        // at that moment.
        viewHolder.linAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // The intent carries no FLAG_ACTIVITY_NEW_TASK, so mContext needs to be an
                // Activity context for startActivity to succeed.
                Intent intent = new Intent(mContext, NewClassDetailActivityCopy.class);
                intent.putExtra("goodsId", listData.get(i).getId());
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Its view fields
     * are filled by onCreateViewHolder, not by this constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        RoundedImageView ivImg;
        TextView tvTitle;
        TextView tvNum;
        TextView tvRate;
        TextView tvNewMoney;
        TextView tvOldMoney;
        ImageView ivStar1;
        ImageView ivStar2;
        ImageView ivStar3;
        ImageView ivStar4;
        ImageView ivStar5;
        LinearLayout linAll;


        public ViewHolder(View view) {
            super(view);
        }

        /**
         * Every case sets all five stars, filled up to the score and empty after it (all empty for
         * a score other than "1" to "5"), which clears what a recycled row showed before. A null
         * score throws NullPointerException in the switch.
         */
        private void score(String score) {



            switch (score) {

                case "1":
                    ivStar1.setBackgroundResource(R.drawable.icon_xing);
                    ivStar2.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar3.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar4.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar5.setBackgroundResource(R.drawable.icon_xing_0);
                    break;
                case "2":
                    ivStar1.setBackgroundResource(R.drawable.icon_xing);
                    ivStar2.setBackgroundResource(R.drawable.icon_xing);
                    ivStar3.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar4.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar5.setBackgroundResource(R.drawable.icon_xing_0);
                    break;
                case "3":
                    ivStar1.setBackgroundResource(R.drawable.icon_xing);
                    ivStar2.setBackgroundResource(R.drawable.icon_xing);
                    ivStar3.setBackgroundResource(R.drawable.icon_xing);
                    ivStar4.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar5.setBackgroundResource(R.drawable.icon_xing_0);

                    break;
                case "4":
                    ivStar1.setBackgroundResource(R.drawable.icon_xing);
                    ivStar2.setBackgroundResource(R.drawable.icon_xing);
                    ivStar3.setBackgroundResource(R.drawable.icon_xing);
                    ivStar4.setBackgroundResource(R.drawable.icon_xing);
                    ivStar5.setBackgroundResource(R.drawable.icon_xing_0);
                    break;
                case "5":
                    ivStar1.setBackgroundResource(R.drawable.icon_xing);
                    ivStar2.setBackgroundResource(R.drawable.icon_xing);
                    ivStar3.setBackgroundResource(R.drawable.icon_xing);
                    ivStar4.setBackgroundResource(R.drawable.icon_xing);
                    ivStar5.setBackgroundResource(R.drawable.icon_xing);
                    break;
                default:
                    ivStar1.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar2.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar3.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar4.setBackgroundResource(R.drawable.icon_xing_0);
                    ivStar5.setBackgroundResource(R.drawable.icon_xing_0);
                    break;
            }
        }

    }


}
