package com.belrefen.jrzp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.CalendarReminderUtils;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.CircleTextView;
import com.cydenia.library.CircleProgressView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.stx.xhb.xbanner.XBanner;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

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
    /**
     * Which screen opened the plan (SubjectRecommendation or OptionalSubject).
     */
    private String from;

    /**
     * 日历提醒，预约
     */
    void addYyToSys(String title, String description, long startTime, long endTime, int advanceTime) {
        CalendarReminderUtils.addCalendarEvent(this, title, description, startTime, endTime, advanceTime);
    }

    void addYyToSysDes(PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(this, R.string.permission_get_img_rational, request);
    }

    void refuseAddYyToSys() {
        ToastOrDialogUtils.showToastShort(this, R.string.permission_get_img_denied);
    }

    void neverAskAgain() {
        ToastOrDialogUtils.showToastShort(this, "获取系统提醒权限不再询问，请前往系统设置开启权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ExamPlanActivityNewCpaPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_plan);
        from = getIntent().getStringExtra("from");
        ButterKnife.bind(this);
        linLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.lin_left:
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
