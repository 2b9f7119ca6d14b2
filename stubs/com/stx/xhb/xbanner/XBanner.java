// Stand-in for XBanner 1.6 (com.stx.xhb.xbanner): a ViewPager of pages inflated per model, bound and clicked by real index.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no auto play, looping or page indicator here, while the library's XBanner turns pages
 * on a timer by default.
 */
public class XBanner extends RelativeLayout {

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager mViewPager;
    private List<View> mPages = new ArrayList<>();
    private List<?> mModels = new ArrayList<>();
    private OnItemClickListener mListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Pages slide; Default is the ViewPager's own transition. */
    public void setPageTransformer(Transformer transformer) {
    }

    /** The tips are not shown. */
    public void setData(int layoutResId, final List<?> models, List<String> tips) {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            final View page = View.inflate(getContext(), layoutResId, null);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(XBanner.this, models.get(index), page, index);
                    }
                }
            });
            pages.add(page);
        }
        mModels = models;
        mPages = pages;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setBannerData(int layoutResId, List<? extends SimpleBannerInfo> models) {
        setData(layoutResId, models, null);
    }

    /** Binds every page of the current data through the adapter. */
    public void loadImage(XBannerAdapter adapter) {
        // Pages are bound once, when this is called, so a later setData needs another loadImage;
        // the library keeps the adapter and binds each page as the pager creates it.
        for (int i = 0; i < mPages.size(); i++) {
            adapter.loadBanner(this, mModels.get(i), mPages.get(i), i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
