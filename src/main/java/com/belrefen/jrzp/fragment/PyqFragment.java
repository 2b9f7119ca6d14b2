/*
 * Shows a paged feed of posts for the category id passed in the fragment arguments, and lets the
 * user forward a post's text or images to an external messaging app. getPyqDetailData fetches one
 * page and appends it to pyqDetailBeansNewCpaListData, the list the adapter draws from. The
 * load-more listener and the reload view call it again. A share tap first logs the post with
 * translog, then picks a path from the post's type, title and picture count: copy the text and
 * launch the app, open a bottom popup, or both. Popup choices fill urlList and go through the
 * generated permission dispatcher, whose annotated targets pass a copy of that list to shareImage
 * to download and send images on a background thread.
 */
package com.belrefen.jrzp.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.adapter.PyqRecyclerViewAdapter;
import com.belrefen.jrzp.beans.PyqDetailBeansNewCpa;
import com.belrefen.jrzp.beans.PyqPicBeansNewCpa;
import com.belrefen.jrzp.utils.DownPicUtil;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.squareup.picasso.Picasso;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;

/**
 * Acts as the click listener for the reload view and the top banner image, both wired in initView.
 */
public class PyqFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = PyqFragment.class.getSimpleName();

    /**
     * Public trace unit field for the tracing instrumentation; nothing in this class reads or
     * writes it.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.recyclerView_pyq)
    RecyclerView recyclerViewPyq;
    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Category id read from the "id" argument in onActivityCreated and sent as typeid. When it is
     * empty, getPyqDetailData shows the reload view instead of sending a request.
     */
    private String id = "";
    /**
     * One-based page number sent with each request. It is incremented before every load-more and
     * stepped back when a later page fails or returns a non-200 code.
     */
    private int page = 1;
    /**
     * Page size sent as the listRows parameter, kept as a string because addParams takes strings.
     */
    private String listRows = "10";
    /**
     * Backing list shared with the adapter by reference. Successful pages only ever append to it,
     * and share handlers index it by adapter position.
     */
    private List<PyqDetailBeansNewCpa> pyqDetailBeansNewCpaListData = new ArrayList<>();
    private PyqRecyclerViewAdapter pyqRecyclerViewAdapter;
    /**
     * The popup view and its window are created once, on the first showPopWindow call, and reused
     * after that.
     */
    private View popupView;
    private PopupWindow popupWindow;
    private TextView tvWx;
    private TextView tvPyq;
    private TextView tvFzlj;
    private TranslateAnimation animation;
    SharedPreferences sharedPreferences;
    /**
     * Banner target taken from ext.url on every successful response and opened when iv_top is
     * tapped. It stays empty until the first success.
     */
    private String topTurnUrl = "";
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.footer)
    ClassicsFooter classicsFooter;
    @BindView(R.id.rel_default_reload)
    RelativeLayout relDefaultReload;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Image URLs of the post chosen in the popup, rebuilt on each popup tap. The annotated methods
     * pass shareImage a copy, so the background thread works from its own list.
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * Runs through the generated dispatcher, and only once read-storage permission is held. Flag 0
     * makes shareImage send every downloaded image in one multi-image share.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void savaPicNoTell() {
        shareImage(0, new ArrayList<>(urlList), "");
    }

    /**
     * Chosen when the post has exactly one picture. Flag 1 with one URL sends shareImage down its
     * single-image timeline branch; the empty tag is passed on to saveImageToSdCard.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void savePicNoTell() {
        shareImage(1, new ArrayList<>(urlList), "");
    }

    /**
     * Chosen for posts with several pictures. Flag 1 with more than one URL makes shareImage save
     * the files under the "py_circle" tag and only launch the app, so the user posts them by hand.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    void savaPicTell() {
        shareImage(1, new ArrayList<>(urlList), "py_circle");
    }


    /**
     * Called when the user refuses read-storage permission. Only a toast is shown and no download
     * starts.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onGetImgDenied() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_get_img_denied);
    }

    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
    void showRationalForGetImg(PermissionRequest request) {
        // NOTE: Show a rationale to explain why the permission is needed, e.g. with a dialog.
        // Call proceed() or cancel() on the provided PermissionRequest to continue or abort
        ToastOrDialogUtils.showRationaleDialog(getActivity(), R.string.permission_get_img_rational, request);
    }


    /**
     * Called when the permission was refused with "don't ask again". A separate message is shown
     * and the share is dropped.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE)
    void onGetImgNeverAskAgain() {
        ToastOrDialogUtils.showToastShort(getActivity(), R.string.permission_get_img_never_ask);
    }

    /**
     * Passes the result to the generated dispatcher. Based on grantResults, it runs the pending
     * annotated method or calls the denied or never-ask handler; without this hand-off the
     * permission dialog's outcome would never reach them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        PyqFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public PyqFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PyqFragment.
     */
    public static PyqFragment newInstance(String param1, String param2) {
        PyqFragment fragment = new PyqFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured, ending at
        // fragmentOnCreateEnd.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.PyqFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pyq, container, false);
        // Fills the @BindView fields from the inflated view. They are usable only after this call,
        // which is why view setup waits for onActivityCreated.
        unbinder = ButterKnife.bind(this, view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.PyqFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the "userInfo" preferences, whose "tokenFriends" value is sent as the
        // tokenFriendsId header by both getPyqDetailData and translog.
        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
        // Reads the "id" key, so getArguments must be non-null at this point.
        id = getArguments().getString("id");
        // initView must run first, because it creates the adapter that the share listener below is
        // attached to and the request fills.
        initView();
        getPyqDetailData();
        // Each load-more request bumps page first, so requests ask for page 2, 3 and so on after
        // the initial page 1 load; a failed one steps it back, so the next asks for it again.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                getPyqDetailData();
            }
        });
        // Types "2" and "3" only show a toast. Other posts branch on title and pictures: title
        // "hi" with 0 pictures copies the text and launches the app; title "" with 3 pictures
        // opens the popup only; title "hi" with 2 pictures copies the text and opens the popup.
        // Title "" with 0 pictures also falls into the last branch, copying an empty string.
        pyqRecyclerViewAdapter.setOnShareClickListener(new PyqRecyclerViewAdapter.OnShareClickListener() {
            @Override
            public void onShareClickListener(View view, int position) {
                // The post is logged to the server on every share tap, before any branching and
                // whatever the type.
                translog(position);
                if (pyqDetailBeansNewCpaListData.get(position).getType().equals("2")) {
                    ToastOrDialogUtils.showToastShort(getActivity(), "请使用手机企业微信转发文章");
                } else if (pyqDetailBeansNewCpaListData.get(position).getType().equals("3")) {
                    ToastOrDialogUtils.showToastShort(getActivity(), "请使用手机企业微信转发直播");
                } else {
                    if (!pyqDetailBeansNewCpaListData.get(position).getTitle().equals("") && pyqDetailBeansNewCpaListData.get(position).getPyqPicBeanNewCpas().size() == 0) {
                        copyLink(pyqDetailBeansNewCpaListData.get(position).getTitle());
                        ToastOrDialogUtils.showToastShort(getActivity(), "文案已复制");
                        // Launches the app's launcher screen in a new task so the user can paste
                        // the copied text there.
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        startActivity(intent);
                    } else if (pyqDetailBeansNewCpaListData.get(position).getTitle().equals("") && pyqDetailBeansNewCpaListData.get(position).getPyqPicBeanNewCpas().size() != 0) {
                        showPopWindow(position);
                    } else {
                        copyLink(pyqDetailBeansNewCpaListData.get(position).getTitle());
                        ToastOrDialogUtils.showToastShort(getActivity(), "文案已复制");
                        showPopWindow(position);
                    }
                }
            }


        });

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.rel_default_reload:
                // The reload view is hidden before retrying. page is left unchanged, so a retry
                // after a page-1 failure asks for page 1 again.
                relDefaultReload.setVisibility(View.GONE);
                getPyqDetailData();
                break;
            case R.id.iv_top:
                // Opens the web activity with an empty title and the last topTurnUrl, which is
                // empty if no response has succeeded yet.
                Intent intent = new Intent(getActivity(), BannerWebViewActivityNewCpa.class);
                intent.putExtra("title", "");
                intent.putExtra("url", topTurnUrl);
                startActivity(intent);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    private void initView() {
        // Pull-to-refresh is off, so new data only arrives through load-more. Auto load-more fires
        // it when the list is scrolled to the end, and a zero finish duration resets the footer at
        // once.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        classicsFooter.setFinishDuration(0);
        relDefaultReload.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPyq.setLayoutManager(linearLayoutManager);
        // The adapter receives the same list instance, so appending items and calling
        // notifyDataSetChanged is enough to show them.
        pyqRecyclerViewAdapter = new PyqRecyclerViewAdapter(getActivity(), pyqDetailBeansNewCpaListData);
        recyclerViewPyq.setAdapter(pyqRecyclerViewAdapter);
    }

    private void getPyqDetailData() {
        if (id.equals("")) {
            relDefaultReload.setVisibility(View.VISIBLE);
            Log.d(TAG, "initData01: ");
        } else {
            avLoadingIndicatorView.show();
            // Sends a GET with page, listRows and typeid, with 10-second connect, read and write
            // timeouts. The request is tagged with this fragment so the HTTP client can cancel it
            // by tag.
            OkHttpUtils.get()
                    .url("https://o.example/other/v1/friendscircle")
                    .addHeader("tokenFriendsId", sharedPreferences.getString("tokenFriends", ""))
                    .addParams("page", String.valueOf(page))
                    .addParams("listRows", listRows)
                    .addParams("typeid", id)
                    .tag(this)
                    .build()
                    .connTimeOut(10 * 1000)
                    .readTimeOut(10 * 1000)
                    .writeTimeOut(10 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            avLoadingIndicatorView.hide();
                            if (page == 1) {
                                relDefaultReload.setVisibility(View.VISIBLE);
                                Log.d(TAG, "initData02: ");
                                smartRefreshLayout.finishLoadmore(false);

                            } else {
                                smartRefreshLayout.finishLoadmore(false);
                                page--;
                            }
                            Log.d(TAG, "getPyqDtailData1: " + e.getMessage());

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                                Log.d(TAG, "getPyqDtailData2: " + jsonObject);
                                // The body code arrives as a string and is compared with "200";
                                // any other code only stops the spinner and footer without
                                // touching the list, and steps a later page back.
                                if (jsonObject.getString("code").equals("200")) {
                                    JSONObject extJsonObject = jsonObject.getJSONObject("ext");
                                    // ext is read on every successful page, so the banner URL and
                                    // image are refreshed with each load.
                                    topTurnUrl = extJsonObject.getString("url");
                                    // An empty cover hides the banner; no code here makes it
                                    // visible again.
                                    if (!extJsonObject.getString("cover").isEmpty()) {
                                        Picasso.get().load(extJsonObject.getString("cover")).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().tag(this).into(ivTop);
                                    } else {
                                        ivTop.setVisibility(View.GONE);
                                    }
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // There are three outcomes. An empty first page shows the
                                    // reload view. An empty later page, for example page 3
                                    // returning [], marks the footer as having no more data, which
                                    // stops further load-more while page stays at 3. Anything else
                                    // is appended.
                                    if (jsonArray.length() == 0 && (page == 1)) {
                                        avLoadingIndicatorView.hide();
                                        relDefaultReload.setVisibility(View.VISIBLE);
                                        Log.d(TAG, "initData04: ");
                                    } else if (jsonArray.length() == 0 && page > 1) {
                                        avLoadingIndicatorView.hide();
                                        smartRefreshLayout.finishLoadmoreWithNoMoreData();

                                    } else {
                                        // The footer is closed before parsing, so load-more can
                                        // fire again once the new rows are drawn.
                                        smartRefreshLayout.finishLoadmore();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            PyqDetailBeansNewCpa pyqDetailBeansNewCpa = new PyqDetailBeansNewCpa();
                                            pyqDetailBeansNewCpa.setId(jsonArray.getJSONObject(i).getString("id"));
                                            pyqDetailBeansNewCpa.setuId(jsonArray.getJSONObject(i).getString("uid"));
                                            pyqDetailBeansNewCpa.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                            pyqDetailBeansNewCpa.setType(jsonArray.getJSONObject(i).getString("type"));
                                            pyqDetailBeansNewCpa.setaId(jsonArray.getJSONObject(i).getString("aid"));
                                            pyqDetailBeansNewCpa.setCreateTime(jsonArray.getJSONObject(i).getLong("create_time"));
                                            pyqDetailBeansNewCpa.setCount(jsonArray.getJSONObject(i).getString("count"));
                                            // Only the first entry of "other" is used. An empty
                                            // array stores the literal "none" for both fields.
                                            JSONArray jsonArray1 = jsonArray.getJSONObject(i).getJSONArray("other");
                                            if (jsonArray1.length() != 0) {
                                                pyqDetailBeansNewCpa.setOtherTitle(jsonArray1.getJSONObject(0).getString("title"));
                                                pyqDetailBeansNewCpa.setOtherLitpic(jsonArray1.getJSONObject(0).getString("litpic"));
                                            } else {
                                                pyqDetailBeansNewCpa.setOtherTitle("none");
                                                pyqDetailBeansNewCpa.setOtherLitpic("none");
                                            }
                                            pyqDetailBeansNewCpa.setName(jsonArray.getJSONObject(i).getString("name"));
                                            pyqDetailBeansNewCpa.setAvatar(jsonArray.getJSONObject(i).getString("avatar"));
                                            // Each "file" entry becomes one picture bean, and the
                                            // size of this list later decides which share path a
                                            // tap takes.
                                            JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("file");
                                            List<PyqPicBeansNewCpa> pyqPicBeansNewCpas = new ArrayList<>();
                                            for (int i1 = 0; i1 < jsonArray2.length(); i1++) {
                                                PyqPicBeansNewCpa pyqPicBeansNewCpa = new PyqPicBeansNewCpa();
                                                pyqPicBeansNewCpa.setId(jsonArray2.getJSONObject(i1).getString("id"));
                                                pyqPicBeansNewCpa.setfId(jsonArray2.getJSONObject(i1).getString("fid"));
                                                pyqPicBeansNewCpa.setSrcUrl(jsonArray2.getJSONObject(i1).getString("src"));
                                                pyqPicBeansNewCpas.add(pyqPicBeansNewCpa);
                                            }
                                            pyqDetailBeansNewCpa.setPyqPicBeanNewCpas(pyqPicBeansNewCpas);
                                            pyqDetailBeansNewCpaListData.add(pyqDetailBeansNewCpa);
                                        }
                                        avLoadingIndicatorView.hide();
                                        relDefaultReload.setVisibility(View.GONE);
                                        // A full data-set change is signalled even though rows
                                        // were only appended.
                                        pyqRecyclerViewAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    avLoadingIndicatorView.hide();
                                    smartRefreshLayout.finishLoadmore();
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    // 显示PopWindow
    private void showPopWindow(final int position) {
        // 一个自定义的布局，作为显示的内容
        if (popupView == null) {
            // Inflated once; later calls skip this block and reuse the same view, window and
            // animation.
            popupView = View.inflate(getActivity(), R.layout.pop_window_infor,
                    null);

            // 创建PopupWindow对象，指定宽度和高度
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // This empty listener is replaced by the one set further down on every call.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {

                }
            });
            // 设置背景颜色
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置可以获取焦点
            popupWindow.setFocusable(true);
            // 设置可以触摸弹出框以外的区域
            popupWindow.setOutsideTouchable(true);
            // 从底部滑入的动画
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
            // 点击取消关闭弹窗
            popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    popupWindow.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Set again on every call. It restores full window opacity and clears the dim flag,
        // undoing the dimming applied after showAtLocation below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //PopupWindow隐藏时恢复屏幕正常透明度
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);
            }
        });
        // 如果窗口存在，先放下
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // 设置好参数之后再show
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.relativeLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置PopupWindow背景半透明,设置屏幕透明度0.0-1.0 1为完全不透明
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Lowers the host window's opacity to 0.7 and dims what is behind it while the popup is
        // open.
        lp.alpha = 0.7f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
        popupView.startAnimation(animation);
        // The listeners are set again on each call so they capture the current position; the
        // reused popup always acts on the post tapped last.
        tvWx = popupView.findViewById(R.id.tv_wx);
        tvPyq = popupView.findViewById(R.id.tv_pyq);
        tvFzlj = popupView.findViewById(R.id.tv_fzlj);
        // The copy-link option is hidden in this popup.
        tvFzlj.setVisibility(View.GONE);
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The popup is closed first, then urlList is rebuilt from all of the post's
                // pictures. The multi-image send (flag 0) is then requested.
                urlList.clear();
                for (int i = 0; i < pyqDetailBeansNewCpaListData.get(position).getPyqPicBeanNewCpas().size(); i++) {
                    urlList.add(pyqDetailBeansNewCpaListData.get(position).getPyqPicBeanNewCpas().get(i).getSrcUrl());
                }
                PyqFragmentPermissionsDispatcher.savaPicNoTellWithPermissionCheck(PyqFragment.this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        tvPyq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                urlList.clear();
                // Exactly one picture goes to the single-image timeline share. Any other count,
                // including zero, goes to the save-only path; with an empty list shareImage just
                // launches the app.
                if (pyqDetailBeansNewCpaListData.get(position).getPyqPicBeanNewCpas().size() == 1) {
                    urlList.add(pyqDetailBeansNewCpaListData.get(position).getPyqPicBeanNewCpas().get(0).getSrcUrl());
                    PyqFragmentPermissionsDispatcher.savePicNoTellWithPermissionCheck(PyqFragment.this);
                } else {
                    for (int i = 0; i < pyqDetailBeansNewCpaListData.get(position).getPyqPicBeanNewCpas().size(); i++) {
                        urlList.add(pyqDetailBeansNewCpaListData.get(position).getPyqPicBeanNewCpas().get(i).getSrcUrl());
                    }
                    PyqFragmentPermissionsDispatcher.savaPicTellWithPermissionCheck(PyqFragment.this);
                    // This toast appears as soon as the permission check is made, before the
                    // download has finished or permission is known to be granted.
                    ToastOrDialogUtils.showToastShort(getActivity(), "图片已下载到相册“quanzi”，手动发圈吧");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    // 添加文字到粘贴板
    private void copyLink(String str) {
        // Replaces the system clipboard's primary clip with the plain text under the label
        // "Label".
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", str));
    }

    /**
     * Builds a one-key share panel. A null platform leaves the target choice to the user, the
     * customize callback forces an image share type, and the result callbacks only log.
     */
    private void showShare(String platform, String title, String text, String imageUrl, String url, int typeInt) {
        final OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d(TAG, "wechatmom: " + "------" + "ok");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d(TAG, "wechatmom: " + "------" + "error");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d(TAG, "wechatmom: " + "------" + "cancel");
            }
        });
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                shareParams.setShareType(Platform.SHARE_IMAGE);
            }
        });
        oks.show(getActivity());
    }

    /*pop里的直接分享：下载图片并转发到微信*/
    private void shareImage(final int flag, final List<String> urlList, final String tag) {
        // Shown before the install check, so it also appears when the app turns out to be missing.
        ToastOrDialogUtils.showToastShort(getActivity(), "正在拉取微信。。。");
        // DownPicUtil.isAppAvilible checks for the app's package. If it is missing, a toast is
        // shown and nothing is downloaded.
        if (!DownPicUtil.isAppAvilible(getActivity(), "com.tencent.mm")) {
            Toast.makeText(getActivity(), "您还没有安装微信", Toast.LENGTH_SHORT).show();
        } else {


            // The downloads run on a new thread so that network and file work stay off the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each run fills its own files list in the order of its own copy of urlList,
                    // so files.get(0) below is the first URL's download, and a tap on another
                    // share option meanwhile changes neither list.
                    List<File> files = new ArrayList<>();
                    try {
                        //先将文件下载，然后在创建File文件
                        avLoadingIndicatorView.show();
                        for (int i = 0; i < urlList.size(); i++) {
                            // Each URL is saved through DownPicUtil under the given tag, and files
                            // keeps the same order as urlList.
                            File file = DownPicUtil.saveImageToSdCard(getActivity(), urlList.get(i), tag);
                            files.add(file);
                        }
                        avLoadingIndicatorView.hide();

                        Intent intent = new Intent();
                        // Flag 0 sends every file in one ACTION_SEND_MULTIPLE to the share screen.
                        // Flag 1 with exactly one URL sends a single ACTION_SEND to the timeline
                        // screen. Flag 1 with any other count only launches the app; for example
                        // three URLs are saved and the user posts them manually.
                        if (flag == 0) {
                            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            intent.setComponent(comp);
                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            intent.setType("image/*");
                            //添加图片本地集合
                            ArrayList<Uri> imageUris = new ArrayList<>();
                            for (File f : files) {
                                // Each file is passed as a file-scheme Uri built with
                                // Uri.fromFile.
                                imageUris.add(Uri.fromFile(f));
                            }
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            startActivity(intent);
                        } else if (urlList.size() == 1) {
                            Log.d(TAG, "qwer: " + "qwertyuio");
                            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            intent.setComponent(comp);
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            File imageFile = files.get(0);
                            Uri uri = Uri.fromFile(imageFile);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            // FLAG_ACTIVITY_NEW_TASK makes the target screen start in its own
                            // task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        // Any failure during download or while starting the activity ends up here;
                        // the remaining steps are skipped and only the stack trace is printed.
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }

    /**
     * Posts the tapped post's id to the feed endpoint with the same token header. Errors are
     * ignored and the response is only logged, so the share flow never waits on it.
     */
    private void translog(int position) {
        OkHttpUtils.post()
                .url("https://o.example/other/v1/friendscircle")
                .addHeader("tokenFriendsId", sharedPreferences.getString("tokenFriends", ""))
                .addParams("id", pyqDetailBeansNewCpaListData.get(position).getId())
                .tag(this)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d(TAG, "translog: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        // Reports the pause to the tracing session before super.onPause, together with whether the
        // fragment is currently visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume with begin and end calls, so the measured span
        // covers the framework's resume work.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.PyqFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.PyqFragment");
    }

    @Override
    public void onStart() {
        // Start tracing likewise brackets super.onStart, opening the session before the framework
        // call and closing it after.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.belrefen.jrzp.fragment.PyqFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.PyqFragment");
    }

}
