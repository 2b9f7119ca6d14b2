/*
 * Hosts the main screen: five fragments sit in one container, only one is shown at a time, and the
 * bottom menu's icons and labels mark the chosen tab. onCreate records an analytics event, handles
 * a VIEW deep link, builds or recovers the fragments through initView, and then asks the server
 * for a promotional entry. Whether that popup appears depends on fromLogin: "login" needs the
 * server's eject flag, while "btn" always shows it. The popup's button saves a screenshot of the
 * ad layout through the permission dispatcher, copies an account id to the clipboard, reports the
 * click and opens an external app.
 */
package com.belrefen.jrzp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.fragment.HomeFragmentCopy;
import com.belrefen.jrzp.fragment.InformationFragment;
import com.belrefen.jrzp.fragment.MineFragment;
import com.belrefen.jrzp.fragment.NewClassFragmentCopy;
import com.belrefen.jrzp.fragment.TiKuFragment;
import com.belrefen.jrzp.utils.DownPicUtil;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.belrefen.jrzp.utils.ViewShotUtils;
import com.belrefen.jrzp.view.HomeMenuButton;
import com.belrefen.jrzp.view.UpdateDialog;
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

import permissions.dispatcher.PermissionRequest;

import pl.droidsonroids.gif.GifImageView;

