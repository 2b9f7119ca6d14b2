/*
 * Shows a recommended exam subject after a short intro animation. onCreate binds the views, hides
 * the content row and the self-choose link, and plays the Lottie animation at 2.5 times its normal
 * speed. When the animation ends, it hides the animation and reveals both views. A non-empty
 * "title" extra and its "description" fill the subject and date labels. Taps on the content row or
 * the subject label open the exam-plan screen, and the self-choose link opens the optional-subject
 * screen; each carries on the incoming "from" extra, and the left button closes the screen.
 */
package com.belrefen.jrzp.activity;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.belrefen.jrzp.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.umeng.analytics.MobclickAgent;

/**
 * 科目推荐
 */
public class SubjectRecommendationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * These are filled by the generated view binding when ButterKnife.bind runs in onCreate, so
     * none of them may be touched before that call.
     */
    LottieAnimationView lottieAnimationView;
    LinearLayout linLeft;
    LinearLayout linAll;
    TextView tvDate;
    TextView tvDes;
    TextView tvSubject;
    TextView tvSelfChoose;
    private String countDown;
    private String subjectData;
    private String fromTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_recommendation);
        ButterKnife.bind(this);

        // Both stay GONE until the animation-end callback below, so neither can be tapped during
        // the intro.
        linAll.setVisibility(View.GONE);
        tvSelfChoose.setVisibility(View.GONE);

        lottieAnimationView.setSpeed(2.5f);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieAnimationView.setVisibility(View.GONE);
                linAll.setVisibility(View.VISIBLE);
                tvSelfChoose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        // Kept so that every screen opened from here receives the same "from" value; it is null
        // when the extra is absent.
        fromTag = getIntent().getStringExtra("from");
        // A null or empty title leaves both labels with their layout text, and the description is
        // then not read either.
        if (getIntent().getStringExtra("title") != null && !getIntent().getStringExtra("title").equals("")) {
            subjectData = getIntent().getStringExtra("title");
            countDown = getIntent().getStringExtra("description");
            tvSubject.setText(subjectData);
            tvDate.setText(countDown);
        }
        initView();
    }

    private void initView() {
        linAll.setOnClickListener(this);
        linLeft.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        tvDes.setOnClickListener(this);
        tvSubject.setOnClickListener(this);
        tvSelfChoose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click sits between this enter call and the exit call at the end, so new cases
        // should break rather than return, so that the exit call still runs.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.lin_left:
                finish();
                break;
            case R.id.lin_all:
                Intent rintent = new Intent(SubjectRecommendationActivity.this, ExamPlanActivityNewCpa.class);
                rintent.putExtra("from", fromTag);
                startActivity(rintent);
                break;
            case R.id.tv_subject:
                Intent aintent = new Intent(SubjectRecommendationActivity.this, ExamPlanActivityNewCpa.class);
                aintent.putExtra("from", fromTag);
                startActivity(aintent);
                break;
            case R.id.tv_self_choose:
                Intent intent = new Intent(SubjectRecommendationActivity.this, OptionalSubjectActivityNewCpa.class);
                intent.putExtra("from", fromTag);
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library sees when this screen
        // is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
