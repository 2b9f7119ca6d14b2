/*
 * Renders a home feed as one scrolling list in which each element of the supplied list becomes one
 * section: an image banner, an icon menu grid, a live-broadcast carousel, a course grid, a
 * horizontal progress strip, or one of three category course lists. getItemViewType turns each
 * element's type string into an enum ordinal, onCreateViewHolder inflates a layout and holder
 * class for that ordinal, and onBindViewHolder picks its branch by holder class and fills the
 * section, usually by installing a freshly built nested adapter. Clicks start other activities,
 * fire analytics events, send form POSTs carrying the stored token, launch a mini program through
 * the WeChat open SDK, or log in to a live room through DWLive. The last-built nested adapters,
 * the menu column count and goalPosition are instance fields that every bind of the matching
 * section overwrites, so they only ever describe the most recently bound row of that kind.
 */
package com.belrefen.jrzp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.belrefen.ccbddemo.activity.LivePlayActivity;
import com.belrefen.jrzp.R;
import com.belrefen.jrzp.activity.AllClassActivityNewCpa;
import com.belrefen.jrzp.activity.BannerWebViewActivityNewCpa;
import com.belrefen.jrzp.activity.BroadcastActivityNewCpa;
import com.belrefen.jrzp.activity.NewAllClassActivityNewCpa;
import com.belrefen.jrzp.activity.NewClassDetailActivityCopy;
import com.belrefen.jrzp.activity.QuestionBankHomeActivity;
import com.belrefen.jrzp.activity.RequestInfoActivity;
import com.belrefen.jrzp.activity.SuperStudentShareActivity;
import com.belrefen.jrzp.beans.HomeAllTypeBeansNewCpa;
import com.belrefen.jrzp.utils.ScreenUtil;
import com.belrefen.jrzp.utils.ToastOrDialogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.squareup.picasso.Picasso;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each section row owns its own inner RecyclerView or XBanner, so the outer adapter only decides
 * which inner widget and adapter a row gets and what its header and "more" link do.
 */
