/*
 * Binds a list of goods beans to rows of the class_mian_item1 layout. Each row shows a cover,
 * title, count, rating, current price, struck-through original price and a five-star rating. Views
 * are found once per holder in onCreateViewHolder and filled from the bean in onBindViewHolder. A
 * tap first reports two Umeng analytics events built from the bean's category and name, then
 * branches on the bean's style. Style "1" opens NewClassDetailActivityCopy with the id as goodsId;
 * style "2" opens BannerWebViewActivityNewCpa with the page url and the name as its title. The
 * list and context come only from the two-argument constructor.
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
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;
import com.belrefen.jrzp.beans.GoodslistBeanNewCpa;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassMain1RecyclerViewAdapterCopy
        extends RecyclerView.Adapter<ClassMain1RecyclerViewAdapterCopy.ViewHolder> {

    /**
     * Assigned straight from the caller without copying. Binds, clicks and getItemCount all read
     * this same list, so changes made by the caller show up only after a notify call on the
     * adapter.
     */
    private List<GoodslistBeanNewCpa> listData;

    /**
     * Created once from the constructor's context and reused for every inflated row.
     */
    private LayoutInflater inflater;

    /**
     * Serves as the Picasso tag, the analytics context and the context that starts both target
     * screens.
     */
    private Context mContext;

    public ClassMain1RecyclerViewAdapterCopy(Context c, List<GoodslistBeanNewCpa> listData) {
        this.mContext = c;
        inflater = LayoutInflater.from(c);
        this.listData = listData;
    }

    /**
     * Sets none of the fields, so the list, inflater and context stay null.
     */
    public ClassMain1RecyclerViewAdapterCopy() {
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row's layout params resolve, while
        // RecyclerView still does the attaching itself.
        View view = inflater.inflate(R.layout.class_mian_item1, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Each lookup runs once per created holder rather than on every bind.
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

        // The placeholder covers both the loading time and a failed load. fit() defers the request
        // until the view has a size. The mContext tag groups these requests by context.
        Picasso.get()
                .load(listData.get(i).getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .fit()
                .tag(mContext)
                .into(viewHolder.ivImg);

        viewHolder.tvTitle.setText(listData.get(i).getName());
        viewHolder.tvNum.setText(listData.get(i).getNumber());
        // The score gets a fixed ".0" suffix, so "3" shows as "3.0"; a null score would show as
        // "null.0".
        viewHolder.tvRate.setText(listData.get(i).getScore()+".0");
        viewHolder.tvNewMoney.setText("¥"+listData.get(i).getPrice());

        // setFlags overwrites every paint flag, so anti-aliasing is set alongside the
        // strike-through. Doing this on each bind keeps recycled rows consistent.
        viewHolder.tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线效果
        viewHolder.tvOldMoney.setText("¥" + listData.get(i).getOrigin_price());

        // Scores outside "1" to "5" show five empty stars.
        viewHolder.score(listData.get(i).getScore());



        // Replaces any listener left from the holder's earlier bind. The bean is looked up by i
        // when the tap happens.
        viewHolder.linAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                //课程点击的数量
                Map<String, Object> courseClick = new HashMap<>();
                // The value joins category and name with a hyphen: category "Math" and name
                // "Algebra" give "Math-Algebra".
                courseClick.put("class_click_name",  listData.get(i).getCategory_name()+"-"+listData.get(i).getName());
                MobclickAgent.onEventObject(mContext, "class_click_name", courseClick);

                //分类课程名称统计
                Map<String, Object>  courseNameClick= new HashMap<>();
                courseNameClick.put("main_class_fenleikechengname",  listData.get(i).getCategory_name()+"-"+listData.get(i).getName());
                // Both events carry the same string under different event ids. Both are sent
                // before the style check, so they are recorded even when no screen opens.
                MobclickAgent.onEventObject(mContext, "main_class_fenleikechengname", courseNameClick);


                // equals is called on getStyle(), so the style must not be null. Any style other
                // than "1" or "2" opens nothing.
                if (listData.get(i).getStyle().equals("1")) {//1=课程
                    // No FLAG_ACTIVITY_NEW_TASK is added here or below, so mContext needs to be an
                    // Activity context.
                    Intent intent = new Intent(mContext, NewClassDetailActivityCopy.class);
                    intent.putExtra("goodsId", listData.get(i).getId());
                    mContext.startActivity(intent);
                } else if (listData.get(i).getStyle().equals("2")) {//2等于页面
                    // The web screen gets the bean's page url, and the bean's name is reused as
                    // its title.
                    Intent intent = new Intent(mContext, BannerWebViewActivityNewCpa.class);
                    intent.putExtra("url", listData.get(i).getPageUrl());
                    intent.putExtra("title", listData.get(i).getName());
                    mContext.startActivity(intent);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    /**
     * A non-static inner class, so every holder keeps a reference to the adapter.
     * onCreateViewHolder fills the view fields after construction.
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
         * Sets all five star backgrounds, all empty for a score other than "1" to "5", so no stale
         * stars carry over; a null score throws.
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
