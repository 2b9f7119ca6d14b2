/*
 * Shows one image for a course description, loaded from a URL passed in the fragment's arguments
 * under "detail_img". ButterKnife binds the image view in onCreateView and releases it in
 * onDestroyView. Picasso fills that view in onActivityCreated, which runs after onCreateView, so
 * the view is already bound when the load starts. The other lifecycle overrides wrap the framework
 * callbacks in NBS trace and session calls, and each begin call comes before the matching super
 * call and each end call after it.
 */
package com.belrefen.jrzp.fragment.classdetailfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belrefen.jrzp.R;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.squareup.picasso.Picasso;

public class ClassDesFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = ClassDesFragment.class.getSimpleName();
    /**
     * Trace unit field for the NBS instrumentation; nothing in this class reads or writes it.
     */
    public NBSTraceUnit _nbs_trace;
    /**
     * Set in onCreateView and used in onDestroyView, so unbind relies on onCreateView having run
     * first.
     */
    Unbinder unbinder;
    /**
     * Filled by ButterKnife.bind in onCreateView with the view of id iv in the fragment_class_des
     * layout.
     */
    @BindView(R.id.iv)
    ImageView iv;
    private String detailImgUrl;

    private String mParam1;
    private String mParam2;

    public ClassDesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ClassDesFragment.
     */
    public static ClassDesFragment newInstance(String param1, String param2) {
        // The values go into an arguments Bundle so the framework can restore them when it
        // recreates the fragment; onCreate copies them back into mParam1 and mParam2.
        ClassDesFragment fragment = new ClassDesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the NBS measurement covers the whole callback;
        // fragmentOnCreateEnd at the end of the method closes it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        /**
         * 在本类最后加上这个,这可能会经常被忘,而且无提示,请注意
         * 非activity的生命周期监控,使用这个方法
         */
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassDesFragment", container);
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_class_des, container, false);
        // Binding has to follow inflation, because ButterKnife looks up the image view inside the
        // inflated view v.
        unbinder = ButterKnife.bind(this, v);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassDesFragment");
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments must be non-null here, so the fragment has to be created with arguments
        // that hold a "detail_img" string.
        detailImgUrl = getArguments().getString("detail_img");
        Log.d(TAG, "onActivityCreated: "+detailImgUrl);
        // Picasso loads asynchronously and fills iv when the image arrives; tagging the request
        // with the activity lets all requests with that tag be paused or cancelled together.
        Picasso.get()
                .load(detailImgUrl)
                .tag(getActivity())
                .into(iv);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the binding so the fragment keeps no reference to views of the destroyed layout.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassDesFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassDesFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.belrefen.jrzp.fragment.classdetailfragment.ClassDesFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.belrefen.jrzp.fragment.classdetailfragment.ClassDesFragment");
    }
}
