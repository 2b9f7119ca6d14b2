/*
 * Shows a guide web page in a WebView inside a fragment, with a back control for the page's own
 * history and a button that opens a customer-service page in BannerWebViewActivityNewCpa. Once the
 * host activity is created, it first starts an asynchronous request for the customer-service
 * address, then configures the WebView and loads the fixed guide URL. The request's callback
 * writes csUrl, which the click handler reads later. View fields are bound and sharedPreferences
 * is opened in onCreateView, so both getCSData and initView need onCreateView to have run first;
 * the NBS calls wrap lifecycle, click and JSON work for tracing.
 */
package com.belrefen.jrzp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BKZNFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BKZNFragment extends Fragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments bundle in onCreate when newInstance supplied one; they stay null
     * for a fragment built with the bare constructor.
     */
    private String mParam1;
    private String mParam2;

    Unbinder unbinder;

    /**
     * Loaded by onActivityCreated; the script injected in onPageFinished expects this page to
     * contain a header element and an element with class tit.
     */
    private String url = "https://api.app-service.example/cpa/zhinan/";

    /**
     * Replaced only when the config response carries code "200"; until then, or after a failed
     * request, the service button passes on this initial value as its url extra.
     */
    private String csUrl = "";//客服地址

    @BindView(R.id.wb_home)
    WebView wbHome;
    @BindView(R.id.iv_right)
    ImageView imageView;
    @BindView(R.id.lin_left)
    LinearLayout linLeft;
    @BindView(R.id.avi_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Assigned in onCreateView and read by getCSData for the token header, so it is only usable
     * after the view has been created.
     */
    SharedPreferences sharedPreferences;

    public BKZNFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BKZNFragment.
     */
    public static BKZNFragment newInstance(String param1, String param2) {
        BKZNFragment fragment = new BKZNFragment();
        // Values travel in the arguments bundle rather than the constructor because the framework
        // restores that bundle when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation falls inside the traced span;
        // fragmentOnCreateEnd closes it after the arguments are read.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.belrefen.jrzp.fragment.BKZNFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bkzn, container, false);
        unbinder = ButterKnife.bind(this, view);

        sharedPreferences = getActivity().getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.belrefen.jrzp.fragment.BKZNFragment");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The config request is only launched here and answers later, so the guide page may load,
        // and the button may be tapped, while csUrl still holds its initial value.
        getCSData();
        initView(url);
    }

    /**
     * Wires both click targets to onClick, applies the WebView settings, attaches the client that
     * drives the loader and the back control, and calls loadUrl last so every setting is in place
     * for the first request.
     */
    private void initView(String homeUrl) {
        linLeft.setOnClickListener(this);
        imageView.setOnClickListener(this);

        WebSettings webSettings = wbHome.getSettings();

        //  如果访问的页面是JS实现的相关内容，则需要设置WebView有关JS的必要的参数：
        webSettings.setJavaScriptEnabled(true);   //  设置WebView是否接受JavaScript
        // JavaScript must stay on: onPageFinished runs hideOther through javascript: URLs, which
        // have no effect with scripting disabled.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);   //  js实现window.open功能的设置参数

        // Wide viewport with overview mode fits the page width to the screen; with zoom support
        // and both zoom-control settings off, the user cannot rescale it.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);

        // Gives the page's scripts localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);

        NBSWebViewClient client = new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation hides the WebView and shows the loader so a half-drawn page is
                // not seen; onPageFinished reverses this.
                wbHome.setVisibility(View.INVISIBLE);
                avLoadingIndicatorView.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Defines hideOther to hide the first header element and the first element with
                // class tit, and the next loadUrl calls it. If no header exists, indexing [0]
                // gives undefined and the first statement throws, so the tit element is not hidden
                // either.
                view.loadUrl("javascript:function hideOther() { document.getElementsByTagName('header')[0].style.display='none';" +
                        "document.getElementsByClassName('tit')[0].style.display='none';}");
                view.loadUrl("javascript:hideOther();");

                // onPageFinished can be called before progress reaches 100; then the page stays
                // hidden and the loader keeps running until a later call sees 100.
                if (view.getProgress() == 100) {
                    wbHome.setVisibility(View.VISIBLE);
                    avLoadingIndicatorView.hide();
                }
                // The back control shows only while the WebView has history to return to; on the
                // first page it is GONE and takes no space.
                if (wbHome.canGoBack()) {
                    linLeft.setVisibility(View.VISIBLE);
                } else {
                    linLeft.setVisibility(View.GONE);
                }
            }
        };
        // The page callbacks above take effect only once this client is attached, which happens
        // here, before loadUrl below.
        NBSWebLoadInstrument.setWebViewClient(wbHome, client);


        // setMixedContentMode exists only from API 21 (LOLLIPOP), hence the guard; NEVER_ALLOW
        // blocks http subresources on an https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        wbHome.loadUrl(homeUrl);
    }

    @Override
    public void onClick(View view) {
        // The NBS enter and exit calls bracket the switch; a new case must sit between them.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.lin_left:
                // lin_left is visible only while canGoBack is true, so a tap steps one page back
                // in the WebView history.
                wbHome.goBack();
                break;
            case R.id.iv_right:
                // Uses whatever csUrl holds at the moment of the tap, together with a fixed title
                // extra.
                Intent intentCs = new Intent(getActivity(), BannerWebViewActivityNewCpa.class);
                intentCs.putExtra("url", csUrl);
                intentCs.putExtra("title", "客服");
                startActivity(intentCs);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void getCSData() {
        // GET with the stored token as the tokenId header and tag 30 and item zixun as query
        // parameters, tagged with this fragment so it can be cancelled by tag; connect, read and
        // write timeouts are each 10000 ms.
        OkHttpUtils.get()
                .url("https://api.app-service.example/index/v1/appconfig")
                .addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("tag", "30")
                .addParams("item", "zixun")
                .tag(this)
                .build()
                .connTimeOut(10000)
                .readTimeOut(10000)
                .writeTimeOut(10000)
                .execute(new StringCallback() {
                    // Errors are dropped, leaving csUrl unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response);
                            // Android's JSONObject.getString turns a numeric code into text, so
                            // both "200" and 200 pass this check. A missing code, data or info key
                            // throws JSONException, which is caught below and leaves csUrl as it
                            // was.
                            if (jsonObject.getString("code").equals("200")) {
                                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                                csUrl = dataJsonObject.getString("info");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The NBS resume and start calls wrap super, and pause is recorded before super; keep new
        // lifecycle code outside these pairs.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.belrefen.jrzp.fragment.BKZNFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.belrefen.jrzp.fragment.BKZNFragment");

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.belrefen.jrzp.fragment.BKZNFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.belrefen.jrzp.fragment.BKZNFragment");

    }
}
