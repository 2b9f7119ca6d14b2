// Stand-in for SmartRefreshLayout 1.0.5 (com.scwang.smartrefresh.layout): pull down to refresh, pull up or scroll to the end to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Header above the content, footer below it, both outside the bounds until pulled in: the three
 * are shifted together by the pull offset. A pull past the header (footer) height starts a
 * refresh (load), and so does the RecyclerView content being scrolled to its end (auto load-more).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private View mHeader, mContent, mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true, mEnableAutoLoadMore = true, mEnableWhenNotFull = true;
    private boolean mNoMoreData;
    private int mState = IDLE, mDrag, mOffset;
    private float mDownY;
    private final int mSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only ClassicsHeader and ClassicsFooter children are taken as header and footer here, and
        // none is made when they are absent, whereas the library accepts any RefreshHeader or
        // RefreshFooter and supplies default ones.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                mHeader = child;
            } else if (child instanceof ClassicsFooter) {
                mFooter = child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && mEnableAutoLoadMore && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            w = mContent.getMeasuredWidth();
            h = mContent.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (mContent != null) {
            mContent.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        for (View v : new View[]{mHeader, mFooter}) {
            if (v != null) {
                measureChild(v, width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (mHeader != null) {
            mHeader.layout(0, -mHeader.getMeasuredHeight(), w, 0);
        }
        if (mContent != null) {
            mContent.layout(0, 0, w, h);
        }
        if (mFooter != null) {
            mFooter.layout(0, h, w, h + mFooter.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return track(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        track(e);
        return true;
    }

    /** Follows a vertical drag that the content cannot scroll any further; true while dragging. */
    private boolean track(MotionEvent e) {
        float dy = e.getY() - mDownY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mDrag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == 0 && mState == IDLE && mContent != null) {
                    if (dy > mSlop && mEnableRefresh && !mContent.canScrollVertically(-1)) {
                        mDrag = 1;
                    } else if (dy < -mSlop && canLoadMore() && !mContent.canScrollVertically(1)
                            && (mEnableWhenNotFull || mContent.canScrollVertically(-1))) {
                        mDrag = -1;
                    }
                }
                if (mDrag != 0) {
                    setOffset(mDrag > 0 ? Math.max(0, (int) dy / 2) : Math.min(0, (int) dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDrag > 0 && mOffset >= height(mHeader)) {
                    startRefresh();
                } else if (mDrag < 0 && -mOffset >= height(mFooter)) {
                    startLoadMore();
                } else if (mDrag != 0) {
                    setOffset(0);
                }
                mDrag = 0;
                break;
        }
        return mDrag != 0;
    }

    private static int height(View v) {
        return v == null ? 0 : v.getMeasuredHeight();
    }

    /**
     * Offsets jump to the new value at once here, where the library animates the header and footer
     * in and out.
     */
    private void setOffset(int offset) {
        mOffset = offset;
        for (View v : new View[]{mHeader, mContent, mFooter}) {
            if (v != null) {
                v.setTranslationY(offset);
            }
        }
    }

    private boolean canLoadMore() {
        return mState == IDLE && mLoadMoreListener != null && !mNoMoreData;
    }

    private void startRefresh() {
        mState = REFRESHING;
        setOffset(height(mHeader));
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mState = LOADING;
        setOffset(-height(mFooter));
        mLoadMoreListener.onLoadMore(this);
    }

    /**
     * Ends the given state after the delay; no-more-data then takes the given value whatever the
     * state, or stays as it is when that is null. A successful refresh clears it.
     */
    private SmartRefreshLayout finish(int delayed, final int state, final Boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noMoreData != null) {
                    mNoMoreData = noMoreData;
                }
                if (mState == state) {
                    mState = IDLE;
                    setOffset(0);
                }
            }
        }, delayed);
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(final OnLoadmoreListener listener) {
        return setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                listener.onLoadmore(refreshLayout);
            }
        });
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableWhenNotFull = enabled;
        return this;
    }

    /** The footer is only shown while pulled or loading, so there is nothing for it to follow. */
    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * Success and failure close the header alike here, while the library's classic header first
     * shows a failure message when success is false.
     */
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finish(0, REFRESHING, success ? false : null);
    }

    public SmartRefreshLayout finishLoadMore() {
        return finish(0, LOADING, null);
    }

    /**
     * The success flag is ignored here, as it is in the three-argument overload, while the
     * library's classic footer shows a failure message when it is false.
     */
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finish(0, LOADING, null);
    }

    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        return finish(delayed, LOADING, noMoreData ? true : null);
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finish(0, LOADING, true);
    }

    public SmartRefreshLayout finishLoadmore() {
        return finishLoadMore();
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadMore(success);
    }

    public SmartRefreshLayout finishLoadmoreWithNoMoreData() {
        return finishLoadMoreWithNoMoreData();
    }
}