public class HomeTypeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Opened once in the constructor and read only for the "token" entry, which goes into the
     * tokenId header of every statistics POST; a missing entry sends an empty header value.
     */
    SharedPreferences sharedPreferences;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Kept as the reference the caller passed, so getItemCount and every bind and click read the
     * caller's current list; element order is row order.
     */
    private List<HomeAllTypeBeansNewCpa> listData;
    /**
     * Holds the icon column count text of the most recently bound menu row; it is parsed into the
     * grid's span count in the same bind.
     */
    private String menuNumber;
    /**
     * Each of these six nested-adapter fields is replaced with a new instance whenever a row of
     * its kind is bound, so with two rows of one kind only the later-bound row's adapter stays in
     * the field.
     */
    private HomeRecyclerViewClassAdapter homeRecyclerViewClassAdapter;
    private HomeRecyclerViewMenuAdapterCopy homeRecyclerViewMenuAdapter;
    private HomeRecyclerViewProgressAdapter homeRecyclerViewProgressAdapter;
    private ClassMain1RecyclerViewAdapterCopy classMain1RecyclerViewAdapter;
    private ClassMain2RecyclerViewAdapterCopy classMain2RecyclerViewAdapter;
    private ClassMain3RecyclerViewAdapterCopy classMain3RecyclerViewAdapter;
    /**
     * Index the progress strip scrolls to after binding; shared by all progress rows and reset to
     * 0 at the start of each progress bind.
     */
    private int goalPosition = 0;

    /**
     * The ordinals of these constants are the int view types passed between getItemViewType and
     * onCreateViewHolder; both sides use ordinal(), so they stay in step if the constants are
     * reordered, while onCreateViewHolder sends any value it does not match to the eighth holder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_ONE,
        ITEM_TYPE_TWO,
        ITEM_TYPE_THREE,
        ITEM_TYPE_FOUR,
        ITEM_TYPE_FIVE,
        ITEM_TYPE_SIX,
        ITEM_TYPE_SEVEN,
        ITEM_TYPE_EIGHT
    }

    /**
     * Static user id copied into every LoginInfo built by doLiveLogin.
     */
    private static String userId = "YOUR_CC_USER_ID";
    /**
     * Group id for live login; doLiveLogin calls setGroupId only when this value is non-blank
     * after trimming, so whitespace alone counts as no group.
     */
    private static String mGroupId = "";


    /**
     * The context inflates layouts, opens preferences, loads images and starts every activity in
     * this class; intents are started on it with no extra flags.
     */
    public HomeTypeRecyclerViewAdapter(Context mContext, List<HomeAllTypeBeansNewCpa> listData) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.listData = listData;

        // Reads the same "userInfo" preference file that holds the token sent by the three
        // statistics methods.
        sharedPreferences = this.mContext.getSharedPreferences("userInfo", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Holder for the image banner row; its field is set by onCreateViewHolder after construction,
     * not by this constructor.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        XBanner xBanner;

        public ViewHolder1(View view) {

            super(view);
        }
    }

    /**
     * Holder for the icon menu row; the inner RecyclerView is found and stored by
     * onCreateViewHolder.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewHolder2(View view) {

            super(view);
        }
    }

    /**
     * Holder for the broadcast carousel row, with a header title, an optional "more" link and the
     * carousel itself.
     */
    class ViewHolder3 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAll;
        XBanner xBannerBd;

        public ViewHolder3(View view) {

            super(view);
        }
    }

    /**
     * Holders four to eight have identical fields and share one layout; they are separate classes
     * only so the instanceof chain in onBindViewHolder can tell the sections apart.
     */
    class ViewHolder4 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAll;
        RecyclerView recyclerView;

        public ViewHolder4(View view) {

            super(view);
        }
    }

    class ViewHolder5 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAll;
        RecyclerView recyclerView;

        public ViewHolder5(View view) {

            super(view);
        }
    }

    class ViewHolder6 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAll;
        RecyclerView recyclerView;

        public ViewHolder6(View view) {

            super(view);
        }
    }

    class ViewHolder7 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAll;
        RecyclerView recyclerView;

        public ViewHolder7(View view) {

            super(view);
        }
    }

    class ViewHolder8 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvAll;
        RecyclerView recyclerView;

        public ViewHolder8(View view) {

            super(view);
        }
    }

    /**
     * Each branch inflates without attaching to the parent, because RecyclerView adds the returned
     * view itself, then looks up the child views once so bind never searches the tree again.
     * Ordinals four to eight reuse the goodsclass layout, and any view type not matched earlier
     * falls into the final branch and gets a ViewHolder8.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_ONE.ordinal()) {
            final View view = inflater.inflate(R.layout.rv_item_home_type_banner, parent, false);
            ViewHolder1 holder = new ViewHolder1(view);
            holder.xBanner = view.findViewById(R.id.xbanner);
            return holder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_TWO.ordinal()) {
            final View view = inflater.inflate(R.layout.rv_item_home_type_icon, parent, false);
            ViewHolder2 holder = new ViewHolder2(view);
            holder.recyclerView = view.findViewById(R.id.recyclerView_item);
            return holder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_THREE.ordinal()) {
            final View view = inflater.inflate(R.layout.rv_item_home_type_bd_banner, parent, false);
            ViewHolder3 holder = new ViewHolder3(view);
            holder.tvTitle = view.findViewById(R.id.tv1);
            holder.tvAll = view.findViewById(R.id.tv_all1);
            holder.xBannerBd = view.findViewById(R.id.xbannerbd);
            return holder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_FOUR.ordinal()) {
            final View view = inflater.inflate(R.layout.rv_item_home_type_goodsclass, parent, false);
            ViewHolder4 holder = new ViewHolder4(view);
            holder.tvTitle = view.findViewById(R.id.tv1);
            holder.tvAll = view.findViewById(R.id.tv_all1);
            holder.recyclerView = view.findViewById(R.id.recyclerView_item);

            return holder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_FIVE.ordinal()) {
            final View view = inflater.inflate(R.layout.rv_item_home_type_goodsclass, parent, false);
            ViewHolder5 holder = new ViewHolder5(view);
            holder.tvTitle = view.findViewById(R.id.tv1);
            holder.tvAll = view.findViewById(R.id.tv_all1);
            holder.recyclerView = view.findViewById(R.id.recyclerView_item);
            return holder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_SIX.ordinal()) {
            final View view = inflater.inflate(R.layout.rv_item_home_type_goodsclass, parent, false);
            ViewHolder6 holder = new ViewHolder6(view);
            holder.tvTitle = view.findViewById(R.id.tv1);
            holder.tvAll = view.findViewById(R.id.tv_all1);
            holder.recyclerView = view.findViewById(R.id.recyclerView_item);
            return holder;
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_SEVEN.ordinal()) {
            final View view = inflater.inflate(R.layout.rv_item_home_type_goodsclass, parent, false);
            ViewHolder7 holder = new ViewHolder7(view);
            holder.tvTitle = view.findViewById(R.id.tv1);
            holder.tvAll = view.findViewById(R.id.tv_all1);
            holder.recyclerView = view.findViewById(R.id.recyclerView_item);
            return holder;

        } else {
            final View view = inflater.inflate(R.layout.rv_item_home_type_goodsclass, parent, false);
            ViewHolder8 holder = new ViewHolder8(view);
            holder.tvTitle = view.findViewById(R.id.tv1);
            holder.tvAll = view.findViewById(R.id.tv_all1);
            holder.recyclerView = view.findViewById(R.id.recyclerView_item);
            return holder;

        }
    }

    /**
     * The bind position is captured final by every listener and banner adapter created here, so
     * later clicks and page loads index listData with the position the row had when it was bound.
     * Each branch rebuilds its inner layout manager and adapter on every bind, so a recycled row
     * never keeps the previous row's content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder1) {//banner
            // Sets the banner height to half the screen width, a 2:1 frame; on a 1080-pixel-wide
            // screen the banner is 540 pixels tall.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenWidth(mContext) / 2);
            ((ViewHolder1) holder).xBanner.setLayoutParams(layoutParams);

            ((ViewHolder1) holder).xBanner.setPageTransformer(Transformer.Default);
            ((ViewHolder1) holder).xBanner.setData(R.layout.imageviewlayout, listData.get(position).getImgUrlData(), listData.get(position).getDesData());

            ((ViewHolder1) holder).xBanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position1) {
                    // position is the outer row and position1 the page inside the banner, so this
                    // reads the same URL list that was handed to setData for that page.
                    String imgUrl = listData.get(position).getImgUrlData().get(position1);

                    // fit() resizes the image to the ImageView's measured bounds; the request is
                    // tagged with this banner adapter instance.
                    Picasso.get()
                            .load(imgUrl)
                            .fit()
                            .tag(this)
                            .into((ImageView) view);

                }
            });

            ((ViewHolder1) holder).xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                // positionBan is the page index and is used to read bannerData and desData, so
                // both lists must line up with the image list entry for entry.
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int positionBan) {
                    // Sends a MobclickAgent event named "banner_title" whose single attribute is
                    // the clicked banner's description.
                    Map<String, Object> map = new HashMap<>();
                    map.put("banner_title", listData.get(position).getBannerData().get(positionBan).getDescription());
                    MobclickAgent.onEventObject(mContext, "banner_title", map);

                    // The click-count POST is sent before any navigation and for every jumpType,
                    // including values that then do nothing else.
                    statisticsBannerClick(listData.get(position).getBannerData().get(positionBan).getId());
                    // jumpType chooses the target. "1" and "3" both open the web page in the web
                    // view screen, "2" opens an in-app screen chosen by the URL field, and "4"
                    // launches a mini program. Any other value only logs the analytics event.
                    if (listData.get(position).getBannerData().get(positionBan).getJumpType().equals("1")) {
                        // The page title comes from desData rather than from the banner bean, so
                        // it is the same text the banner showed for that page.
                        Intent intent = new Intent(mContext, BannerWebViewActivityNewCpa.class);
                        intent.putExtra("url", listData.get(position).getBannerData().get(positionBan).getUrl());
                        intent.putExtra("title", listData.get(position).getDesData().get(positionBan));
                        mContext.startActivity(intent);
                    } else if (listData.get(position).getBannerData().get(positionBan).getJumpType().equals("3")) {
                        Intent intent = new Intent(mContext, BannerWebViewActivityNewCpa.class);
                        intent.putExtra("url", listData.get(position).getBannerData().get(positionBan).getUrl());
                        intent.putExtra("title", listData.get(position).getDesData().get(positionBan));
                        mContext.startActivity(intent);
                    } else if (listData.get(position).getBannerData().get(positionBan).getJumpType().equals("2")) {
                        // For jumpType "2" the URL field carries a screen code instead of an
                        // address; codes "2" to "7" each start one screen, and only code "7"
                        // passes data, the course id as "goodsId".
                        if (listData.get(position).getBannerData().get(positionBan).getUrl().equals("1")) {

                        } else if (listData.get(position).getBannerData().get(positionBan).getUrl().equals("2")) {
                            // Code "2" opens the broadcast list screen with no extras.
                            Intent intent = new Intent(mContext, BroadcastActivityNewCpa.class);
                            mContext.startActivity(intent);
                        } else if (listData.get(position).getBannerData().get(positionBan).getUrl().equals("3")) {
                            // Codes "3" to "6" likewise open a fixed screen with no extras.
                            Intent intent = new Intent(mContext, RequestInfoActivity.class);
                            mContext.startActivity(intent);
                        } else if (listData.get(position).getBannerData().get(positionBan).getUrl().equals("4")) {
                            Intent intent = new Intent(mContext, SuperStudentShareActivity.class);
                            mContext.startActivity(intent);
                        } else if (listData.get(position).getBannerData().get(positionBan).getUrl().equals("5")) {
                            Intent intent = new Intent(mContext, AllClassActivityNewCpa.class);
                            mContext.startActivity(intent);
                        } else if (listData.get(position).getBannerData().get(positionBan).getUrl().equals("6")) {
                            Intent intent = new Intent(mContext, QuestionBankHomeActivity.class);
                            mContext.startActivity(intent);
                        } else if (listData.get(position).getBannerData().get(positionBan).getUrl().equals("7")) {//7为跳转到课程详情
                            Intent intent = new Intent(mContext, NewClassDetailActivityCopy.class);
                            // getcId supplies the course id that the detail screen receives under
                            // "goodsId".
                            intent.putExtra("goodsId", listData.get(position).getBannerData().get(positionBan).getcId());
                            mContext.startActivity(intent);
                        }
                    } else if (listData.get(position).getBannerData().get(positionBan).getJumpType().equals("4")) {

                        // A new API object is created for every click using the app id string
                        // given here; no registration call is made before sendReq in this method.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");


                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        // The mini program identity comes from the banner's wxAppId, and the page
                        // path inside it comes from the banner's URL field.
                        req.userName = listData.get(position).getBannerData().get(positionBan).getWxAppId();
                        req.path = listData.get(position).getBannerData().get(positionBan).getUrl();
                        // The release type opens the published mini program.
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                        api.sendReq(req);
                        Log.d("jjj", "onItemClick: "+listData.get(position).getBannerData().get(positionBan).getWxAppId());
                    }
                }
            });
        } else if (holder instanceof ViewHolder2) {//menu
            // The icon column count comes from the row data as text and must parse as a positive
            // integer; Integer.valueOf throws on non-numeric text and GridLayoutManager rejects a
            // span count below 1. With "4", eight icons form two rows of four.
            menuNumber = listData.get(position).getIcoNumber();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, Integer.valueOf(menuNumber));
            ((ViewHolder2) holder).recyclerView.setLayoutManager(gridLayoutManager);
            // The menu data list for this row is passed straight into a new nested adapter.
            homeRecyclerViewMenuAdapter = new HomeRecyclerViewMenuAdapterCopy(mContext, listData.get(position).getHomeMenuBeansNewCpaData());
            ((ViewHolder2) holder).recyclerView.setAdapter(homeRecyclerViewMenuAdapter);

            homeRecyclerViewMenuAdapter.notifyDataSetChanged();

        } else if (holder instanceof ViewHolder3) {//broadcast
            ((ViewHolder3) holder).tvTitle.setText(listData.get(position).getTitle());

            // An empty "more" string hides the link with GONE, which also removes its space;
            // getMore must not return null, because equals is called on it.
            if (!listData.get(position).getMore().equals("")) {
                ((ViewHolder3) holder).tvAll.setText(listData.get(position).getMore());
                ((ViewHolder3) holder).tvAll.setVisibility(View.VISIBLE);
                ((ViewHolder3) holder).tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The NBS enter and exit calls bracket the click body so the
                        // instrumentation can time it; keep both around any new code added here.
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Intent intent = new Intent(mContext, BroadcastActivityNewCpa.class);
                        mContext.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                ((ViewHolder3) holder).tvAll.setVisibility(View.GONE);
            }


            ((ViewHolder3) holder).xBannerBd.setBannerData(R.layout.bd_banner, listData.get(position).getHomeBroadcastBannerBeansNewCpaData());
            ((ViewHolder3) holder).xBannerBd.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position1) {
                    // Child views are looked up on every page load, because XBanner hands back the
                    // page view inflated from bd_banner, not a holder.
                    TextView tv_bd_title = (TextView) view.findViewById(R.id.tv_bd_title);
                    RoundedImageView iv_bd_img = (RoundedImageView) view.findViewById(R.id.iv_bd_img);
                    TextView tv_bd_time = (TextView) view.findViewById(R.id.tv_bd_time);
                    TextView tv_bd_yy = (TextView) view.findViewById(R.id.tv_bd_yy);
                    // The image URL and the text fields below all come from the broadcast entry at
                    // the same page index position1.
                    String imgUrl = listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getImageUrl();
                    // Unlike the top banner, these requests are tagged with the context instead of
                    // the banner adapter.
                    Picasso.get()
                            .load(imgUrl)
                            .fit()
                            .tag(mContext)
                            .into(iv_bd_img);

                    tv_bd_title.setText(listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getTitle());
                    tv_bd_time.setText(listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getStartTime());
                    // The live tag selects the status label: the first tag value shows that label
                    // and makes it non-clickable, the "not started" value shows one of two booking
                    // labels, and every other tag shows the replay label and also makes it
                    // non-clickable.
                    if (listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getLiveTag().equals("直播中")) {
                        tv_bd_yy.setText("直播中");
                        tv_bd_yy.setClickable(false);
                    } else if (listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getLiveTag().equals("未开始")) {
                        // isYy "1" selects the booked label; any other value, including an empty
                        // string, selects the booking label.
                        if(listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getIsYy().equals("1")){
                            tv_bd_yy.setText("已预约");
                        }else {
                            tv_bd_yy.setText("预约");
                        }
                    } else {
                        tv_bd_yy.setText("回放");
                        tv_bd_yy.setClickable(false);
                    }

                }
            });


            ((ViewHolder3) holder).xBannerBd.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, final int position1) {

                    // Sends a "home_bdbanner" analytics event whose attribute is the clicked
                    // broadcast's title.
                    Map<String, Object> map = new HashMap<>();
                    map.put("home_bdbanner", listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getTitle());
                    MobclickAgent.onEventObject(mContext,"home_bdbanner",map);

                    // Click routing uses the same tags as the label: a not-started entry opens its
                    // activity page, a replay entry opens its recording, and any other tag,
                    // including the live one, goes to live-room login.
                    if (listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getLiveTag().equals("未开始")) {
                        Intent intent = new Intent(mContext, BannerWebViewActivityNewCpa.class);
                        intent.putExtra("url", listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getActUrl());
                        intent.putExtra("title", listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getTitle());
                        mContext.startActivity(intent);

                    } else if (listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getLiveTag().equals("回放")) {

                        // The replay count is posted before backUrl is checked, so a click is
                        // counted even when only the no-replay toast appears.
                        unBaoMingStatistics(listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getId());
                        // An empty backUrl means nothing can be played, so a short toast is shown
                        // instead of opening the web view.
                        if (listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getBackUrl().equals("")) {
                            ToastOrDialogUtils.showToastShort(mContext, "暂无回放");
                        } else {
                            Intent intent = new Intent(mContext, BannerWebViewActivityNewCpa.class);
                            intent.putExtra("title", listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getTitle());
                            intent.putExtra("url", listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getBackUrl());
                            mContext.startActivity(intent);

                        }

                    } else {

                        // The same statistics call runs for live entries before login starts.
                        unBaoMingStatistics(listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getId());
                        // Uses the entry's room id and user name; on a successful login
                        // doLiveLogin starts the play screen.
                        doLiveLogin(mContext, listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getRoomId(), listData.get(position).getHomeBroadcastBannerBeansNewCpaData().get(position1).getUserName());
                    }
                }
            });
        } else if (holder instanceof ViewHolder4) {//goodsclass
            ((ViewHolder4) holder).tvTitle.setText(listData.get(position).getTitle());
            if (!listData.get(position).getMore().equals("")) {
                ((ViewHolder4) holder).tvAll.setText(listData.get(position).getMore());
                ((ViewHolder4) holder).tvAll.setVisibility(View.VISIBLE);
                ((ViewHolder4) holder).tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        // The "more" link of this course section opens the full course list with
                        // no extras.
                        Intent intent = new Intent(mContext, AllClassActivityNewCpa.class);
                        mContext.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                ((ViewHolder4) holder).tvAll.setVisibility(View.GONE);

            }

            // Two fixed columns; six courses fill three rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            ((ViewHolder4) holder).recyclerView.setLayoutManager(gridLayoutManager);
            // The section title is passed to the nested adapter along with the course list.
            homeRecyclerViewClassAdapter = new HomeRecyclerViewClassAdapter(mContext, listData.get(position).getHomeClassBeansNewCpaData(), listData.get(position).getTitle());
            ((ViewHolder4) holder).recyclerView.setAdapter(homeRecyclerViewClassAdapter);

            homeRecyclerViewClassAdapter.notifyDataSetChanged();

        } else if (holder instanceof ViewHolder5) {//progress
            ((ViewHolder5) holder).tvTitle.setText(listData.get(position).getTitle());
            if (!listData.get(position).getMore().equals("")) {
                ((ViewHolder5) holder).tvAll.setText(listData.get(position).getMore());
                ((ViewHolder5) holder).tvAll.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder5) holder).tvAll.setVisibility(View.GONE);
            }

            // Leaves goalPosition at the last index whose isArrive is "2", or 0 if nothing matches;
            // it is reset first because the field is shared by every row.
            goalPosition = 0;
            // Example: isArrive values "1", "2", "2", "1" leave goalPosition at 2.
            for (int i = 0; i < listData.get(position).getHomeProgressBeansNewCpaData().size(); i++) {
                if ((listData.get(position).getHomeProgressBeansNewCpaData().get(i).getIsArrive()).equals("2")) {
                    goalPosition = i;
                }
            }

            // A horizontal linear layout lets the progress items scroll sideways in a single row.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            ((ViewHolder5) holder).recyclerView.setLayoutManager(linearLayoutManager);
            // New progress adapter for this row's items; the scroll below needs the adapter in
            // place first, or there is nothing to scroll to.
            homeRecyclerViewProgressAdapter = new HomeRecyclerViewProgressAdapter(mContext, listData.get(position).getHomeProgressBeansNewCpaData());
            ((ViewHolder5) holder).recyclerView.setAdapter(homeRecyclerViewProgressAdapter);

            homeRecyclerViewProgressAdapter.notifyDataSetChanged();

            // With the example above, the strip scrolls to index 2; when no item has "2",
            // goalPosition stays 0 and the strip remains at its start.
            for (int i = 0; i < listData.get(position).getHomeProgressBeansNewCpaData().size(); i++) {
                if ((listData.get(position).getHomeProgressBeansNewCpaData().get(i).getIsArrive()).equals("2")) {
                    goalPosition = i;
                }
            }
            ((ViewHolder5) holder).recyclerView.scrollToPosition(goalPosition);

        } else if (holder instanceof ViewHolder6) {//goodsclass
            ((ViewHolder6) holder).tvTitle.setText(listData.get(position).getTitle());
            // This section's "more" link, and those of the next two sections, send the row's title
            // as "name" and its id as "categoryId", so the list screen opens on this category.
            if (!listData.get(position).getMore().equals("")) {
                ((ViewHolder6) holder).tvAll.setText(listData.get(position).getMore());
                ((ViewHolder6) holder).tvAll.setVisibility(View.VISIBLE);
                ((ViewHolder6) holder).tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Intent intent = new Intent(mContext, NewAllClassActivityNewCpa.class);
                        intent.putExtra("name", listData.get(position).getTitle());
                        intent.putExtra("categoryId", listData.get(position).getId());
                        mContext.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                ((ViewHolder6) holder).tvAll.setVisibility(View.GONE);
            }


            // Category courses for this section are shown in a two-column grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
            ((ViewHolder6) holder).recyclerView.setLayoutManager(gridLayoutManager);
            // getGoodslistBeanNewCpas supplies the course list for each of the three category
            // sections; only the nested adapter class and layout manager differ between them.
            classMain1RecyclerViewAdapter = new ClassMain1RecyclerViewAdapterCopy(mContext, listData.get(position).getGoodslistBeanNewCpas());
            ((ViewHolder6) holder).recyclerView.setAdapter(classMain1RecyclerViewAdapter);
            classMain1RecyclerViewAdapter.notifyDataSetChanged();
        } else if (holder instanceof ViewHolder7) {//goodsclass
            ((ViewHolder7) holder).tvTitle.setText(listData.get(position).getTitle());
            if (!listData.get(position).getMore().equals("")) {
                ((ViewHolder7) holder).tvAll.setText(listData.get(position).getMore());
                ((ViewHolder7) holder).tvAll.setVisibility(View.VISIBLE);
                ((ViewHolder7) holder).tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Intent intent = new Intent(mContext, NewAllClassActivityNewCpa.class);
                        intent.putExtra("name", listData.get(position).getTitle());
                        intent.putExtra("categoryId", listData.get(position).getId());
                        mContext.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                ((ViewHolder7) holder).tvAll.setVisibility(View.GONE);
            }


            // This category section uses a vertical single-column list instead of a grid.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ((ViewHolder7) holder).recyclerView.setLayoutManager(linearLayoutManager);
            classMain2RecyclerViewAdapter = new ClassMain2RecyclerViewAdapterCopy(mContext, listData.get(position).getGoodslistBeanNewCpas());
            ((ViewHolder7) holder).recyclerView.setAdapter(classMain2RecyclerViewAdapter);
            classMain2RecyclerViewAdapter.notifyDataSetChanged();
        } else if (holder instanceof ViewHolder8) {//goodsclass
            ((ViewHolder8) holder).tvTitle.setText(listData.get(position).getTitle());
            if (!listData.get(position).getMore().equals("")) {
                ((ViewHolder8) holder).tvAll.setText(listData.get(position).getMore());
                ((ViewHolder8) holder).tvAll.setVisibility(View.VISIBLE);
                ((ViewHolder8) holder).tvAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        Intent intent = new Intent(mContext, NewAllClassActivityNewCpa.class);
                        intent.putExtra("name", listData.get(position).getTitle());
                        intent.putExtra("categoryId", listData.get(position).getId());
                        mContext.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            } else {
                ((ViewHolder8) holder).tvAll.setVisibility(View.GONE);
            }


            // Same vertical list arrangement as the previous section, with its own nested adapter
            // class.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            ((ViewHolder8) holder).recyclerView.setLayoutManager(linearLayoutManager);
            classMain3RecyclerViewAdapter = new ClassMain3RecyclerViewAdapterCopy(mContext, listData.get(position).getGoodslistBeanNewCpas());
            ((ViewHolder8) holder).recyclerView.setAdapter(classMain3RecyclerViewAdapter);
            classMain3RecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Row count is the list size at call time; rows added to or removed from the list appear only
     * after the caller notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Maps the type strings "1" to "5" to the first five constants, "101" to the sixth and "102"
     * to the seventh; any other string, for example "103" or "", becomes the eighth. Example:
     * "101" gives ITEM_TYPE_SIX, which onCreateViewHolder turns into a ViewHolder6 two-column
     * grid. A null type throws, because equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {

        String type = listData.get(position).getType();
        if (type.equals("1")) {
            return ITEM_TYPE.ITEM_TYPE_ONE.ordinal();
        } else if (type.equals("2")) {
            return ITEM_TYPE.ITEM_TYPE_TWO.ordinal();
        } else if (type.equals("3")) {
            return ITEM_TYPE.ITEM_TYPE_THREE.ordinal();
        } else if (type.equals("4")) {
            return ITEM_TYPE.ITEM_TYPE_FOUR.ordinal();
        } else if (type.equals("5")) {
            return ITEM_TYPE.ITEM_TYPE_FIVE.ordinal();
        } else if (type.equals("101")) {
            return ITEM_TYPE.ITEM_TYPE_SIX.ordinal();
        } else if (type.equals("102")) {
            return ITEM_TYPE.ITEM_TYPE_SEVEN.ordinal();
        } else {
            return ITEM_TYPE.ITEM_TYPE_EIGHT.ordinal();
        }
    }

    /**
     * Sends the banner id as form field "adid" with the token header, using 10-second connect,
     * read and write timeouts; failures are silently dropped and a successful reply is parsed only
     * so it can be logged.
     */
    private void statisticsBannerClick(String bannerId) {

        OkHttpUtils.post().url("https://api.example/index/v1/appad").addHeader("tokenId", sharedPreferences.getString("token", "")).addParams("adid", bannerId).tag(this)
                .build().connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            // Parses the reply through the NBS wrapper; a body that is not JSON
                            // raises JSONException, which is caught and printed, so the click flow
                            // is never interrupted.
                            jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d("", "statisticsBannerClick12: +" + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same request pattern as statisticsBannerClick, posting the icon id as "navid" to the nav
     * endpoint.
     */
    private void statisticsClickIcon(String iconId) {

        OkHttpUtils.post().url("https://api.example/index/v1/nav").addHeader("tokenId", sharedPreferences.getString("token", "")).addParams("navid", iconId).tag(this)
                .build().connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d("", "statisticsClickIcon: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the broadcast id as "id" with "origin" fixed at "2"; unlike the other two statistics
     * calls, a network failure is logged with its message.
     */
    private void unBaoMingStatistics(String liveId) {

        OkHttpUtils.post().url("https://api.example/index/v1/activity").addHeader("tokenId", sharedPreferences.getString("token", ""))
                .addParams("id", liveId).addParams("origin", "2").tag(this).build().connTimeOut(10000L)
                .readTimeOut(10000L)
                .writeTimeOut(10000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("", "unBaoMingStatistics1: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = NBSJSONObjectInstrumentation.init(response);
                            Log.d("", "unBaoMingStatistics2: " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Static, so it reads only its arguments and the static user and group ids, never adapter
     * state. It fills a LoginInfo, registers a listener together with it on the DWLive singleton,
     * then starts login; a successful login opens LivePlayActivity with no extras, while a login
     * exception is ignored and nothing is shown.
     */
    static void doLiveLogin(final Context mContext, String roomId, String userName) {
        // 创建登录所需参数对象
        LoginInfo loginInfo = new LoginInfo();
        // Room and viewer name come from the clicked broadcast entry; user id and viewer token are
        // fixed values.
        loginInfo.setRoomId(roomId);
        loginInfo.setUserId(userId);
        loginInfo.setViewerName(userName);
        loginInfo.setViewerToken("123");
        // 当有分组id时设置该项
        if (!"".equals(mGroupId.trim())) {
            loginInfo.setGroupId(mGroupId);
        }
        // 配置登录，在startLogin之前调用
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
                // The play screen gets no room data in its intent.
                Intent intent = new Intent(mContext, LivePlayActivity.class);
                mContext.startActivity(intent);
            }

            @Override
            public void onException(DWLiveException e) {

            }
        }, loginInfo);
        // 开始登录
        DWLive.getInstance().startLogin();
    }

    /**
     * Checks the response type before casting, so responses other than a mini program launch are
     * ignored; for a launch, the extMsg text returned by the mini program is only logged.
     */
    public void onResp(BaseResp resp) {
        // 19: 小程序返回应用
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp res = (WXLaunchMiniProgram.Resp) resp;
            String extraData = res.extMsg;
            Log.d("", "onResp1: "+extraData);
        }
    }
}
