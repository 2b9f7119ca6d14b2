/*
 * Builds the exam-plan page from one request: getData fetches the plan with the saved token and
 * fills the profile, countdown, study progress, task list and live-broadcast banner. Lives that
 * have not started get a reserve label; tapping it converts the start time to milliseconds,
 * remembers that label in tvYy and goes through the generated permission dispatcher, which leads
 * to addYyToSys writing a calendar event, or to the rationale and refusal methods. The "from"
 * extra read at creation is handed on when the user goes back to choose subjects.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.PlanTaskRecyclerViewAdapter;
import com.belrefen.jrzp.beans.HomeBroadcastBannerBeansNewCpa;
import com.belrefen.jrzp.beans.PlanTaskBeansNewCpa;
import com.belrefen.jrzp.utils.CalendarReminderUtils;
import com.belrefen.jrzp.utils.TimeUtils;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.CircleTextView;
import com.cydenia.library.CircleProgressView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

/**
 * Exam plan: profile, subject, tasks, live broadcasts with calendar reservation, course progress.
 */
public class ExamPlanActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout relativeLayout;
    RelativeLayout relClass;
    LinearLayout linLeft;
    LinearLayout linRight;
    TextView tvName;
    CircleImageView circleImageView;
    TextView tvDes;
    CircleTextView circleTextView;
    TextView tvSubject;
    TextView tvAllBC;
    RecyclerView recyclerViewTask;
    TextView tvAllClass;
    RecyclerView recyclerViewClass;
    TextView tvUp;
    TextView tvTask;
    CircleProgressView circleProgressView;
    TextView tvV2Startday;
    TextView tvV2Hour;
    TextView tvV2AllHour;
    TextView tvV2Des;
    TextView tvV2Day;
    ImageView ivV2List1;
    RelativeLayout relV2List2;
    ImageView ivPlan;
    XBanner xBannerBd;
    private static final String TAG = ExamPlanActivityNewCpa.class.getSimpleName();
    /**
     * Where the analysis was started from ("mine"), handed on through the recommendation and the
     * choice of subjects; "modify" hands it on again.
     */
    private String from;
    SharedPreferences sharedPreferences;
    /**
     * Both lists are refilled in place on each reply: cleared, then built from the "task" and
     * "live" arrays.
     */
    private List<PlanTaskBeansNewCpa> planTaskBeansNewCpaData = new ArrayList<>();
    private List<HomeBroadcastBannerBeansNewCpa> liveData = new ArrayList<>();
    /**
     * The reserve label of the live being reserved; it reads 已预约 once the event has been added.
     */
    private TextView tvYy;

    /**
     * 日历提醒，预约
     */
    void addYyToSys(String title, String description, long startTime, long endTime, int advanceTime) {
        // Runs only through the dispatcher's permission check; it relies on tvYy having been set
        // by the tap that started the check, so the label changed is the one tapped.
        CalendarReminderUtils.addCalendarEvent(this, title, description, startTime, endTime, advanceTime);
        tvYy.setText("已预约");
    }

    /**
     * Shows the rationale dialog, handing it the pending request so the dialog can proceed with or
     * cancel it.
     */
    void addYyToSysDes(PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(this, R.string.permission_get_img_rational, request);
    }

    /**
     * Only a denial toast; tvYy is not touched, so the tapped label keeps reading 预约.
     */
    void refuseAddYyToSys() {
        ToastOrDialogUtils.showToastShort(this, R.string.permission_get_img_denied);
    }

    /**
     * Toast telling the user to enable the permission in system settings, since the prompt will
     * not be shown again.
     */
    void neverAskAgain() {
        ToastOrDialogUtils.showToastShort(this, "获取系统提醒权限不再询问，请前往系统设置开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher needs the result to decide which of the reservation methods to call after
        // the permission prompt.
        ExamPlanActivityNewCpaPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_plan);
        // Read before the views bind; it is only used again when the subject link restarts the
        // flow.
        from = getIntent().getStringExtra("from");
        ButterKnife.bind(this);
        // The tokenId header takes the token saved under "userInfo"; an empty string is sent if
        // none is stored.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        linLeft.setOnClickListener(this);
        tvSubject.setOnClickListener(this);
        // Only the task list gets its layout manager here; its adapter is created anew on each
        // reply.
        recyclerViewTask.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    /**
     * Loads the plan: name and avatar, subjects, days to the exam, course progress, tasks and lives.
     */
    private void getData() {
        // The request carries tag=30 along with the token; a failure only logs, leaving the page
        // unfilled.
        OkHttpUtils.get()
                .url("https://api.example/index/v1/appplan")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .tag(this)
                .build().connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getData1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Any code but "200" shows the server's info text and leaves the page
                            // untouched.
                            if (!jsonObject.getString("code").equals("200")) {
                                ToastOrDialogUtils.showToastShort(ExamPlanActivityNewCpa.this, jsonObject.getString("info"));
                                return;
                            }
                            JSONObject data = jsonObject.getJSONObject("data");
                            tvName.setText(data.getString("username"));
                            // Picasso loads are tagged with this activity, so they can be paused
                            // or cancelled together by tag.
                            Picasso.get().load(data.getString("avatar")).fit().tag(ExamPlanActivityNewCpa.this).into(circleImageView);
                            tvDes.setText("报考科目：" + data.getString("subject"));
                            circleTextView.setText(data.getString("countdown") + "天");
                            JSONObject progress = data.getJSONObject("progress");
                            int hour = progress.getInt("hour");
                            int allHour = progress.getInt("all_hour");
                            // Integer percent of hours studied, rounded down: 12 of 40 hours gives
                            // 1200 / 40 = 30; with no hours planned it shows 0 instead of dividing
                            // by zero.
                            circleProgressView.setProgress(allHour == 0 ? 0 : hour * 100 / allHour);
                            tvV2Startday.setText("开始日期 " + progress.getString("start_day"));
                            tvV2Day.setText("已学习" + progress.getString("day") + "天");
                            tvV2Hour.setText("已学习" + hour + "小时");
                            tvV2AllHour.setText("共" + allHour + "小时");
                            JSONArray task = data.getJSONArray("task");
                            // Cleared before the loop so a repeated load does not duplicate tasks.
                            planTaskBeansNewCpaData.clear();
                            for (int i = 0; i < task.length(); i++) {
                                PlanTaskBeansNewCpa planTaskBeansNewCpa = new PlanTaskBeansNewCpa();
                                planTaskBeansNewCpa.setId(task.getJSONObject(i).getString("id"));
                                planTaskBeansNewCpa.setTitle(task.getJSONObject(i).getString("title"));
                                planTaskBeansNewCpa.setUrl(task.getJSONObject(i).getString("url"));
                                planTaskBeansNewCpa.setReceive(task.getJSONObject(i).getString("receive"));
                                planTaskBeansNewCpaData.add(planTaskBeansNewCpa);
                            }
                            // A fresh adapter each time binds the refilled list.
                            recyclerViewTask.setAdapter(new PlanTaskRecyclerViewAdapter(ExamPlanActivityNewCpa.this, planTaskBeansNewCpaData));
                            JSONArray live = data.getJSONArray("live");
                            liveData.clear();
                            for (int i = 0; i < live.length(); i++) {
                                HomeBroadcastBannerBeansNewCpa mHomeBroadcastBannerBeansNewCpa = new HomeBroadcastBannerBeansNewCpa();
                                mHomeBroadcastBannerBeansNewCpa.setTitle(live.getJSONObject(i).getString("title"));
                                mHomeBroadcastBannerBeansNewCpa.setStartTime(live.getJSONObject(i).getString("start_time"));
                                mHomeBroadcastBannerBeansNewCpa.setImageUrl(live.getJSONObject(i).getString("image"));
                                mHomeBroadcastBannerBeansNewCpa.setLiveTag(live.getJSONObject(i).getString("live_tag"));
                                liveData.add(mHomeBroadcastBannerBeansNewCpa);
                            }
                            // The banner is rebuilt only after the live list is complete, since
                            // its item binder reads liveData by position.
                            setLiveBanner();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows the lives; a live that has not started can be reserved: an event in the system calendar
     * for its first hour, with a reminder ten minutes before.
     */
    private void setLiveBanner() {
        // Each banner page inflates bd_banner and is bound in loadBanner from liveData at that
        // page's position.
        xBannerBd.setBannerData(R.layout.bd_banner, liveData);
        xBannerBd.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, final int position) {
                final TextView tvBdYy = (TextView) view.findViewById(R.id.tv_bd_yy);
                Picasso.get().load(liveData.get(position).getImageUrl()).fit().tag(ExamPlanActivityNewCpa.this).into((ImageView) view.findViewById(R.id.iv_bd_img));
                ((TextView) view.findViewById(R.id.tv_bd_title)).setText(liveData.get(position).getTitle());
                ((TextView) view.findViewById(R.id.tv_bd_time)).setText(liveData.get(position).getStartTime());
                // A live whose tag is anything but 未开始 just shows that tag as its label and gets
                // no click handler here.
                if (!liveData.get(position).getLiveTag().equals("未开始")) {
                    tvBdYy.setText(liveData.get(position).getLiveTag());
                    return;
                }
                tvBdYy.setText("预约");
                tvBdYy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            // dateToStamp turns the shown start time into a millisecond string; an
                            // unparsable time throws ParseException, which is printed and the
                            // reservation skipped.
                            long startTime = Long.parseLong(TimeUtils.dateToStamp(liveData.get(position).getStartTime()));
                            // Remembered before the check so addYyToSys, which may run later after
                            // the permission prompt, updates this page's label.
                            tvYy = tvBdYy;
                            // The event spans one hour from the start, e.g. a start at t ms ends
                            // at t + 3,600,000, with the reminder 10 minutes before; the title is
                            // the live's title and the description carries its start time.
                            ExamPlanActivityNewCpaPermissionsDispatcher.addYyToSysWithPermissionCheck(ExamPlanActivityNewCpa.this,
                                    liveData.get(position).getTitle(), "直播开始时间 " + liveData.get(position).getStartTime(),
                                    startTime, startTime + 60 * 60 * 1000, 10);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.tv_modify:
                // Back to the choice of subjects; submitting it opens a new plan.
                Intent intent = new Intent(ExamPlanActivityNewCpa.this, OptionalSubjectActivityNewCpa.class);
                intent.putExtra("from", from);
                startActivity(intent);
                // Finishing here keeps only one plan screen on the back stack once the new plan
                // opens.
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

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