public class MainActivityNewCpa extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = MainActivityNewCpa.class.getSimpleName();

    /**
     * Set in onCreate so other screens can reach this instance; it is cleared when that instance
     * is destroyed.
     */
    public static MainActivityNewCpa mainActivityNewCpa;

    /**
     * Each tag identifies one fragment in the FragmentManager: tag1 home, tag2 information, tag3
     * TiKu, tag4 mine, tag5 NewClass. initView looks them up so that after recreation the restored
     * fragments are reused rather than added a second time.
     */
    String tag1 = "tag1";
    String tag2 = "tag2";
    String tag3 = "tag3";
    String tag4 = "tag4";
    String tag5 = "tag5";

    /**
     * Stays null until a popup has been shown, because only showWeChatAd assigns it; savePic
     * screenshots whatever layout it points to.
     */
    RelativeLayout relAd;
    /**
     * Each tab method rewrites all five icons and all five labels, not only the old and new tab,
     * so the result does not depend on which tab was showing before.
     */
    ImageView ivHomepage;
    HomeMenuButton linHomePage;
    ImageView ivBkzn;
    HomeMenuButton linBkzn;
    ImageView ivAnswer;
    HomeMenuButton linAnswer;
    ImageView ivMine;
    HomeMenuButton linMine;
    ImageView ivClass;
    HomeMenuButton linClass;
    TextView tvHomepage;
    TextView tvBkzn;
    TextView tvAnswer;
    TextView tvMine;
    TextView tvClass;


    /**
     * All five are filled by initView. Every tab switch hides four and shows one, so all five must
     * be non-null before any switch runs.
     */
    private HomeFragmentCopy homeFragment;
    private InformationFragment informationFragment;
    private TiKuFragment tiKuFragment;
    private MineFragment mineFragment;
    private NewClassFragmentCopy newClassFragment;

    SharedPreferences sharedPreferences;
    /**
     * Time of the last back press that showed the exit prompt. Because it starts at 0, the first
     * press always prompts.
     */
    private long exitTime = 0;
    /**
     * These four fields hold the last successful server response. adId is sent back by
     * statisticsAd; the others feed the popup.
     */
    private String adId;
    private String adQrCode;
    private String adAvatar;
    private String adWechat;
    private boolean isShowAd;
    /**
     * The default "" means the popup is never shown. It becomes "login" from the intent extra or
     * "btn" through setFromBtn.
     */
    private String fromLogin = "";
    private String isRefresh;

    /**
     * Called only by the dispatcher, once storage permission is held. The snapshot and the file
     * write both run on a new background thread.
     */
    void savePic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // relAd is read when the thread runs. By then the click handler has already hidden
                // the close text and the button, so they do not appear in the saved image.
                DownPicUtil.saveImageToSdCard(MainActivityNewCpa.this, ViewShotUtils.viewShot(relAd));
            }
        }).start();
    }

    /**
     * Dispatcher callback for a plain denial of the storage prompt.
     */
    void onGetImgDenied() {
        ToastOrDialogUtils.showToastShort(this, R.string.permission_get_img_denied);
    }

    /**
     * Dispatcher callback when the system suggests explaining first. The request passed in lets
     * the dialog either proceed or cancel.
     */
    void showRationalForGetImg(PermissionRequest request) {
        ToastOrDialogUtils.showRationaleDialog(this, R.string.permission_get_img_rational, request);
    }

    /**
     * Dispatcher callback for a denial after which the system no longer offers an explanation.
     */
    void onGetImgNeverAskAgain() {
        ToastOrDialogUtils.showToastShort(this, R.string.permission_get_img_never_ask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher. It acts only on its own request code and ignores
        // any other.
        MainActivityNewCpaPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The analytics event is recorded on every onCreate, which includes recreation after a
        // configuration change.
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("start_times",1);
        MobclickAgent.onEventObject(this,"app_conversion_rate",map);
        mainActivityNewCpa = this;
        ButterKnife.bind(this);
        // The "token" value is sent as the tokenId header by both network calls. An absent token
        // sends an empty string.
        sharedPreferences = getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // A deep link with action VIEW and query type=myorder opens the order screen on top of
        // this one. Any other type is only logged.
        if (getIntent().getAction() != null) {
            if (getIntent().getAction().equals("android.intent.action.VIEW")) {
                String type = getIntent().getData().getQueryParameter("type");
                if ("myorder".equals(type)) {
                    startActivity(new Intent(MainActivityNewCpa.this, MyOrderActivityNewCpa.class));
                }
                Log.d(TAG, "onCreate: type = " + type);

            }
        }
        // Must run before setChangeTag below, because that method hides and shows the fragments
        // that initView assigns.
        initView();
        if (PreLoginActivity.preLoginActivity != null) {
            PreLoginActivity.preLoginActivity.finish();
        }

        // The extra replaces the default only when it is present and non-empty.
        if (getIntent().getStringExtra("fromlogin") != null && !getIntent().getStringExtra("fromlogin").equals("")) {
            fromLogin = getIntent().getStringExtra("fromlogin");
        }
        // refresh="mine" switches straight to the mine tab. "ok" and every other value leave the
        // home tab chosen by initView.
        if (getIntent().getStringExtra("refresh") != null && !getIntent().getStringExtra("refresh").equals("")) {
            isRefresh = getIntent().getStringExtra("refresh");
            if (!isRefresh.equals("ok")) {
                if (isRefresh.equals("mine")) {
                    setChangeTag();
                }
            }
        }
        // Source "1" keeps the animated head in the popup for 2 seconds. setFromBtn passes "0",
        // which hides it at once.
        getWeChatData("1");

    }


    @Override
    public void onClick(View view) {
    }

    /**
     * One transaction adds only the fragments whose tag is not found; the others are cast back
     * from the FragmentManager. For example, after process recreation all five tags are found,
     * nothing is added, and the fields point at the restored instances. setDefaultFragment then
     * commits a second transaction, which makes home the visible tab.
     */
    private void initView() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragmentManager.findFragmentByTag(tag1) == null) {
            homeFragment = HomeFragmentCopy.newInstance("", "");
            transaction.add(R.id.fragment_content, homeFragment, tag1);
        } else {
            homeFragment = (HomeFragmentCopy) fragmentManager.findFragmentByTag(tag1);
        }
        if (fragmentManager.findFragmentByTag(tag2) == null) {
            informationFragment = InformationFragment.newInstance("", "");
            transaction.add(R.id.fragment_content, informationFragment, tag2);
        } else {
            informationFragment = (InformationFragment) fragmentManager.findFragmentByTag(tag2);
        }
        if (fragmentManager.findFragmentByTag(tag3) == null) {
            tiKuFragment = TiKuFragment.newInstance("", "");
            transaction.add(R.id.fragment_content, tiKuFragment, tag3);
        } else {
            tiKuFragment = (TiKuFragment) fragmentManager.findFragmentByTag(tag3);
        }
        if (fragmentManager.findFragmentByTag(tag4) == null) {
            mineFragment = MineFragment.newInstance("", "");
            transaction.add(R.id.fragment_content, mineFragment, tag4);
        } else {
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag(tag4);
        }
        if (fragmentManager.findFragmentByTag(tag5) == null) {
            newClassFragment = NewClassFragmentCopy.newInstance("", "");
            transaction.add(R.id.fragment_content, newClassFragment, tag5);
        } else {
            newClassFragment = (NewClassFragmentCopy) fragmentManager.findFragmentByTag(tag5);
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved. This
        // transaction is committed before the one in setDefaultFragment, so the fragments are
        // added before the show and hide calls are applied.
        transaction.commitAllowingStateLoss();
        setDefaultFragment();
    }

    /**
     * Maps the clicked menu item's id to one tab. An id matching no case commits an empty
     * transaction and leaves the view unchanged.
     */
    void fragmentChangeClick(View view) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.lin_homepage:
                ivHomepage.setImageResource(R.drawable.icon_home);
                ivBkzn.setImageResource(R.drawable.icon_zixun0);
                ivAnswer.setImageResource(R.drawable.icon_tk);
                ivMine.setImageResource(R.drawable.icon_my0);
                ivClass.setImageResource(R.drawable.icon_kecheng0);

                tvHomepage.setTextColor(getResources().getColor(R.color.mainColor));
                tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
                tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
                tvMine.setTextColor(getResources().getColor(R.color.color888888));
                tvClass.setTextColor(getResources().getColor(R.color.color888888));

                transaction.hide(informationFragment).hide(tiKuFragment).hide(mineFragment).hide(newClassFragment).show(homeFragment);
                break;
            case R.id.lin_bkzn:
                ivHomepage.setImageResource(R.drawable.icon_home0);
                ivBkzn.setImageResource(R.drawable.icon_zixun);
                ivAnswer.setImageResource(R.drawable.icon_tk);
                ivMine.setImageResource(R.drawable.icon_my0);
                ivClass.setImageResource(R.drawable.icon_kecheng0);

                tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
                tvBkzn.setTextColor(getResources().getColor(R.color.mainColor));
                tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
                tvMine.setTextColor(getResources().getColor(R.color.color888888));
                tvClass.setTextColor(getResources().getColor(R.color.color888888));

                transaction.hide(homeFragment).hide(tiKuFragment).hide(mineFragment).hide(newClassFragment).show(informationFragment);
                break;
            case R.id.lin_answer:
                ivHomepage.setImageResource(R.drawable.icon_home0);
                ivBkzn.setImageResource(R.drawable.icon_zixun0);
                ivAnswer.setImageResource(R.drawable.icon_tk1);
                ivMine.setImageResource(R.drawable.icon_my0);
                ivClass.setImageResource(R.drawable.icon_kecheng0);

                tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
                tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
                tvAnswer.setTextColor(getResources().getColor(R.color.mainColor));
                tvMine.setTextColor(getResources().getColor(R.color.color888888));
                tvClass.setTextColor(getResources().getColor(R.color.color888888));

                transaction.hide(homeFragment).hide(informationFragment).hide(mineFragment).hide(newClassFragment).show(tiKuFragment);
                break;
            case R.id.lin_mine:
                // Records a "mine" event with the value 1 each time this tab is chosen.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("mine", 1);
                MobclickAgent.onEventObject(this, "mine", map);

                ivHomepage.setImageResource(R.drawable.icon_home0);
                ivBkzn.setImageResource(R.drawable.icon_zixun0);
                ivAnswer.setImageResource(R.drawable.icon_tk);
                ivMine.setImageResource(R.drawable.icon_my);
                ivClass.setImageResource(R.drawable.icon_kecheng0);

                tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
                tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
                tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
                tvMine.setTextColor(getResources().getColor(R.color.mainColor));
                tvClass.setTextColor(getResources().getColor(R.color.color888888));

                transaction.hide(tiKuFragment).hide(informationFragment).hide(homeFragment).hide(newClassFragment).show(mineFragment);
                break;
            case R.id.lin_class:
                ivHomepage.setImageResource(R.drawable.icon_home0);
                ivBkzn.setImageResource(R.drawable.icon_zixun0);
                ivAnswer.setImageResource(R.drawable.icon_tk);
                ivMine.setImageResource(R.drawable.icon_my0);
                ivClass.setImageResource(R.drawable.icon_kecheng1);

                tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
                tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
                tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
                tvMine.setTextColor(getResources().getColor(R.color.color888888));
                tvClass.setTextColor(getResources().getColor(R.color.mainColor));

                transaction.hide(tiKuFragment).hide(informationFragment).hide(homeFragment).hide(mineFragment).show(newClassFragment);
                break;

        }
        transaction.commitAllowingStateLoss();

    }

    //设置默认的fragment
    private void setDefaultFragment() {
        // Always selects home, whatever fragment was visible before recreation.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ivHomepage.setImageResource(R.drawable.icon_home);
        ivBkzn.setImageResource(R.drawable.icon_zixun0);
        ivAnswer.setBackgroundResource(R.drawable.icon_tk);
        ivMine.setImageResource(R.drawable.icon_my0);
        ivClass.setImageResource(R.drawable.icon_kecheng0);

        tvHomepage.setTextColor(getResources().getColor(R.color.mainColor));
        tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
        tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
        tvMine.setTextColor(getResources().getColor(R.color.color888888));
        tvClass.setTextColor(getResources().getColor(R.color.color888888));

        transaction.hide(tiKuFragment).hide(informationFragment).hide(mineFragment).hide(newClassFragment).show(homeFragment).commitAllowingStateLoss();
    }

    /**
     * Shows the mine fragment. onCreate calls it for refresh="mine", and it is public, so other
     * code holding the instance can call it too.
     */
    public void setChangeTag() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        ivHomepage.setImageResource(R.drawable.icon_home0);
        ivBkzn.setImageResource(R.drawable.icon_zixun0);
        ivAnswer.setImageResource(R.drawable.icon_tk);
        ivMine.setImageResource(R.drawable.icon_my);
        ivClass.setImageResource(R.drawable.icon_kecheng1);

        tvHomepage.setTextColor(getResources().getColor(R.color.color888888));
        tvBkzn.setTextColor(getResources().getColor(R.color.color888888));
        tvAnswer.setTextColor(getResources().getColor(R.color.color888888));
        tvMine.setTextColor(getResources().getColor(R.color.mainColor));
        tvClass.setTextColor(getResources().getColor(R.color.color888888));

        transaction.hide(homeFragment).hide(informationFragment).hide(tiKuFragment).hide(newClassFragment).show(mineFragment);
        transaction.commitAllowingStateLoss();
    }

    public void setFromBtn() {
        // Setting "btn" makes the next response show the popup even when eject is not "1". Source
        // "0" hides the animated head.
        fromLogin = "btn";
        getWeChatData("0");
    }

    /**
     * Sends a GET with the token header and 10-second timeouts, tagged with this activity. A
     * network error is only logged, so no popup appears.
     */
    private void getWeChatData(final String source) {
        OkHttpUtils.get().url("https://appapi-emkt.belrefen.com/index/v1/livecode")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .tag(this)
                .build().connTimeOut(10000).readTimeOut(10000)
                .writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d(TAG, "isShowAdPopup1: " + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    Log.d(TAG, "isShowAdPopup2: " + json);
                    // The code is compared as a string, and only "200" counts as success. A
                    // missing key makes getString throw JSONException, which is caught, so the
                    // popup is skipped.
                    if (json.getString("code").equals("200")) {
                        JSONObject jsonObject = json.getJSONObject("data");
                        // Only eject "1" sets isShowAd. Any other value, including "0", clears it.
                        if (jsonObject.getString("eject").equals("1")) {
                            isShowAd = true;
                        } else {
                            isShowAd = false;
                        }
                        adId = jsonObject.getString("id");
                        adQrCode = jsonObject.getString("qrcode");
                        adAvatar = jsonObject.getString("avatar");
                        adWechat = jsonObject.getString("wechat");

                        // Example: after login with eject "0" nothing is shown, and with eject "1"
                        // the popup opens. With "btn" it opens either way. With "" no branch
                        // matches.
                        if (fromLogin.equals("login")) {
                            if (isShowAd) {
                                showWeChatAd(source);
                            }
                        } else if (fromLogin.equals("btn")) {
                            showWeChatAd(source);
                        }
                    } else {
                        Log.d(TAG, "tanchuang2: ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showWeChatAd(String source) {
        // Of the three ids, only tv_btn is handled in the listener below.
        final UpdateDialog dialog = new UpdateDialog(MainActivityNewCpa.this, R.layout.adpopupdialog_bg, new int[]{R.id.tv_close, R.id.tv_btn, R.id.iv_close});
        dialog.show();
        CircleImageView ivHead = (CircleImageView) dialog.findViewById(R.id.iv_head);
        final GifImageView givHead = (GifImageView) dialog.findViewById(R.id.giv_head);
        ImageView ivQrcode = (ImageView) dialog.findViewById(R.id.iv_qrcode);
        final TextView tvBtn = (TextView) dialog.findViewById(R.id.tv_btn);
        final TextView tvClose = (TextView) dialog.findViewById(R.id.tv_close);
        // Points relAd into this dialog and replaces any earlier one, so a later savePic captures
        // the newest popup.
        relAd = (RelativeLayout) dialog.findViewById(R.id.rel_ad);
        if (source.equals("0")) {
            givHead.setVisibility(View.GONE);
        }
        // Loads are tagged with this activity, so they can be grouped by that tag. fit() scales
        // the image to the view's measured size.
        Picasso.get().load(adAvatar).fit().tag(MainActivityNewCpa.this).into(ivHead);

        // When source is not "0", the gif head disappears 2000 ms later. The Handler posts to the
        // looper of the thread that creates it.
        new Handler().postDelayed(new Runnable() {
                                      @Override
                                      public void run() {
                                          givHead.setVisibility(View.GONE);
                                      }
                                  }
                ,
                2000);
        Picasso.get().load(adQrCode).fit().tag(MainActivityNewCpa.this).into(ivQrcode);

        dialog.setOnCenterItemClickListener(new UpdateDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(UpdateDialog centerDialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_btn:
                        // The two texts are hidden before the save starts. If a permission prompt
                        // delays savePic, they stay hidden, so the saved picture still leaves them
                        // out.
                        tvClose.setVisibility(View.INVISIBLE);
                        tvBtn.setVisibility(View.INVISIBLE);

                        // The steps below do not wait for the permission outcome. A granted prompt
                        // runs savePic later, through onRequestPermissionsResult.
                        MainActivityNewCpaPermissionsDispatcher.savePicWithPermissionCheck(MainActivityNewCpa.this);
                        copyLink(adWechat);
                        statisticsAd();
                        ToastOrDialogUtils.showToastShort(MainActivityNewCpa.this, "微信号已复制");
                        // Launches the external app's launcher activity by explicit component in a
                        // new task. If no activity matches, startActivity throws
                        // ActivityNotFoundException, and nothing here catches it.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);

                        break;

                }
            }
        });


    }

    /**
     * Sends a POST to the same endpoint with the shown ad's id to record the click. The response
     * is only logged, and an error is ignored. adId is set here because the popup only appears
     * after a successful response.
     */
    private void statisticsAd() {
        OkHttpUtils.post().url("https://appapi-emkt.belrefen.com/index/v1/livecode")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("id", adId)
                .tag(this)
                .build().connTimeOut(10000).readTimeOut(10000)
                .writeTimeOut(10000).execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject json = new JSONObject(response);
                    Log.d(TAG, "StatisticsAd2: " + json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    public void exit() {
        // Example: a press at t=10000 shows the prompt and stores 10000. A second press at 11200
        // is 1200 ms later, not over 1500, so the activity finishes and System.exit(0) ends the
        // process. A second press at 12000 is 2000 ms later, so it prompts again and resets the
        // timer.
        if ((System.currentTimeMillis() - exitTime) > 1500) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }

    private void copyLink(String copyText) {// 复制到剪切板
        // An empty string leaves the clipboard unchanged.
        if (!copyText.isEmpty()) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", copyText);
            cmb.setPrimaryClip(clip);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for the back key, so the default finish does not run and exit()
        // alone decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session, paired with onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this instance. A newer instance that has
        // already replaced it is not wiped when an older one is destroyed later.
        if (mainActivityNewCpa == this) {
            mainActivityNewCpa = null;
        }
    }
}
