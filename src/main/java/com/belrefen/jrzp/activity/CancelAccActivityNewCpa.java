/*
 * Account cancellation reason form. Six rows act as a single-choice list: five carry fixed reason
 * texts, and a sixth reveals a free-text box. The next button passes the chosen or typed reason to
 * the cancellation notice screen as the remark extra. Row taps in onClick keep the checkboxes, the
 * text box, reason and isEmpty in step, and the submit branch reads them to choose between a toast
 * and navigation.
 */
package com.belrefen.jrzp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import fj.edittextcount.lib.FJEditTextCount;

/**
 * 申请注销
 */
public class CancelAccActivityNewCpa extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = CancelAccActivityNewCpa.class.getSimpleName();
    /**
     * Static handle to the most recent instance, set in onCreate so other screens can reach it; it
     * is cleared when that instance is destroyed.
     */
    public static CancelAccActivityNewCpa cancelAccActivityNewCpa;
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.fjEdit)
    FJEditTextCount fjEditTextCount;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.checkbox_1)
    CheckBox checkBox1;
    @BindView(R.id.checkbox_2)
    CheckBox checkBox2;
    @BindView(R.id.checkbox_3)
    CheckBox checkBox3;
    @BindView(R.id.checkbox_4)
    CheckBox checkBox4;
    @BindView(R.id.checkbox_5)
    CheckBox checkBox5;
    @BindView(R.id.checkbox_6)
    CheckBox checkBox6;
    @BindView(R.id.rel_1)
    RelativeLayout rel1;
    @BindView(R.id.rel_2)
    RelativeLayout rel2;
    @BindView(R.id.rel_3)
    RelativeLayout rel3;
    @BindView(R.id.rel_4)
    RelativeLayout rel4;
    @BindView(R.id.rel_5)
    RelativeLayout rel5;
    @BindView(R.id.rel_6)
    RelativeLayout rel6;
    SharedPreferences sharedPreferences;
    /**
     * Holds the fixed text of the last selected row, or the typed text once the form is submitted
     * with the free-text row.
     */
    private String reason;//注销原因
    private String content;
    /**
     * True whenever no fixed-text row is checked, including while the free-text row is checked, so
     * that submit falls back to the typed text.
     */
    boolean isEmpty =true;//判断是否选中单选框或者已经输入注销原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_acc);
        cancelAccActivityNewCpa=this;
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        initView();
    }

    private void initView() {
        linLeft.setOnClickListener(this);
        rel1.setOnClickListener(this);
        rel2.setOnClickListener(this);
        rel3.setOnClickListener(this);
        rel4.setOnClickListener(this);
        rel5.setOnClickListener(this);
        rel6.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        // The checkboxes are made non-clickable so only the row taps below change them, which
        // keeps the single-choice rules in one place.
        checkBox1.setClickable(false);
        checkBox2.setClickable(false);
        checkBox3.setClickable(false);
        checkBox4.setClickable(false);
        checkBox5.setClickable(false);
        checkBox6.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check stops an older instance that is destroyed late from clearing the handle to a
        // newer one.
        if (cancelAccActivityNewCpa == this) {
            cancelAccActivityNewCpa = null;
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId())
        {
            case R.id.lin_left:
                finish();
                break;
            case R.id.rel_1:
                // Tapping any fixed row hides and clears the text box, so typed text cannot carry
                // over into a fixed-reason submit.
                fjEditTextCount.setVisibility(View.GONE);
                fjEditTextCount.setText("");
                // Tapping a checked row unchecks it and marks the form empty. reason keeps its old
                // text, but submit then either stops at the toast or replaces it with typed text.
                if (checkBox1.isChecked())
                {
                    checkBox1.setChecked(false);
                    isEmpty=true;
                }else {
                    // Each check unchecks the other five rows, so a new choice replaces the
                    // previous one.
                    checkBox1.setChecked(true);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    checkBox6.setChecked(false);
                    isEmpty=false;
                    reason="需要解绑手机号";
                }
                break;
            case R.id.rel_2:
                fjEditTextCount.setVisibility(View.GONE);
                fjEditTextCount.setText("");
                if (checkBox2.isChecked())
                {
                    checkBox2.setChecked(false);
                    isEmpty=true;
                }else {
                    checkBox2.setChecked(true);
                    checkBox1.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    checkBox6.setChecked(false);
                    isEmpty=false;
                    reason="注销后注册新的账号";
                }
                break;
            case R.id.rel_3:
                fjEditTextCount.setVisibility(View.GONE);
                fjEditTextCount.setText("");
                if (checkBox3.isChecked())
                {
                    checkBox3.setChecked(false);
                    isEmpty=true;
                }else {
                    checkBox3.setChecked(true);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    checkBox6.setChecked(false);
                    isEmpty=false;
                    reason="安全及隐私顾虑";
                }
                break;
            case R.id.rel_4:
                fjEditTextCount.setVisibility(View.GONE);
                fjEditTextCount.setText("");
                if (checkBox4.isChecked())
                {
                    checkBox4.setChecked(false);
                    isEmpty=true;
                }else {
                    checkBox4.setChecked(true);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox5.setChecked(false);
                    checkBox6.setChecked(false);
                    isEmpty=false;
                    reason="这是多余的账号";
                }
                break;
            case R.id.rel_5:
                fjEditTextCount.setVisibility(View.GONE);
                fjEditTextCount.setText("");
                if (checkBox5.isChecked())
                {
                    checkBox5.setChecked(false);
                    isEmpty=true;
                }else {
                    checkBox5.setChecked(true);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox6.setChecked(false);
                    isEmpty=false;
                    reason="该账号不是自己注册的";
                }
                break;
            case R.id.rel_6:
                // The free-text row clears the box only when it is being unchecked. isEmpty stays
                // true either way, because this row's reason is the typed text read at submit.
                if (checkBox6.isChecked())
                {
                    checkBox6.setChecked(false);
                    fjEditTextCount.setVisibility(View.GONE);
                    fjEditTextCount.setText("");
                    isEmpty=true;
                }else {
                    fjEditTextCount.setVisibility(View.VISIBLE);
                    checkBox6.setChecked(true);
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    isEmpty=true;
                }
                break;
            case R.id.tv_next:
                // This is empty after any fixed-row tap, because those taps clear the box.
                content=fjEditTextCount.getText();
                // Example: row 6 checked with nothing typed gives isEmpty true and empty content,
                // so the toast shows. Row 6 with typed text passes, and that text becomes the
                // reason. Row 2 checked gives isEmpty false, so its fixed text is sent.
                if (isEmpty&&content.isEmpty())
                {
                    ToastOrDialogUtils.showToastShort(CancelAccActivityNewCpa.this,"请选择或填写注销原因");
                }else {
                    if (isEmpty==true)
                    {
                        reason=content;
                    }
                    // The notice screen receives the reason only through the remark extra.
                    Intent intent =new Intent(CancelAccActivityNewCpa.this,CancelNoticeActivityNewCpa.class);
                    intent.putExtra("remark",reason);
                    startActivity(intent);
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
