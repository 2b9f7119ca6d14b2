/*
 * Loads the circle categories once, in onCreate, and lists them; a tap on a row opens PyqActivity
 * for that category. The response fills two parallel lists: the category names in listData and
 * each category's children in childrenData, and a row's adapter position indexes both. Row taps
 * reach this activity's onClick because the listener is set on each row view as it is attached to
 * the window.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.QzKindRecyclerViewAdapter;
import com.belrefen.jrzp.beans.QzKindBeansNewCpa;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Circle categories: a tap on one opens PyqActivity with its name as title and its children as tabs.
 */
public class QzKindActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = QzKindActivity.class.getSimpleName();
    LinearLayout linLeft;
    RecyclerView recyclerView;
    /**
     * Holds "tokenFriends", which is sent as the tokenFriendsId header.
     */
    SharedPreferences sharedPreferences;
    /**
     * Only the name of each top-level category is kept here; its id is not read.
     */
    private List<QzKindBeansNewCpa> listData = new ArrayList<>();
    /**
     * The children of each category, in the order of listData.
     */
    private List<ArrayList<QzKindBeansNewCpa>> childrenData = new ArrayList<>();
    private QzKindRecyclerViewAdapter qzKindRecyclerViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qz_kind);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft = findViewById(R.id.lin_left);
        recyclerView = findViewById(R.id.recyclerView);
        linLeft.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        qzKindRecyclerViewAdapter = new QzKindRecyclerViewAdapter(this, listData);
        // The adapter is wired to listData before the request, so the answer only needs
        // notifyDataSetChanged.
        recyclerView.setAdapter(qzKindRecyclerViewAdapter);
        // The adapter sets no click handling, so each row gets it when it is attached.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(QzKindActivity.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Clears the listener on detach, so a row view that has left the list no longer
                // holds this activity's handler until it is attached again.
                view.setOnClickListener(null);
            }
        });
        getKindData();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back button matches by id; any other view reaching here is a list row.
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            default:
                // NO_POSITION comes back for a view that is no longer a row of this list, or whose
                // position is not yet known during an adapter update; the tap is then ignored.
                int position = recyclerView.getChildAdapterPosition(v);
                if (position != RecyclerView.NO_POSITION) {
                    Intent intent = new Intent(QzKindActivity.this, PyqActivity.class);
                    intent.putExtra("title", listData.get(position).getName());
                    // The children travel as a Serializable ArrayList, which is why childrenData
                    // holds ArrayList elements rather than List.
                    intent.putExtra("childrenList", childrenData.get(position));
                    startActivity(intent);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void getKindData() {
        // Sends the friends token; the 10-second connect, read and write timeouts end a stalled
        // request in onError.
        OkHttpUtils.get()
                .url("https://o.example/other/v1/friendscircletype")
                .addHeader("tokenFriendsId", sharedPreferences.getString("tokenFriends", ""))
                .tag(this)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and the list stays empty.
                        Log.d(TAG, "getKindData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getKindData2: " + jsonObject);
                            // Any other code shows the server's "info" text as a short toast.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    QzKindBeansNewCpa qzKindBeansNewCpa = new QzKindBeansNewCpa();
                                    qzKindBeansNewCpa.setName(jsonArray.getJSONObject(i).getString("name"));
                                    // getJSONArray throws when "children" is missing, which stops
                                    // parsing the rest of the response.
                                    JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("children");
                                    ArrayList<QzKindBeansNewCpa> children = new ArrayList<>();
                                    for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                        QzKindBeansNewCpa child = new QzKindBeansNewCpa();
                                        // Children keep both id and name; the parent keeps only
                                        // its name.
                                        child.setId(jsonArray1.getJSONObject(i1).getString("id"));
                                        child.setName(jsonArray1.getJSONObject(i1).getString("name"));
                                        children.add(child);
                                    }
                                    // Added together, so index i of listData and of childrenData
                                    // names the same category.
                                    listData.add(qzKindBeansNewCpa);
                                    childrenData.add(children);
                                }
                                // One refresh after the whole loop.
                                qzKindRecyclerViewAdapter.notifyDataSetChanged();
                            } else {
                                ToastOrDialogUtils.showToastShort(QzKindActivity.this, jsonObject.getString("info"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Paired with onPause to time the analytics session.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
