/*
 * Shows a course detail screen with a video player above two tab pages built from ClassDesFragment
 * and ClassVideoFragment, plus buttons for a support page, a download page and a chat-contact
 * dialog. onCreate reads the course id and image from the intent and builds the tabs. It then
 * fires three independent GET requests whose replies fill the support URL, the download URL and
 * button image, and the contact fields. Through the callback interfaces it implements, setData
 * fetches one lesson and loads it into the player, and setDataOver reports the last loaded lesson
 * as finished. Every request sends the saved token as a tokenId header.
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
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.adapter.TabViewPagerAdapter;
import com.belrefen.jrzp.fragment.classdetailfragment.ClassDesFragment;
import com.belrefen.jrzp.fragment.classdetailfragment.ClassVideoFragment;
import com.belrefen.jrzp.utils.MyJzvdStd;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.view.UpdateDialog;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailActivityNewCpa extends AppCompatActivity implements View.OnClickListener, ClassVideoFragment.ClassVideoFragmentCallBack, MyJzvdStd.JzvdCallBack {

    private static final String TAG = ClassDetailActivityNewCpa.class.getSimpleName();
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Tab pages in display order; index i pairs with mTitles[i], so adding a page needs a title at
     * the same index.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] mTitles = {"课程简介", "章节大纲"};
    /**
     * Stays null when the intent has no non-empty "tid" extra, and is then passed as null to both
     * fragments and to the request params.
     */
    private String tId;


    /**
     * Set only by a 200 reply to getCSData; until then the support buttons pass a null url to the
     * web page activity.
     */
    private String csUrl;
    /**
     * Set from the V201 entry of getAllConfig's reply and null before that.
     */
    private String downloadUrl;
    SharedPreferences sharedPreferences;
    @BindView(R.id.detail_video)
    MyJzvdStd jzVideoPlayerStandard;
    @BindView(R.id.back)
    ImageView backButton;
    @BindView(R.id.myBtn)
    ImageView myBtn;
    @BindView(R.id.mydownvideo)
    ImageView myDownVideo;
    Jzvd jzVideoPlayer;
    ClassVideoFragment classVideoFragment;
    ClassDesFragment classDesFragment;

    private String videoUrl;
    private String videoTitle;
    private String jId;
    private String detailImgUrl;
    /**
     * Counts setData calls; getVideoDetailData skips auto-start while it equals 1, so the first
     * lesson loaded is only prepared and later ones play at once.
     */
    private int dataSetCount = 0;
    @BindView(R.id.tv_getinfo)
    TextView tvGetInfo;
    @BindView(R.id.tv_addwc)
    TextView tvAddWc;
    /**
     * adAvatar and adWechat, like adId and adQrCode below, come from getWeChatData; showWeChatAd
     * reads them as they stand, null if no 200 reply has arrived.
     */
    private String adAvatar;
    private String adWechat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        // Binding must follow setContentView so the annotated views exist; initView dereferences
        // them without null checks on the buttons.
        ButterKnife.bind(this);

        //统计-免费课视频首页
        Map map = new HashMap();
        map.put("free_class_page", (Integer) 1);
        MobclickAgent.onEventObject(ClassDetailActivityNewCpa.this, "free_class_page", map);

        // Only a non-null, non-empty extra replaces the field, so an empty string leaves tId null.
        if (getIntent().getStringExtra("tid") != null && !getIntent().getStringExtra("tid").equals("")) {
            tId = getIntent().getStringExtra("tid");
        }
        if (getIntent().getStringExtra("detail_img") != null && !getIntent().getStringExtra("detail_img").equals("")) {
            detailImgUrl = getIntent().getStringExtra("detail_img");
        }
        // Must be set before the requests below, since each reads the saved token from it for its
        // header.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE |
                Context.MODE_MULTI_PROCESS);


        // initView runs first so both fragments get their arguments before any reply; the three
        // requests are not ordered against each other and may finish in any order.
        initView();
        getCSData();
        getAllConfig();
        getWeChatData();
    }


    private void initView() {
        myBtn.setOnClickListener(this);
        myDownVideo.setOnClickListener(this);
        tvGetInfo.setOnClickListener(this);
        tvAddWc.setOnClickListener(this);
        jzVideoPlayerStandard.titleTextView.setVisibility(View.VISIBLE);
        // These Jzvd settings are static, so they apply to every player in the process, not only
        // to this one.
        Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;//横向全屏
        Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        backButton.setOnClickListener(this);
        classVideoFragment = ClassVideoFragment.newInstance("", "");
        classDesFragment = ClassDesFragment.newInstance("", "");
        // One Bundle is shared by both fragments, so both see the same tid and detail_img values.
        Bundle bundle = new Bundle();
        bundle.putString("tid", tId);
        bundle.putString("detail_img", detailImgUrl);
        classDesFragment.setArguments(bundle);
        classVideoFragment.setArguments(bundle);
        fragmentList.add(classDesFragment);
        fragmentList.add(classVideoFragment);
        if (viewPager != null) {
            TabViewPagerAdapter adapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragmentList, mTitles);
            viewPager.setAdapter(adapter);
        }
        if (tabLayout != null) {
            tabLayout.setupWithViewPager(viewPager);
            //设置tab模式，当前为系统默认模式
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

            // myBtn and tv_getinfo open the same support page with the same title; only tv_getinfo
            // also logs an analytics event.
            case R.id.myBtn:
                Intent intent = new Intent(ClassDetailActivityNewCpa.this, BannerWebViewActivityNewCpa.class);
                intent.putExtra("url", csUrl);
                intent.putExtra("title", "客服");
                startActivity(intent);
                break;

            // Opens whatever downloadUrl holds at click time, so it is non-null only once
            // getAllConfig's V201 value has arrived.
            case R.id.mydownvideo:
                Intent intentDown = new Intent(ClassDetailActivityNewCpa.this, BannerWebViewActivityNewCpa.class);
                intentDown.putExtra("url", downloadUrl);
                intentDown.putExtra("title", "下载视频");
                startActivity(intentDown);
                break;
            case R.id.tv_getinfo:
                //统计-免费课在线咨询
                Map map = new HashMap();
                map.put("free_class_online_talk", (Integer) 1);
                MobclickAgent.onEventObject(ClassDetailActivityNewCpa.this, "free_class_online_talk", map);
                Intent info = new Intent(ClassDetailActivityNewCpa.this, BannerWebViewActivityNewCpa.class);
                info.putExtra("url", csUrl);
                info.putExtra("title", "客服");
                startActivity(info);
                break;
            case R.id.tv_addwc:
                //统计-免费课添加微信
                Map mapWc = new HashMap();
                mapWc.put("free_class_add", (Integer) 1);
                MobclickAgent.onEventObject(ClassDetailActivityNewCpa.this, "free_class_add", mapWc);
                // The dialog reads the contact fields at click time, so a click before
                // getWeChatData succeeds shows them unset.
                showWeChatAd();
                break;
        }
    }

    //历史客服
    private void getCSData() {
        // Asks the config endpoint for tag 30 and item "zixun"; connect, read and write each time
        // out after 10000 ms.
        OkHttpUtils.get().url("https://appapi.example/index/v1/appconfig").addHeader("tokenId", sharedPreferences.getString("token", "")).
                addParams("tag", "30").
                addParams("item", "zixun").tag(this).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).
                execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString turns a numeric code into its text, so 200 sent as a
                            // number or a string both pass; any other code leaves csUrl unchanged.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                csUrl = data.getString("info");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored, leaving csUrl at its previous value, null on first
                    // load.
                    @Override
                    public void onError(Call call, Exception e, int id) {


                    }
                });
    }

    //微信数据
    private String adId;
    private String adQrCode;

    private void getWeChatData() {
        // Same token header and timeouts as getCSData, with no query params.
        OkHttpUtils.get().url("https://appapi.example/index/v1/livecode").addHeader("tokenId", sharedPreferences.getString("token", "")).
                tag(this).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "isShowAdPopup1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "isShowAdPopup2: " + jsonObject);
                            // On a non-200 code the four fields keep earlier values; a missing key
                            // throws after the keys before it were stored, e.g. no "wechat" still
                            // sets id, qrcode and avatar.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                adId = data.getString("id");
                                adQrCode = data.getString("qrcode");
                                adAvatar = data.getString("avatar");
                                adWechat = data.getString("wechat");
                            } else {
                                Log.d(TAG, "tanchuang2: ");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getVideoDetailData(String id) {
        // The lesson id goes into the path and the course id into the query, giving
        // /classhour/{id}?tid={tId}.
        OkHttpUtils.get().url("https://appapi.example/index/v1/classhour/" + id).addHeader("tokenId", sharedPreferences.getString("token", "")).
                addParams("tid", tId).tag(this).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "getVideoDetailData1: ");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "getVideoDetailData2: " + jsonObject);
                            // No code check here: a reply without a data object throws
                            // JSONException and the player keeps its previous source.
                            JSONObject data = jsonObject.getJSONObject("data");
                            videoTitle = data.getString("title"); //视频标题
                            videoUrl = data.getString("url"); //视频Url
                            jzVideoPlayerStandard.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // A bundled preview image fills the thumbnail; inside this callback
                            // "this" is the StringCallback, so that object is the Picasso tag.
                            Picasso.get()
                                    .load(R.drawable.video_preview)
                                    .fit()
                                    .tag(this)
                                    .into(jzVideoPlayerStandard.thumbImageView);
                            // setUp replaces the player's source each time a lesson reply arrives.
                            jzVideoPlayerStandard.setUp(videoUrl, videoTitle, Jzvd.SCREEN_WINDOW_NORMAL);
                            // dataSetCount is read when the reply arrives, not when the request
                            // was sent: the first setData makes it 1, so its reply only prepares;
                            // a second makes it 2 and its reply starts playback and logs the
                            // event.
                            if (dataSetCount != 1) {
                                jzVideoPlayerStandard.startVideo();
                                //统计-免费课视频
                                Map map = new HashMap();
                                map.put("free_class_video", (Integer) 1);
                                MobclickAgent.onEventObject(ClassDetailActivityNewCpa.this, "free_class_video", map);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    //添加微信弹窗
    private void showWeChatAd() {
        // The two ids passed are the dialog's clickable views; only tv_btn is handled below, and
        // iv_close falls to default, where this listener does nothing.
        UpdateDialog dialog = new UpdateDialog(ClassDetailActivityNewCpa.this, R.layout.adbannerpopupdialog_bg, new int[]{R.id.tv_btn, R.id.iv_close});
        dialog.show();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_wechat = (TextView) dialog.findViewById(R.id.tv_wechat);
        CircleImageView iv_avatar = (CircleImageView) dialog.findViewById(R.id.civ_head);
        TextView tv_btn = (TextView) dialog.findViewById(R.id.tv_btn);
        tv_btn.setText("点我复制微信号，打开微信添加");
        tv_title.setText("添加导师 入营学习");

        // Shows "null" after the label when getWeChatData has not stored a wechat id.
        tv_wechat.setText("微信号：" + adWechat);

        // The default head image stands in both while loading and when the avatar fails.
        Picasso.get()
                .load(adAvatar)
                .placeholder(R.drawable.head_default)
                .error(R.drawable.head_default)
                .fit()
                .tag(this)
                .into(iv_avatar);

        dialog.setOnCenterItemClickListener(new UpdateDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(UpdateDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_btn:
                        // The id is copied before launching so it can be pasted inside the other
                        // app.
                        copyLink(adWechat);
                        ToastOrDialogUtils.showToastShort(ClassDetailActivityNewCpa.this, "微信号已复制");
                        // Starts the messaging app's launcher activity by explicit component;
                        // FLAG_ACTIVITY_NEW_TASK puts it in its own task.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getAllConfig() {
        OkHttpUtils.get().url("https://appapi.example/index/v2/config").addHeader("tokenId", sharedPreferences.getString("token", "")).
                tag(this).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).
                execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "getAllConfig2: " + jsonObject);
                            if (jsonObject.getString("code").equals("200")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // V201 holds the download page URL and V202 the button image;
                                // downloadUrl is stored before V202 is read, so a missing V202
                                // still keeps the URL.
                                JSONObject v201Data = data.getJSONObject("V201");
                                downloadUrl = v201Data.getString("value");

                                JSONObject v202Data = data.getJSONObject("V202");
                                String cpaImg = v202Data.getString("value");
                                // The loaded image replaces the mydownvideo button's picture; its
                                // click target stays downloadUrl.
                                Picasso.get().load(cpaImg).fit().tag(this).into(myDownVideo);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }


    //复制
    private void copyLink(String data) {
        // Puts the text on the system clipboard as plain text under a fixed label, replacing the
        // previous primary clip.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", data);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
    }

    //发送课程结束状态入库
    private void postClassOver(String currentId, String tId) {
        // Sends the course id and lesson id; the reply is only logged, so a failed report is not
        // retried.
        OkHttpUtils.post().url("https://appapi.example/index/v1/classhour").addHeader("tokenId", sharedPreferences.getString("token", "")).
                addParams("tid", tId).
                addParams("id", currentId).tag(this).build().connTimeOut(10000).readTimeOut(10000).writeTimeOut(10000).
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d(TAG, "postClassOver1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d(TAG, "postClassOver2: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players stops playback whenever the screen leaves the foreground; onResume
        // does not restart it.
        Jzvd.releaseAllVideos();
        // onPause and onResume pair up so the analytics library can time this page's session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, for example by leaving full
        // screen, and the activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setData(String cId) {
        // Incremented before the request so the reply sees the updated count.
        dataSetCount++;
        // Remembers the latest lesson so setDataOver can report it.
        jId = cId;
        getVideoDetailData(cId);
    }

    @Override
    public void setDataOver(String str) {
        // str is unused; the report names the last id passed to setData, or null if setData has
        // not run yet.
        postClassOver(jId, tId);
    }
}
