/*
 * Displays a feed of posts in a RecyclerView using two row layouts: an article row and a picture
 * row. getItemViewType picks the layout from each item's type string, onCreateViewHolder inflates
 * it and caches its child views in ViewHolder1 or ViewHolder2, and onBindViewHolder fills that
 * holder from listData. Tapping the forward count opens PyqTransRecordActivity for the item's id.
 * Tapping the share area calls the listener registered through setOnShareClickListener. Tapping a
 * picture in the grid calls imgMax, which shows the full-size image in a dialog.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.PyqTransRecordActivity;
import com.belrefen.jrzp.beans.PyqDetailBeansNewCpa;
import com.belrefen.jrzp.beans.PyqPicBeansNewCpa;
import com.belrefen.jrzp.utils.TimeUtils;
import com.belrefen.jrzp.view.MultiImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * PyqRecyclerViewAdapter
 *
 * @描述 RecyclerView的自定义适配器
 */
public class PyqRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //获取上下文
    private Context mContext;
    //声明数据列表
    private List<PyqDetailBeansNewCpa> listData;
    /**
     * Scratch list shared by every picture row; it is cleared and refilled on each bind of a
     * picture row and then handed to MultiImageView.setList.
     */
    private List<String> imgUrlList = new ArrayList<>();
    //获取系统service并起名inflater
    private LayoutInflater inflater;

    //设置item枚举类型
    public enum ITEM_TYPE {
        ITEM_TYPE_ONE,
        ITEM_TYPE_TWO;
    }

    /**
     * 初始化数据
     *
     * @param context  上下文
     * @param listData 数据源
     */
    public PyqRecyclerViewAdapter(Context context, List<PyqDetailBeansNewCpa> listData) {
        // The list is kept by reference, so the caller changes rows by editing this same list and
        // notifying the adapter. The inflater is created once for all rows.
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    /**
     * 对RecyclerView进行初始化，根据类型将相应的ViewHolder实例传入其中
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than ITEM_TYPE_ONE's ordinal falls through to the picture layout
        // pyq_rv_item2.
        if (viewType == ITEM_TYPE.ITEM_TYPE_ONE.ordinal()) {
            //根据类型获取相应的布局
            View view = inflater.inflate(R.layout.pyq_rv_item1, parent, false);
            //建立VH并关联视图
            ViewHolder1 viewHolder = new ViewHolder1(view);
            // Child views are looked up once per inflated row and cached in the holder, so binding
            // a recycled row needs no findViewById.
            viewHolder.tvPersonTitle = view.findViewById(R.id.tv_person_title);
            viewHolder.rivPersonHead = view.findViewById(R.id.riv_person_head);
            viewHolder.tvPersonName = view.findViewById(R.id.tv_person_name);
            viewHolder.linArticle = view.findViewById(R.id.lin_article);
            viewHolder.ivArcHead = view.findViewById(R.id.iv_arc_head);
            viewHolder.tvArcTitle = view.findViewById(R.id.tv_arc_title);
            viewHolder.tvCount = view.findViewById(R.id.tv_count);
            viewHolder.tvTime = view.findViewById(R.id.tv_time);
            viewHolder.relTrans = view.findViewById(R.id.rel_trans);
            return viewHolder;
        } else {
            View view = inflater.inflate(R.layout.pyq_rv_item2, parent, false);
            ViewHolder2 viewHolder = new ViewHolder2(view);
            viewHolder.tvPersonTitle = view.findViewById(R.id.tv_person_title);
            viewHolder.rivPersonHead = view.findViewById(R.id.riv_person_head);
            viewHolder.tvPersonName = view.findViewById(R.id.tv_person_name);
            viewHolder.multiImageView = view.findViewById(R.id.multiImageView);
            viewHolder.tvCount = view.findViewById(R.id.tv_count);
            viewHolder.tvTime = view.findViewById(R.id.tv_time);
            viewHolder.relTrans = view.findViewById(R.id.rel_trans);
            return viewHolder;
        }


    }

    /**
     * 此处根据视图类型，进行逻辑判断，然后赋值
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by the holder's class rather than by calling getItemViewType again.
        // The two match because onCreateViewHolder builds ViewHolder1 only for the article type.
        if (holder instanceof ViewHolder1) {
            ViewHolder1 viewHolder1 = (ViewHolder1) holder;
            viewHolder1.tvPersonName.setText(listData.get(position).getName());
            // Both branches set the visibility because holders are recycled. A title hidden for an
            // earlier row would otherwise stay hidden when the view is reused for a row that has a
            // title.
            if (listData.get(position).getTitle().isEmpty()) {
                viewHolder1.tvPersonTitle.setVisibility(View.GONE);
            } else {
                viewHolder1.tvPersonTitle.setVisibility(View.VISIBLE);
                viewHolder1.tvPersonTitle.setText(listData.get(position).getTitle());
            }
            // The placeholder shows while loading and on failure. fit() scales the image to the
            // view's measured size, and tagging with the context lets all of this screen's
            // requests be paused or cancelled together.
            Picasso.get().load(listData.get(position).getAvatar())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .fit()
                    .tag(mContext)
                    .into(viewHolder1.rivPersonHead);
            // The embedded article block, with its picture and title, is shown only when the item
            // has a non-empty other title.
            if (listData.get(position).getOtherTitle().isEmpty()) {
                viewHolder1.linArticle.setVisibility(View.GONE);
            } else {
                viewHolder1.linArticle.setVisibility(View.VISIBLE);
                Picasso.get().load(listData.get(position).getOtherLitpic())
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .fit()
                        .tag(mContext)
                        .into(viewHolder1.ivArcHead);
                viewHolder1.tvArcTitle.setText(listData.get(position).getOtherTitle());
            }
            // The count arrives as a string and is compared to "0". For example, "0" hides the
            // label and "12" shows "12转发". A hidden view also gets no taps, so the forward record
            // cannot be opened for a post with no forwards.
            if (listData.get(position).getCount().equals("0")) {
                viewHolder1.tvCount.setVisibility(View.GONE);
            } else {
                viewHolder1.tvCount.setVisibility(View.VISIBLE);
                viewHolder1.tvCount.setText(listData.get(position).getCount() + "转发");
            }
            // The elapsed-time text from TimeUtils.getPassedTime is suffixed with "前".
            viewHolder1.tvTime.setText(TimeUtils.getPassedTime(listData.get(position).getCreateTime()) + "前");
            // The listener uses the position given to this bind and passes the item's id to the
            // record screen under the extra key "id".
            viewHolder1.tvCount.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(mContext, PyqTransRecordActivity.class);
                    intent.putExtra("id", listData.get(position).getId());
                    mContext.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The NBSActionInstrumentation enter and exit calls wrap the handler body. If no share
            // listener has been set, the tap does nothing.
            viewHolder1.relTrans.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (shareClickListener != null) {
                        shareClickListener.onShareClickListener(v, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            ViewHolder2 viewHolder2 = (ViewHolder2) holder;
            viewHolder2.tvPersonName.setText(listData.get(position).getName());
            Picasso.get().load(listData.get(position).getAvatar())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .fit()
                    .tag(mContext)
                    .into(viewHolder2.rivPersonHead);
            // A post with no pictures hides the grid entirely instead of showing an empty one.
            if (listData.get(position).getPyqPicBeanNewCpas().isEmpty()) {
                viewHolder2.multiImageView.setVisibility(View.GONE);
            } else {
                viewHolder2.multiImageView.setVisibility(View.VISIBLE);
                List<PyqPicBeansNewCpa> picBeansList = listData.get(position).getPyqPicBeanNewCpas();
                // The list is cleared first so that URLs from the previously bound picture row are
                // not carried into this one.
                imgUrlList.clear();
                for (int i = 0; i < picBeansList.size(); i++) {
                    // A resize query is appended to each source URL, so the grid asks for a
                    // reduced image. For example, "a.jpg" becomes
                    // "a.jpg?x-oss-process=image/resize,m_lfit,w_152". imgMax loads the bare URL
                    // instead.
                    String url = picBeansList.get(i).getSrcUrl() + "?x-oss-process=image/resize,m_lfit,w_152";
                    imgUrlList.add(url);
                }
                viewHolder2.multiImageView.setList(imgUrlList);
            }

            if (listData.get(position).getTitle().isEmpty()) {
                viewHolder2.tvPersonTitle.setVisibility(View.GONE);
            } else {
                viewHolder2.tvPersonTitle.setVisibility(View.VISIBLE);
                viewHolder2.tvPersonTitle.setText(listData.get(position).getTitle());
            }
            if (listData.get(position).getCount().equals("0")) {
                viewHolder2.tvCount.setVisibility(View.GONE);
            } else {
                viewHolder2.tvCount.setVisibility(View.VISIBLE);
                viewHolder2.tvCount.setText(listData.get(position).getCount() + "转发");
            }
            viewHolder2.tvTime.setText(TimeUtils.getPassedTime(listData.get(position).getCreateTime()) + "前");

            // position2 is the index of the tapped picture within this post's picture list.
            // Together with the row position, it lets imgMax find the same picture bean.
            viewHolder2.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                    public void onItemClick(View view, int position2) {
                    imgMax(position, position2);
                }
            });
            viewHolder2.tvCount.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(mContext, PyqTransRecordActivity.class);
                    intent.putExtra("id", listData.get(position).getId());
                    mContext.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            viewHolder2.relTrans.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (shareClickListener != null) {
                        shareClickListener.onShareClickListener(v, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

    }

    /**
     * 得到项目个数
     */
    @Override
    public int getItemCount() {
        // The count is read from the shared list on every call, so rows change whenever the list
        // changes.
        return listData.size();
    }

    /**
     * 得到项目类型
     * 1是图片布局，其余是文章布局
     */
    @Override
    public int getItemViewType(int position) {
        // The type string "1" selects the picture layout, and every other value, including an
        // empty string, selects the article layout.
        if (listData.get(position).getType().equals("1")) {
            return ITEM_TYPE.ITEM_TYPE_TWO.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_ONE.ordinal();
        }
    }

    /**
     * 建立ViewHolder
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView tvPersonTitle;
        ImageView ivArcHead;
        RoundedImageView rivPersonHead;
        TextView tvPersonName;
        LinearLayout linArticle;
        TextView tvArcTitle;
        TextView tvCount;
        TextView tvTime;
        RelativeLayout relTrans;

        public ViewHolder1(View itemView) {
            super(itemView);

        }
    }

    /**
     * The picture row's holder: it matches ViewHolder1 but has a MultiImageView in place of the
     * article block, and its fields are filled from pyq_rv_item2.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView tvPersonTitle;
        RoundedImageView rivPersonHead;
        TextView tvPersonName;
        MultiImageView multiImageView;
        TextView tvCount;
        TextView tvTime;
        RelativeLayout relTrans;

        public ViewHolder2(View itemView) {
            super(itemView);

        }
    }

    /**
     * 转发点击监听
     */
    private OnShareClickListener shareClickListener;

    /**
     * It receives the tapped view and the adapter position of the post whose share area was
     * tapped.
     */
    public interface OnShareClickListener {
        void onShareClickListener(View view, int position);
    }

    public void setOnShareClickListener(OnShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    /**
     * 图片放大
     */
    public void imgMax(int position, int position2) {
        // The dialog view is inflated with no parent because AlertDialog.setView attaches it.
        // position selects the post and position2 selects the picture inside it. The full source
        // URL is loaded without fit() or the resize query.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_photo_entry, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        ImageView largeImage = dialogView.findViewById(R.id.large_image);
        //加載圖片
        Picasso.get().load(listData.get(position).getPyqPicBeanNewCpas().get(position2).getSrcUrl())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .tag(mContext)
                .into(largeImage);
        //为AlertDialog设置内容
        alertDialog.setView(dialogView);
        //显示对话框
        alertDialog.show();
        // The window background is replaced after show() so that only the image layout is seen,
        // without the dialog's default frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A tap anywhere on the dialog's content cancels the dialog.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                alertDialog.cancel();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
