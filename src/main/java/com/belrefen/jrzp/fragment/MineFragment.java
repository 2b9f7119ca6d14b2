/*
 * Shows the account screen: it inflates the layout, binds its views and fills them from the server
 * using tokens kept in the "userInfo" preferences. Setup follows the lifecycle order. onCreateView
 * loads the preferences and binds the views, onActivityCreated logs an analytics event, wires
 * click handling and fetches the assessment once, and every onResume fetches the user profile
 * again. The profile values fetched in getUserData are later forwarded by onClick to the personal
 * settings screen. Each request is an OkHttpUtils call with 10-second timeouts, and the parsing
 * callbacks stop at the first missing JSON field, print the exception and leave the views as they
 * are.
 */
package com.belrefen.jrzp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.FeedBackActivityNewCpa;
import com.belrefen.jrzp.activity.IntelligentAnalysisActivityNewCpa;
import com.belrefen.jrzp.activity.MyEvaluateActivityNewCpa;
import com.belrefen.jrzp.activity.MyOrderActivityNewCpa;
import com.belrefen.jrzp.activity.PersonSettingActivity;
import com.belrefen.jrzp.activity.PreLoginActivity;
import com.belrefen.jrzp.activity.QzKindActivity;
import com.belrefen.jrzp.activity.SettingActivity;
import com.belrefen.jrzp.utils.APKVersionCodeUtils;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends Fragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;

    /**
     * Log tag shared by every Log.d call in the request callbacks.
     */
    private final static String TAG = MineFragment.class.getSimpleName();
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These fields are filled by MineFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, and its unbind sets them back to null. They are therefore null before the view
     * exists and after unbinding.
     */
    @BindView(R.id.lin_right)
    LinearLayout linRight;
    @BindView(R.id.rel_my_tc)
    RelativeLayout relMyTc;
    @BindView(R.id.rel_my_xg)
    RelativeLayout relMyXg;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rel_info_setting)
    RelativeLayout relInfoSetting;
    @BindView(R.id.rel_setting)
    RelativeLayout relSetting;
    @BindView(R.id.tv_goal)
    TextView tvGoal;
    @BindView(R.id.iv_ass)
    ImageView ivAss;
    @BindView(R.id.relativeLayout_ass)
    RelativeLayout relativeLayoutAss;
    @BindView(R.id.view_ass)
    View viewAss;
    @BindView(R.id.rel_qz)
    RelativeLayout relQz;
    @BindView(R.id.rel_my_order)
    RelativeLayout relMyOrder;
    @BindView(R.id.rel_my_evaluate)
    RelativeLayout relMyEvaluate;
    @BindView(R.id.tv_num)
    TextView tvNum;
    private String mParam1;
    private String mParam2;
    /**
     * Copied from the last successful getUserData response. They stay null until one arrives, and
     * onClick forwards whatever they hold at that moment.
     */
    private String headUrl, nickName, phoneNumber, csUrl;
    /**
     * Opened in onCreateView. initView and every request read their tokens from it, so none of
     * them may run before the view is created.
     */
    SharedPreferences sharedPreferences;
    /**
     * Handle returned by ButterKnife.bind, kept so the view bindings can be cleared.
     */
    Unbinder unbinder;

    /**
     * The framework recreates fragments through this no-argument constructor, so values must be
     * passed through newInstance's arguments rather than constructor parameters.
     */
    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments Bundle, which is kept across recreation. onCreate copies
     * them back into mParam1 and mParam2, and a null string is stored as null.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing begin and end calls bracket the lifecycle work, so the measured time covers
        // super.onCreate and the argument read.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.MineFragment", container);
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        // MODE_MULTI_PROCESS makes the framework check the file for changes when it is requested,
        // so tokens written by another process are picked up. getActivity() is non-null here
        // because the fragment is attached by the time its view is created.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

        // Binding must follow inflation because it looks up every @BindView field in this view.
        // initView and the callbacks use those fields later.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.MineFragment");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Analytics event "mine" with one attribute, sent each time the host activity is created
        // for this fragment.
        Map<String, Object> map = new HashMap<>();
        map.put("mine", 1);
        MobclickAgent.onEventObject(getActivity(), "mine", map);
        // initView must run here, after onCreateView, because it needs the bound views and
        // preferences. The assessment is fetched only on this path, so unlike getUserData it is
        // not refreshed on resume.
        initView();
        getAssessData();
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls wrap the whole dispatch, including the
        // startActivity calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rows are told apart by view id, and an id without a case does nothing.
        switch (v.getId()) {
            case R.id.rel_info_setting:
                // The three extras hold the values from the latest getUserData response, or null
                // if none has arrived yet.
                Intent intent = new Intent(getActivity(), PersonSettingActivity.class);
                intent.putExtra("head", headUrl);
                intent.putExtra("nickname", nickName);
                intent.putExtra("phonenumber", phoneNumber);
                startActivity(intent);
                break;
            case R.id.rel_qz:
                // The log request is fired and not awaited, so the next screen opens at once
                // whatever the request's outcome.
                loginlog();
                startActivity(new Intent(getActivity(), QzKindActivity.class));
                break;
            case R.id.rel_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rel_my_tc:
                startActivity(new Intent(getActivity(), FeedBackActivityNewCpa.class));
                break;
            case R.id.rel_my_xg:
                Intent intent1 = new Intent(getActivity(), IntelligentAnalysisActivityNewCpa.class);
                intent1.putExtra("from", "mine");
                startActivity(intent1);
                break;
            case R.id.rel_my_order:
                startActivity(new Intent(getActivity(), MyOrderActivityNewCpa.class));
                break;
            case R.id.rel_my_evaluate:
                startActivity(new Intent(getActivity(), MyEvaluateActivityNewCpa.class));
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void initView() {

        // A missing key and an empty value both yield "" here, so either hides the rel_qz row, and
        // any non-empty token shows it. Visibility is set only here, so a token saved later is not
        // reflected until the view is created again.
        if (sharedPreferences.getString("tokenFriends", "").equals("")) {
            relQz.setVisibility(View.GONE);
        } else {
            relQz.setVisibility(View.VISIBLE);
        }

        // This fragment is the single listener for every row, and onClick dispatches on the view
        // id.
        linRight.setOnClickListener(this);
        relInfoSetting.setOnClickListener(this);
        relMyXg.setOnClickListener(this);
        relMyTc.setOnClickListener(this);
        relSetting.setOnClickListener(this);
        relQz.setOnClickListener(this);
        relMyOrder.setOnClickListener(this);
        relMyEvaluate.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.MineFragment");
        super.onResume();
        // Runs on every resume, so the name, avatar and pending-review count are reloaded each
        // time the fragment returns to the foreground.
        getUserData();
        MobclickAgent.onResume(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.MineFragment");

    }

    private void loginlog() {

        // Sends the friends token under the tokenFriendsId header. Both callbacks are empty, so
        // errors and replies are discarded.
        OkHttpUtils
                .post()
                .url("https://o.service.example/other/v1/loginlog")
                .addHeader("tokenFriendsId", sharedPreferences.getString("tokenFriends", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                    }
                });

    }

    /**
     * Compares the server's data.code with the installed version code. A higher server value opens
     * the update dialog, and an equal or lower one shows a toast.
     */
    private void getVersionUpdateData() {
        OkHttpUtils
                .get()
                .url("https://appapi.service.example/index/v1/appupdate")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30") //标签
                .addParams("type", "1")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getVersionData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getVersionData2: " + jsonObject);

                            // All four fields are read before the status check. A failure reply
                            // without "data" therefore throws into the catch, and the failure
                            // toast only appears when "data" and its fields are present.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String code = jsonObject.getString("code");

                            String version = jsonObject1.getString("version"); //版本号
                            int versionCode = jsonObject1.getInt("code"); //版本码
                            String remark = jsonObject1.getString("remark"); //更新内容

                            if (code.equals("200")) {
                                // Example: server code 12 against installed 11 opens the dialog,
                                // while 11 or 10 shows the already-latest toast.
                                if (versionCode > APKVersionCodeUtils.getVersionCode(getActivity())) {
                                    createDialog(version, remark);
                                } else {
                                    ToastOrDialogUtils.showToastShort(getActivity(), "当前已是最新版本！");
                                }
                            } else {
                                ToastOrDialogUtils.showToastShort(getActivity(), "版本检查失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Fetches the assessment summary with the session token. It is called once, from
     * onActivityCreated.
     */
    private void getAssessData() {
        OkHttpUtils
                .get()
                .url("https://appapi.service.example/index/v2/assess/30")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getAssessData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "getAssessData2: " + jsonObject);
                            // The status is compared as a string. Any value other than "200" hides
                            // the assessment row.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                // The mark is also compared as text, so only the exact string "0"
                                // takes this branch.
                                if (jsonObject1.getString("mark").equals("0")) {
                                    relativeLayoutAss.setVisibility(View.GONE);
                                    viewAss.setVisibility(View.GONE);
                                } else {
                                    relativeLayoutAss.setVisibility(View.GONE);
                                    viewAss.setVisibility(View.GONE);
                                    // For a non-zero mark, the score text is set and the image at
                                    // data.img is loaded into ivAss. Inside the callback,
                                    // tag(this) is the anonymous StringCallback, not the fragment.
                                    tvGoal.setText("综合得分：" + jsonObject1.getString("mark"));
                                    Picasso.get().load(jsonObject1.getString("img")).fit().tag(this).into(ivAss);
                                }
                            } else {
                                relativeLayoutAss.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Loads the profile with the session token. headUrl, nickName and phoneNumber are overwritten
     * only when the code is "200" and all three fields are present.
     */
    private void getUserData() {
        OkHttpUtils
                .get()
                .url("https://appapi.service.example/index/v3/my")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getUserData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "onResponse: " + jsonObject);
                            if (jsonObject.getString("code").equals("200")) {

                                // If getString fails for "data" or any field, control jumps to the
                                // catch and the previous header values stay on screen. A failure
                                // at no_comment_num comes after the name and avatar are already
                                // updated.
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                headUrl = jsonObject1.getString("avatar");
                                nickName = jsonObject1.getString("username");
                                phoneNumber = jsonObject1.getString("phone");

                                //url请求; Picasso refuses an empty path, and a null one shows the
                                // placeholder head
                                Picasso.get()
                                        .load(headUrl.isEmpty() ? null : headUrl)
                                        .placeholder(R.drawable.home_icon_ai)
                                        .error(R.drawable.home_icon_ai)
                                        .fit()
                                        .tag(this)
                                        .into(civHead);

                                tvName.setText(nickName);

                                // The count is compared as a string. "0" hides tvNum, and a later
                                // resume with a non-zero count shows it again.
                                if (!jsonObject1.getString("no_comment_num").equals("0")) {
                                    tvNum.setText(jsonObject1.getString("no_comment_num") + " 门课程待评价");
                                    tvNum.setVisibility(View.VISIBLE);
                                } else {
                                    tvNum.setVisibility(View.GONE);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Posts a logout with the session token. On "200" it opens the pre-login screen and finishes
     * the host activity, and otherwise it only shows the server's message.
     */
    private void loginOut() {

        OkHttpUtils
                .post()
                .url("https://appapi.service.example/index/v1/loginout")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "loginOut1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "loginOut2: " + jsonObject);
                            // info is read before the status check, so a reply without it throws,
                            // and neither branch shows a toast or navigates.
                            String info = jsonObject.getString("info");
                            if (jsonObject.getString("code").equals("200")) {
                                ToastOrDialogUtils.showToastShort(getActivity(), info);
                                Intent intent1 = new Intent(getActivity(), PreLoginActivity.class);
                                startActivity(intent1);
                                // Finishing the host activity removes it from the back stack, so
                                // back does not return to this screen.
                                getActivity().finish();
                            } else {
                                ToastOrDialogUtils.showToastShort(getActivity(), info);
                            }

                            Log.d(TAG, "onResponse: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Builds a two-button dialog titled with the new version and showing the remark as its
     * message.
     */
    private void createDialog(String version, String remark) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("发现新版本v" + version)//标题
                .setMessage(remark) //描述
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Open this app's page in the market app
                        try {
                            // Points at the market details page for this app's own package name,
                            // read at run time.
                            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } catch (Exception e) {
                            ToastOrDialogUtils.showToastShort(getActivity(), "您的手机没有安装Android应用市场");
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        dialog.show();
    }

    @Override
    public void onPause() {
        // Passes the current visibility to the tracing session before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
        // Pairs with the onResume call so the analytics session covers the time the screen spends
        // in the foreground.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart() {
        // Start and end calls bracket super.onStart so its duration is traced.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.belrefen.jrzp.fragment.MineFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.belrefen.jrzp.fragment.MineFragment");
    }

}
