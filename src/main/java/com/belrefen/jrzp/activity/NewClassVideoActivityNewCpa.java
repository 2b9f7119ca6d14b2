/*
 * Plays the lessons of one course: the lesson list arrives as a serialized extra, the entry at
 * "index" starts in the Jzvd-based player, and tapping a RecyclerView row switches playback to
 * that lesson. The play paths write shared fields (zId, jId, videoTitle, videoUrl, overPosition),
 * and the completion callback setDataOver reads them to post a study record. Each successful
 * record response adds the playing position to overList, and the next row tap marks those rows
 * with status "2". A second request fills adWechat and adAvatar, which the dialog opened from
 * tvAddBjq shows.
 */
package com.belrefen.jrzp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.NewClassVideoRecyclerViewAdapter;
import com.belrefen.jrzp.beans.NewClassVideoBeansNewCpa;
import com.belrefen.jrzp.listener.RecyclerItemClickListener;
import com.belrefen.jrzp.utils.MyJzvdStd;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.UpdateDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 新的Cpa视频播放界面
 */

public class NewClassVideoActivityNewCpa extends AppCompatActivity implements View.OnClickListener, MyJzvdStd.JzvdCallBack {


    /**
     * Filled by ButterKnife.bind in onCreate through the generated binding class; its
     * thumbImageView and titleTextView are set up in initView and in both play paths.
     */
    @BindView(R.id.detail_video)
    MyJzvdStd jzVideoPlayerStandard;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_classtime)
    TextView tvClassTime;
    @BindView(R.id.tv_addbjq)
    TextView tvAddBjq;
    @BindView(R.id.back)
    ImageView backButton;
    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView over the same list object, so setIsclick and setStudyRecordStatus
     * changes show once notifyDataSetChanged runs.
     */
    private NewClassVideoRecyclerViewAdapter newClassVideoRecyclerViewAdapter;
    private static final String TAG = NewClassVideoActivityNewCpa.class.getSimpleName();
    // 视频列表数据
    private List<NewClassVideoBeansNewCpa> newClassVideoBeansNewCpaListData = new ArrayList<>();
    /**
     * Its "token" entry is sent as the tokenId header on both requests, or an empty string when it
     * is absent.
     */
    SharedPreferences sharedPreferences;
    // Intent传递过来的起始播放位置
    private String index;
    // 专业Id
    private String zId;
    // 课时Id
    private String jId;
    // videoTitle
    private String videoTitle;
    //videoUrl
    private String videoUrl;
    //Cpa是否展示进群二维码--1--展示--2--不展示
    private String isShowLiveCode = "";
    //展示文案的标题
    private String liveCodeTitle = "";
    //微信推荐语
    private String liveCodeContent = "";
    //微信号
    private String adWechat;
    //二维码链接
    private String adQrCode;
    //头像
    private String adAvatar;
    //广告投放id
    private String adId;
    //播放完毕位置
    private int overPosition;
    // 已播放完毕的位置列表
    private List<Integer> overList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_class_video);
        // Must follow setContentView, because the bindings look the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        // 获取SharedPreferences的实例
        sharedPreferences = this.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // 条件成立，执行
        if (getIntent().getSerializableExtra("list") != null && !getIntent().getSerializableExtra("list").equals("")) {
            // Replaces the empty default list; it needs at least one entry, since element 0
            // supplies the course name shown in tvName.
            newClassVideoBeansNewCpaListData = (List<NewClassVideoBeansNewCpa>) getIntent().getSerializableExtra("list");
            tvClassTime.setText("共计" + newClassVideoBeansNewCpaListData.size() + "课时");
            tvName.setText(newClassVideoBeansNewCpaListData.get(0).getzName());
        }
        // 条件成立，执行
        if (getIntent().getStringExtra("index") != null && !getIntent().getStringExtra("index").equals("")) {
            // The value is parsed with Integer.valueOf in this method, so it must be a decimal
            // position inside the list, e.g. "0" for the first lesson.
            index = getIntent().getStringExtra("index");
        }
        //接受是否显示“加板块”
        if (getIntent().getStringExtra("isShowLiveCode") != null) {
            // The "" default keeps the equals checks in initView off null; a value other than "1"
            // or "2" leaves tvAddBjq as the layout set it.
            isShowLiveCode = getIntent().getStringExtra("isShowLiveCode");
        }
        //接受弹窗的标题
        if (getIntent().getStringExtra("liveCodeTitle") != null) {
            liveCodeTitle = getIntent().getStringExtra("liveCodeTitle");
        }
        //接受弹窗的推荐语
        if (getIntent().getStringExtra("liveCodeContent") != null) {
            liveCodeContent = getIntent().getStringExtra("liveCodeContent");
        }
        // Must run before the first play: it creates the adapter that initStartVideoAndNotifyData
        // notifies, and it reads the isShowLiveCode value set above.
        initView();
        //获取微信号
        getWeChatData();
        // 开始播放视频以及刷新视频列表
        initStartVideoAndNotifyData(Integer.valueOf(index));
    }

    /**
     * 开始播放视频以及刷新视频列表
     */
    private void initStartVideoAndNotifyData(int startPlayVideoIndex) {
        // 取出专业Id号
        zId = newClassVideoBeansNewCpaListData.get(startPlayVideoIndex).getPid();
        // 取出课时Id号
        jId = newClassVideoBeansNewCpaListData.get(startPlayVideoIndex).getId();
        // 取出视频Title
        videoTitle = newClassVideoBeansNewCpaListData.get(startPlayVideoIndex).getName();
        // 取出视频Url
        videoUrl = newClassVideoBeansNewCpaListData.get(startPlayVideoIndex).getUrl();
        // 设置未播放时的图片
        jzVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//重新调整图片大小并居中显示
        // tag(this) groups this Picasso request under the activity.
        Picasso.get().load(R.drawable.video_preview).fit().tag(this).into(jzVideoPlayerStandard.thumbImageView);
        // 播放视频
        jzVideoPlayerStandard.setUp(videoUrl, videoTitle, Jzvd.SCREEN_WINDOW_NORMAL);
        // Unlike the row-tap path, only the start entry is set to isclick "1"; the other entries
        // keep the values the passed list carried.
        jzVideoPlayerStandard.startVideo();
        // 记录播放的位置
        overPosition = startPlayVideoIndex;
        // 设置当前播放视频的颜色
        newClassVideoBeansNewCpaListData.get(startPlayVideoIndex).setIsclick("1");
        // 刷新适配器
        newClassVideoRecyclerViewAdapter.notifyDataSetChanged();
        // 播放时，滑动到当前的列表
        recyclerView.scrollToPosition(overPosition);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        if (isShowLiveCode.equals("1")) {
            // 显示
            tvAddBjq.setVisibility(View.VISIBLE);
        } else if (isShowLiveCode.equals("2")) {
            // 隐藏
            tvAddBjq.setVisibility(View.GONE);
        }
        // All three clicks are routed to onClick, which tells them apart by view id.
        tvAddBjq.setOnClickListener(this);
        backButton.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        // 设置视频标题可见
        jzVideoPlayerStandard.titleTextView.setVisibility(View.VISIBLE);
        // 横竖屏的状态
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // These are static Jzvd fields, so they apply to every Jzvd player in the process, not
        // only this one.
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);//视频全屏尺寸设置
        // 创建VideoRecyclerView列表的布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // 设置竖直滑动
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        recyclerView.setLayoutManager(linearLayoutManager);
        // 进行适配器和数据的设置
        newClassVideoRecyclerViewAdapter = new NewClassVideoRecyclerViewAdapter(this, newClassVideoBeansNewCpaListData);
        // 适配器设值
        recyclerView.setAdapter(newClassVideoRecyclerViewAdapter);
        // 在滑动页面的Item进行响应点击事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            // Repeats the play steps of initStartVideoAndNotifyData for the tapped row, then
            // rewrites every row's flags before one adapter refresh.
            @Override
            public void onItemClick(View view, int position) {
                // 取出专业Id号
                zId = newClassVideoBeansNewCpaListData.get(position).getPid();
                // 取出课时Id号
                jId = newClassVideoBeansNewCpaListData.get(position).getId();
                // 取出视频Title
                videoTitle = newClassVideoBeansNewCpaListData.get(position).getName();
                // 取出视频Url
                videoUrl = newClassVideoBeansNewCpaListData.get(position).getUrl();
                // 设置未播放时的图片
                jzVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//重新调整图片大小并居中显示
                // Here this is the anonymous listener, not the activity, so the request carries a
                // different tag from the one in initStartVideoAndNotifyData.
                Picasso.get().load(R.drawable.video_preview).fit().tag(this).into(jzVideoPlayerStandard.thumbImageView);
                // 播放视频
                jzVideoPlayerStandard.setUp(videoUrl, videoTitle, Jzvd.SCREEN_WINDOW_NORMAL);
                jzVideoPlayerStandard.startVideo();
                // 记录播放的位置
                overPosition = position;
                // Keeps exactly one highlighted row: tapping position 2 in a four-row list leaves
                // isclick as 0, 0, 1, 0.
                for (int i = 0; i < newClassVideoBeansNewCpaListData.size(); i++) {
                    // 条件成立执行
                    if (position == i) {
                        // 设置当前播放视频的颜色
                        newClassVideoBeansNewCpaListData.get(i).setIsclick("1");
                    } else {
                        // 还原
                        newClassVideoBeansNewCpaListData.get(i).setIsclick("0");
                    }
                }
                // 遍历OverList
                for (int i = 0; i < overList.size(); i++) {
                    // 设值字段
                    newClassVideoBeansNewCpaListData.get(overList.get(i)).setStudyRecordStatus("2");
                }
                // 刷新适配器
                newClassVideoRecyclerViewAdapter.notifyDataSetChanged();
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * 按钮的点击事件做了相应的Hook
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch so the instrumentation records each
        // click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_addbjq:
                //点击弹窗提示，告知微信号
                showWeChatAd();
                break;
            case R.id.back:
                // 发送指定的数据
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                LocalBroadcastManager.getInstance(NewClassVideoActivityNewCpa.this).sendBroadcast(intent);
                finish();
                break;
            case R.id.relativeLayout:
                finish();
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 播放完毕后
     *
     * @param data
     */
    @Override
    public void setDataOver(String data) {
        // 上报数据
        postClassOver(jId, zId, overPosition);
    }

    /**
     * 上报数据
     *
     * @param jId
     * @param zId
     */
    private void postClassOver(String jId, String zId, int overPosition) {
        // okhttp上传学习记录
        OkHttpUtils
                .post()
                .url("https://api.app.example/index/v3/studyrecord")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("goods_class_id", jId)
                .addParams("status", "2")
                .tag(this)
                .build()
                .connTimeOut(10000)  //设置连接超时
                .readTimeOut(10000)  //设置读取超时
                .writeTimeOut(10000) //设置写入超时
                .execute(new StringCallback() {
                    // Only logs, so the finished position is not added to overList and its row is
                    // not marked later.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "postClassOver1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A body that is not JSON throws here, jumps to the catch and skips
                            // adding to overList.
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "postClassOver2: " + jsonObject);
                            // 记录响应时正在播放的位置
                            overList.add(NewClassVideoActivityNewCpa.this.overPosition);
                            // overList can hold the same position more than once, e.g. if a lesson
                            // finishes twice; the marking loop in onItemClick then just sets "2"
                            // again.
                            Log.d(TAG, "postClassOver3: " + overList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 显示微信号对话框，复制微信号后跳转到微信
     */
    private void showWeChatAd() {
        // The text views are looked up only after show(); if getWeChatData has not succeeded,
        // adWechat is still null and the label reads "微信号：null".
        UpdateDialog updateDialogAdBanner = new UpdateDialog(NewClassVideoActivityNewCpa.this,
                R.layout.adbannerpopupdialog_bg, new int[]{R.id.tv_btn, R.id.iv_close});
        // 展示对话框
        updateDialogAdBanner.show();
        //标题
        TextView txt_title = (TextView) updateDialogAdBanner.findViewById(R.id.tv_dialog_title);
        //微信号
        TextView txt_wechat = (TextView) updateDialogAdBanner.findViewById(R.id.tv_wechat);
        //头像
        CircleImageView civ_avatar = (CircleImageView) updateDialogAdBanner.findViewById(R.id.civ_head);
        //底部按钮
        TextView txt_bottomtitle = (TextView) updateDialogAdBanner.findViewById(R.id.tv_btn);
        // 设置提示信息
        txt_bottomtitle.setText(liveCodeContent);
        txt_title.setText(liveCodeTitle);
        txt_wechat.setText("微信号：" + adWechat);
        //设置图像
        Picasso.get().load(adAvatar).placeholder(R.drawable.head_default).error(R.drawable.head_default).fit().tag(this).into(civ_avatar);
        // 设置点击事件
        updateDialogAdBanner.setOnCenterItemClickListener(new UpdateDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(UpdateDialog dialog, View view) {
                // 根据点击控件的Id号确定
                if (view.getId() == R.id.tv_btn) {
                    // 复制微信号，最后构建意图，调转到微信
                    copyLink(adWechat);
                    // The clipboard holds adWechat before the launch, so the user can paste it in
                    // the app that opens.
                    ToastOrDialogUtils.showToastShort(NewClassVideoActivityNewCpa.this, "微信号已复制");
                    Intent intentHome = new Intent(Intent.ACTION_MAIN);
                    // Targets one explicit launcher activity by package and class name, so no
                    // chooser is shown.
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intentHome.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK starts the other app in its own task rather than on top of this
                    // activity's stack.
                    intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentHome.setComponent(comp);
                    startActivity(intentHome);
                }
            }
        });
    }

    /**
     * 进入界面的时候，请求加板块的微信号以及二维码
     */
    private void getWeChatData() {
        // okhttp请求加板块的微信号以及二维码
        OkHttpUtils
                .get()
                .url("https://api.app.example/index/v1/livecode")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build()
                .connTimeOut(10000)  //设置连接超时
                .readTimeOut(10000)  //设置读取超时
                .writeTimeOut(10000) //设置写入超时
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "isShowAdPopup1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "isShowAdPopup2: " + jsonObject);
                            // getString converts a numeric code to text as well, so both 200 and
                            // "200" in the JSON match.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                // getString throws on a missing key; since the fields are set in
                                // order, a missing "wechat" leaves adId, adQrCode and adAvatar
                                // updated but adWechat unchanged.
                                adId = jsonObjectData.getString("id");
                                adQrCode = jsonObjectData.getString("qrcode");
                                adAvatar = jsonObjectData.getString("avatar");
                                adWechat = jsonObjectData.getString("wechat");
                            } else {
                                Log.d(TAG, "tanchuang2: ");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 复制粘贴板的信息
     *
     * @param url
     */
    private void copyLink(String url) {
        // 获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", url);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases playback whenever the screen leaves the foreground; onResume does not
        // restart it.
        Jzvd.releaseAllVideos();
        // 友盟注销页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计页面
        MobclickAgent.onResume(this);
    }

    /**
     * 重写返回按钮的监听
     */
    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player used the press itself, e.g. to leave
        // fullscreen, and then the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted here in onKeyDown. In fullscreen the player takes it and only leaves
        // fullscreen; otherwise the refresh broadcast is sent and the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Jzvd.backPress()) {
                return true;
            }
            // 发送指定的数据,刷新状态
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            intent.putExtra("data", "refresh");
            // The same broadcast as the back button in onClick, so both ways out send data=refresh
            // before finishing.
            LocalBroadcastManager.getInstance(NewClassVideoActivityNewCpa.this).sendBroadcast(intent);
            this.finish();//关闭当前页面
            return false;

        } else
            return super.onKeyDown(keyCode, event);
    }
}
