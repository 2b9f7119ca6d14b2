/*
 * Renders a list of categories, each as a section with a title, an optional "all" link and a
 * nested RecyclerView of its goods. getItemViewType maps each category's type string to an
 * ITEM_TYPE ordinal, and onCreateViewHolder builds the matching holder. onBindViewHolder picks a
 * branch by testing the holder's class, sets the header, and gives the nested list a layout
 * manager and a new child adapter over that category's goods. Type "1" gets a two-column grid of
 * ClassMain1RecyclerViewAdapterCopy, "2" a vertical list of ClassMain2RecyclerViewAdapterCopy, and
 * any other type a vertical list of ClassMain3RecyclerViewAdapterCopy.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.NewAllClassActivityNewCpa;
import com.belrefen.jrzp.beans.ClassAllTypeBeanNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.List;

public class ClassTypeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    private List<ClassAllTypeBeanNewCpa> listData;
    /**
     * Each of these three fields holds the child adapter made for the most recently bound section
     * of its kind. Every bind overwrites it, so it does not stay tied to any one section.
     */
    private ClassMain1RecyclerViewAdapterCopy classMain1RecyclerViewAdapter;
    private ClassMain2RecyclerViewAdapterCopy classMain2RecyclerViewAdapter;
    private ClassMain3RecyclerViewAdapterCopy classMain3RecyclerViewAdapter;


    public ClassTypeRecyclerViewAdapter(Context context, List<ClassAllTypeBeanNewCpa> listData) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // Stored as passed; each section's title, link and goods are read from it by position.
        this.listData = listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three branches inflate rv_item_class_type1 and find the same three views. Only the
        // holder class differs, and onBindViewHolder tests that class to choose the child layout
        // and adapter.
        if (viewType == ITEM_TYPE.ITEM_TYPE_ONE.ordinal()) {
            View view = inflater.inflate(R.layout.rv_item_class_type1, parent, false);
            ViewHolder1 viewHolder = new ViewHolder1(view);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv1);
            viewHolder.tvAll = (TextView) view.findViewById(R.id.tv_all1);
            viewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_item);
            return viewHolder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TWO.ordinal()) {
            View view = inflater.inflate(R.layout.rv_item_class_type1, parent, false);
            ViewHolder2 viewHolder = new ViewHolder2(view);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv1);
            viewHolder.tvAll = (TextView) view.findViewById(R.id.tv_all1);
            viewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_item);
            return viewHolder;
        } else {
            View view = inflater.inflate(R.layout.rv_item_class_type1, parent, false);
            ViewHolder3 viewHolder = new ViewHolder3(view);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv1);
            viewHolder.tvAll = (TextView) view.findViewById(R.id.tv_all1);
            viewHolder.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_item);
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // instanceof on the holder, not the category type, decides the branch, so the child layout
        // always matches the holder that was created for this view type.
        if (holder instanceof ViewHolder1) {
            final ViewHolder1 viewHolder = (ViewHolder1) holder;
            viewHolder.tvTitle.setText(listData.get(position).getCategoryName());
            // The link shows only when categoryIsAll is "1". Otherwise it is set GONE, so a
            // recycled header that had the link does not keep showing it.
            if (listData.get(position).getCategoryIsAll().equals("1")) {
                viewHolder.tvAll.setVisibility(View.VISIBLE);
                viewHolder.tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // Opens the category's full list with its name and id. position is
                        // captured when the section is bound.
                        Intent intent = new Intent(mContext, NewAllClassActivityNewCpa.class);
                        intent.putExtra("name", listData.get(position).getCategoryName());
                        intent.putExtra("categoryId", listData.get(position).getCategoryId());
                        mContext.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                viewHolder.tvAll.setVisibility(View.GONE);
            }

            // Two columns; for example, a category with 5 goods is laid out as rows of 2, 2 and 1.
            GridLayoutManager manager = new GridLayoutManager(mContext, 2);
            viewHolder.recyclerView.setLayoutManager(manager);
            // A new child adapter is built on every bind, so the nested list shows this position's
            // goods even when the holder last served another section.
            classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapterCopy(mContext, listData.get(position).getGoodslistBeanNewCpas());
            viewHolder.recyclerView.setAdapter(classMain1RecyclerViewAdapter);
            classMain1RecyclerViewAdapter.notifyDataSetChanged();
        } else if (holder instanceof ViewHolder2) {
            ViewHolder2 viewHolder = (ViewHolder2) holder;
            // Header handling matches type one. Only the nested list below differs: a vertical
            // list whose rows show image, name, intro and number.
            viewHolder.tvTitle.setText(listData.get(position).getCategoryName());
            if (listData.get(position).getCategoryIsAll().equals("1")) {
                viewHolder.tvAll.setVisibility(View.VISIBLE);
                viewHolder.tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Intent intent = new Intent(mContext, NewAllClassActivityNewCpa.class);
                        intent.putExtra("name", listData.get(position).getCategoryName());
                        intent.putExtra("categoryId", listData.get(position).getCategoryId());
                        mContext.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                viewHolder.tvAll.setVisibility(View.GONE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            // The same goods list type goes to ClassMain2RecyclerViewAdapterCopy, whose rows use
            // the class_main_item2 layout.
            classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCopy(mContext, listData.get(position).getGoodslistBeanNewCpas());
            viewHolder.recyclerView.setAdapter(classMain2RecyclerViewAdapter);
            classMain2RecyclerViewAdapter.notifyDataSetChanged();
        } else if (holder instanceof ViewHolder3) {
            ViewHolder3 viewHolder = (ViewHolder3) holder;
            // Same header rules as the other branches: the title always, and the link only when
            // categoryIsAll is "1".
            viewHolder.tvTitle.setText(listData.get(position).getCategoryName());
            if (listData.get(position).getCategoryIsAll().equals("1")) {
                viewHolder.tvAll.setVisibility(View.VISIBLE);
                viewHolder.tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Intent intent = new Intent(mContext, NewAllClassActivityNewCpa.class);
                        intent.putExtra("name", listData.get(position).getCategoryName());
                        intent.putExtra("categoryId", listData.get(position).getCategoryId());
                        mContext.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                viewHolder.tvAll.setVisibility(View.GONE);
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
            // ClassMain3RecyclerViewAdapterCopy rows show only the image, and clicking them
            // follows the same style rules as the type-two rows.
            classMain3RecyclerViewAdapter = new ClassMain3RecyclerViewAdapterCopy(mContext, listData.get(position).getGoodslistBeanNewCpas());
            viewHolder.recyclerView.setAdapter(classMain3RecyclerViewAdapter);
            classMain3RecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One section per category; the goods inside each section are counted by its child
        // adapter.
        return listData.size();
    }

    /**
     * @param position item的位置
     * @return 返回0表示类型一，返回1表示类型二，返回2 表示类型三
     * <p>
     * getItemViewType决定了在onCreateViewHolder中使用哪个resource来当作Item，那么什么时候决定于返回0还是1呢？他是由我们的Adapter决定的。
     * <p>
     * onCreateViewHolder: 创建ViewHolder实例，设置原材料
     * onBindViewHolder: 对ViewHolder进行内容设置，加工原材料
     **/
    @Override
    public int getItemViewType(int position) {
        // 根据类型返回对应的type值
        if (listData.get(position).getCategoryType().equals("1")) {
            // Category type "1" becomes view type 0.
            return ITEM_TYPE.ITEM_TYPE_ONE.ordinal();
        } else if (listData.get(position).getCategoryType().equals("2")) {
            // Category type "2" becomes view type 1.
            return ITEM_TYPE.ITEM_TYPE_TWO.ordinal();
        } else {
            // Any other type string, for example "5", gets view type 2 and is bound as a
            // type-three section.
            return ITEM_TYPE.ITEM_TYPE_THREE.ordinal();
        }
    }

    /**
     * 自定义的RecyclerView Item类型
     **/
    public enum ITEM_TYPE {
        /**
         * Only the ordinals serve as view types, so this declaration order ties category types to
         * holders; reordering the constants changes which layout each category gets.
         */
        ITEM_TYPE_ONE,
        ITEM_TYPE_TWO,
        ITEM_TYPE_THREE
    }

    /**
     * These holders have no behaviour of their own. onCreateViewHolder fills their fields, and
     * their class alone marks a section as type one.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView recyclerView;
        TextView tvAll;

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Same fields and layout as ViewHolder1; its class marks a type-two section with a vertical
     * child list.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView recyclerView;
        TextView tvAll;

        public ViewHolder2(View itemView) {
            super(itemView);
        }
    }

    /**
     * Same fields and layout again; its class marks a section of any other type, whose child rows
     * show only images.
     */
    class ViewHolder3 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        RecyclerView recyclerView;
        TextView tvAll;

        public ViewHolder3(View itemView) {
            super(itemView);
        }
    }

}
