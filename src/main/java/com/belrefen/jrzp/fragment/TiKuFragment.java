/*
 * Shows the question bank chapters in a RecyclerView backed by questionChapterBeansNewCpaData, and
 * sends a tap on a chapter to its report, its questions, or a toast. The list is shared with the
 * adapter by reference: getChapterData clears it, refills it from the chapter endpoint and then
 * notifies the adapter. sharedPreferences must be set in onCreateView before any fetch, because
 * the token header is read from it.
 */
package com.belrefen.jrzp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.ErrorQuestionActivityNewCpa;
import com.belrefen.jrzp.activity.QuestionActivityNewCpa;
import com.belrefen.jrzp.activity.ResultReportActivity;
import com.belrefen.jrzp.adapter.QuestionBankChapterRecyclerViewAdapter;
import com.belrefen.jrzp.beans.QuestionChapterBeansNewCpa;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The 题库 (question bank) tab of the main screen: the chapters with the user's progress, and the
 * wrong-answer book. The list is fetched again each time the tab comes back.
 */
public class TiKuFragment extends Fragment {
    /**
     * Bundle keys used by newInstance; putString and getString must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    RecyclerView recyclerView;
    TextView tvError;
    private QuestionBankChapterRecyclerViewAdapter questionBankChapterRecyclerViewAdapter;
    /**
     * The adapter receives this same list object, so the list must be changed in place and never
     * reassigned for notifyDataSetChanged to show the new data.
     */
    private List<QuestionChapterBeansNewCpa> questionChapterBeansNewCpaData = new ArrayList<>();
    /**
     * Set in onCreateView; onResume comes after it in the lifecycle, so getChapterData can read
     * the token.
     */
    SharedPreferences sharedPreferences;

    public TiKuFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments go in a Bundle so they survive the system recreating the fragment through the
     * empty constructor.
     */
    public static TiKuFragment newInstance(String param1, String param2) {
        TiKuFragment fragment = new TiKuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ti_ku, container, false);
        // Opens the "userInfo" preferences, which hold the token key read by getChapterData; a
        // missing token gives an empty header.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        recyclerView = view.findViewById(R.id.recyclerView);
        tvError = view.findViewById(R.id.tv_error);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        questionBankChapterRecyclerViewAdapter = new QuestionBankChapterRecyclerViewAdapter(getActivity(), questionChapterBeansNewCpaData);
        recyclerView.setAdapter(questionBankChapterRecyclerViewAdapter);
        // RecyclerItemClickListener supplies the adapter position of the tapped row, which indexes
        // the shared list directly.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                QuestionChapterBeansNewCpa chapter = questionChapterBeansNewCpaData.get(position);
                Intent intent;
                // A finished chapter opens its report; otherwise its questions, unless it has none.
                if (chapter.getType().equals("1")) {
                    intent = new Intent(getActivity(), ResultReportActivity.class);
                } else if (chapter.getCount().equals("0")) {
                    ToastOrDialogUtils.showToastShort(getActivity(), "本章暂无题目");
                    return;
                } else {
                    intent = new Intent(getActivity(), QuestionActivityNewCpa.class);
                }
                // For example, a chapter with type "0" and count "12" reaches this line with
                // QuestionActivityNewCpa, and one with type "1" reaches it with
                // ResultReportActivity whatever its count. Both activities receive the same
                // chapterId and title extras.
                intent.putExtra("chapterId", chapter.getId());
                intent.putExtra("title", chapter.getTitle());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        tvError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls must stay paired around the click body.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                startActivity(new Intent(getActivity(), ErrorQuestionActivityNewCpa.class));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Refreshing here shows any progress the user made in the question or report screens when
        // they return.
        super.onResume();
        getChapterData();
    }

    /**
     * Fragments switched with hide and show do not get onResume, so becoming visible triggers the
     * same fetch; becoming hidden does nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getChapterData();
        }
    }

    /**
     * Fetches the chapters with the user's progress (count, currentCount, type "1" when finished).
     */
    private void getChapterData() {
        // tag(this) marks the request with this fragment so it can be cancelled by tag. The header
        // carries the stored token, or an empty string when none is saved.
        OkHttpUtils.get()
                .url("https://api.example/index/v1/questionchapter")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves the current list and screen unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Parses the body into a JSONObject; a body that is not JSON throws a
                            // JSONException, which is caught below.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Any code other than "200" leaves the old list in place.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Clearing first stops repeated fetches from stacking duplicate
                                // chapters.
                                questionChapterBeansNewCpaData.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    QuestionChapterBeansNewCpa questionChapterBeansNewCpa = new QuestionChapterBeansNewCpa();
                                    // getString throws when a key is absent. The catch then ends
                                    // the loop and skips the notify, and the entries added so far
                                    // stay in the list.
                                    questionChapterBeansNewCpa.setId(jsonArray.getJSONObject(i).getString("id"));
                                    questionChapterBeansNewCpa.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    questionChapterBeansNewCpa.setCount(jsonArray.getJSONObject(i).getString("count"));
                                    questionChapterBeansNewCpa.setCurrentCount(jsonArray.getJSONObject(i).getString("currentCount"));
                                    questionChapterBeansNewCpa.setType(jsonArray.getJSONObject(i).getString("type"));
                                    questionChapterBeansNewCpaData.add(questionChapterBeansNewCpa);
                                }
                                // Called once, after the whole list has been rebuilt.
                                questionBankChapterRecyclerViewAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
