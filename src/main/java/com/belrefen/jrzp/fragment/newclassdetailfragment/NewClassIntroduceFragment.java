/*
 * Loads the course detail passed to newInstance into a WebView: an http or https address is
 * fetched as a page, and any other value is rendered as HTML text. The value travels under
 * ARG_PARAM1 and is read back in onCreate, so it is in place before onCreateView loads it.
 */
package com.belrefen.jrzp.fragment.newclassdetailfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belrefen.jrzp.R;
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument;

/**
 * The 介绍 tab of a course: shows the goods detail, given as a URL or as HTML, in a WebView.
 */
public class NewClassIntroduceFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String detailUrl;
    private String mParam2;
    WebView webView;

    public NewClassIntroduceFragment() {
        // Required empty public constructor
    }

    public static NewClassIntroduceFragment newInstance(String detailUrl, String param2) {
        NewClassIntroduceFragment fragment = new NewClassIntroduceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, detailUrl);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            detailUrl = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_class_introduce, container, false);
        webView = view.findViewById(R.id.webView);
        // JavaScript is switched on so the detail page's scripts run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // Together with the wide viewport, this lays the page out at its own width and zooms out
        // until it fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser; the NBS helper is what installs it.
        NBSWebLoadInstrument.setWebViewClient(webView, new WebViewClient());
        // The detail is either a page address or an HTML fragment.
        if (detailUrl.startsWith("http://") || detailUrl.startsWith("https://")) {
            webView.loadUrl(detailUrl);
        } else {
            // With a null base URL, relative links have no page to resolve against, and the text
            // is treated as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, detailUrl, "text/html", "utf-8", null);
        }
        return view;
    }
}
