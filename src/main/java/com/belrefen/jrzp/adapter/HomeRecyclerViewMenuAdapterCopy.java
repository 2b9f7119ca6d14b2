/*
 * Binds menu items the same way as the plain menu adapter, and adds a click handler to each item.
 * A click first posts the item id through statisticsClickIcon and sends an analytics event. It
 * then routes on the item's type to a web view, to a native screen chosen by jumpUrl, or to an
 * external viewer. The statistics request runs asynchronously and its reply is only logged, so
 * navigation does not wait for it.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.AllClassActivityNewCpa;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.activity.BroadcastActivityNewCpa;
import com.belrefen.jrzp.activity.QuestionBankHomeActivity;
import com.belrefen.jrzp.activity.RequestInfoActivity;
import com.belrefen.jrzp.activity.SuperStudentShareActivity;
import com.belrefen.jrzp.beans.HomeMenuBeansNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeRecyclerViewMenuAdapterCopy extends RecyclerView.Adapter<HomeRecyclerViewMenuAdapterCopy.ViewHolder>{
    private LayoutInflater inflater;
    private Context mContext;
    private List<HomeMenuBeansNewCpa> listData;
    /**
     * Opened on the "userInfo" file in the constructor; statisticsClickIcon reads its "token"
     * entry for the request header on each call.
     */
    SharedPreferences sharedPreferences;
    public HomeRecyclerViewMenuAdapterCopy(Context mContext, List<HomeMenuBeansNewCpa> listData) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.listData = listData;
        sharedPreferences = mContext.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.rv_item_home_menu, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textView= (TextView) view.findViewById(R.id.tv_title);
        viewHolder.imageView= (ImageView) view.findViewById(R.id.iv_icon);
        viewHolder.linItem= (LinearLayout) view.findViewById(R.id.lin_item);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only an exactly empty icon url uses the local drawable; a null url throws on equals.
        if (listData.get(position).getIconUrl().equals("")){
            Picasso.get().load(R.drawable.icon_learn_zwt)
                    .placeholder(R.drawable.icon_learn_zwt)
                    .error(R.drawable.icon_learn_zwt)
                    .fit()
                    .tag(mContext)
                    .into(holder.imageView);
        }else {
            Picasso.get().load(listData.get(position).getIconUrl())
                    .placeholder(R.drawable.icon_learn_zwt)
                    .error(R.drawable.icon_learn_zwt)
                    .fit()
                    .tag(mContext)
                    .into(holder.imageView);
        }

        holder.textView.setText(listData.get(position).getName());
        // The listener keeps the bound position and reads listData at click time, so it acts on
        // whatever item the list holds at that index then.
        holder.linItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Reporting runs only when the list has items; the item id goes to the server and
                // the item name to the menu_click_name analytics event.
                if (listData.size()!=0){
                    statisticsClickIcon(listData.get(position).getId());
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("menu_click_name", listData.get(position).getName());
                    MobclickAgent.onEventObject(mContext, "menu_click_name", map);

                }
                // The type decides the target. "1" and "3" both open the URL in
                // BannerWebViewActivityNewCpa. "2" treats jumpUrl as a code for a
                // native screen, and "4" opens an external link. Any other type only records the
                // click.
                if (listData.get(position).getType().equals("1")){
                    Intent intent=new Intent(mContext, BannerWebViewActivityNewCpa.class);
                    intent.putExtra("url",listData.get(position).getJumpUrl());
                    intent.putExtra("title", listData.get(position).getName());
                    mContext.startActivity(intent);

                }else if (listData.get(position).getType().equals("3")){
                    Intent intent=new Intent(mContext,BannerWebViewActivityNewCpa.class);
                    intent.putExtra("url",listData.get(position).getJumpUrl());
                    intent.putExtra("title", listData.get(position).getName());
                    mContext.startActivity(intent);

                }else if (listData.get(position).getType().equals("2")){
                    // jumpUrl codes "2" to "6" each open one native screen with no extras; code
                    // "1" and any other code start no screen.
                    if (listData.get(position).getJumpUrl().equals("1")) {
                    }else if (listData.get(position).getJumpUrl().equals("2")){
                        Intent intent=new Intent(mContext,BroadcastActivityNewCpa.class);
                        mContext.startActivity(intent);
                    }else if (listData.get(position).getJumpUrl().equals("3")){
                        Intent intent=new Intent(mContext,RequestInfoActivity.class);
                        mContext.startActivity(intent);
                    }else if (listData.get(position).getJumpUrl().equals("4")){
                        Intent intent=new Intent(mContext,SuperStudentShareActivity.class);
                        mContext.startActivity(intent);
                    }else if (listData.get(position).getJumpUrl().equals("5")){
                        Intent intent=new Intent(mContext,AllClassActivityNewCpa.class);
                        mContext.startActivity(intent);
                    }else if (listData.get(position).getJumpUrl().equals("6")){
                        Intent intent=new Intent(mContext, QuestionBankHomeActivity.class);
                        mContext.startActivity(intent);
                    }
                }else if (listData.get(position).getType().equals("4")){
                    // The item's own link, opened outside the app.
                    Uri uri=Uri.parse(listData.get(position).getJumpUrl());
                    // ACTION_VIEW lets the system pick an app for the uri; startActivity throws
                    // ActivityNotFoundException if no app can handle it.
                    Intent it=new Intent(Intent.ACTION_VIEW,uri);
                    mContext.startActivity(it);

                }
                // Reached after every branch, since none of them returns early.
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @Override
    public int getItemCount() {
        return listData.size();
    }
    /**
     * Posts the menu id as navid with the stored token in a tokenId header, with connect, read and
     * write timeouts of 1000 * 10 ms, or 10 seconds.
     */
    private void statisticsClickIcon(String id) {
        OkHttpUtils
                .post()
                .url("https://api.example/index/v1/nav")
                .addHeader("tokenId",sharedPreferences.getString("token",""))
                .addParams("navid",id)
                .tag(this)
                .build()
                .connTimeOut(1000 * 10)
                .readTimeOut(1000 * 10)
                .writeTimeOut(1000 * 10)
                .execute(new StringCallback() {
                    // Failures are dropped; the click has already started navigation and nothing
                    // depends on this reply.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // The reply is parsed only to be logged; a body that is not JSON ends
                            // in the printed JSONException.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d("", "statisticsClickIcon: "+jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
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
