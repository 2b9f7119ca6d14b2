package com.belrefen.jrzp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrefen.jrzp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import backend.StandInServer;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static com.belrefen.jrzp.AppDriver.nextStarted;
import static com.belrefen.jrzp.AppDriver.saveToken;
import static com.belrefen.jrzp.AppDriver.startServer;
import static com.belrefen.jrzp.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerWebViewActivityNewCpaTest {
    private StandInServer server;
    private BannerWebViewActivityNewCpa activity;
    /**
     * The URL opened by the screen. The copied link and the shared URL are both compared against
     * it.
     */
    private String page;
    /**
     * This token is kept so that the injected JavaScript call can be compared with it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        token = server.login("13800000000");
        saveToken(token);
        page = server.baseUrl() + "/app/activity.html";
        // The "title" extra is the title that shares fall back on when the page gives none.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BannerWebViewActivityNewCpa.class)
                .putExtra("url", page).putExtra("title", "备考训练营");
        activity = Robolectric.buildActivity(BannerWebViewActivityNewCpa.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps one entry of the share menu. */
    private void share(int entry) {
        activity.findViewById(R.id.lin_right).performClick();
        // Each share() call opens the menu again, and the latest popup window is the one it just
        // showed, so the tap lands in that fresh menu.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(entry).performClick();
    }

    /** The page navigating to this link, as the WebView hands it to its client. */
    private void navigate(final String link) {
        WebView web = activity.findViewById(R.id.wb_home);
        // The client's method is called directly with a hand-built request that reports a
        // main-frame GET made with a user gesture and no headers. No page is loaded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(link); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void shareMenuSharesToWeChatAndCopiesTheLink() {
        share(R.id.tv_wx);
        // OnekeyShare.lastShown holds the last share that was shown, so each assertion reads back
        // what the tapped entry sent.
        assertEquals(Wechat.NAME, OnekeyShare.lastShown.platform);
        assertEquals("备考训练营", OnekeyShare.lastShown.title);
        assertEquals(page, OnekeyShare.lastShown.url);

        // The copy-link entry puts the page URL on the clipboard and shows a toast.
        share(R.id.tv_fzlj);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageShareDataGoesToMoments() {
        // The values are encoded with Uri.encode so that the Chinese text and the image URL
        // survive as query parameters. The registered share data then applies to the next share,
        // here to WechatMoments.
        navigate("js://activity_register_setWxShareData?imgUrl=" + Uri.encode(server.baseUrl() + "/static/ad.png")
                + "&title=" + Uri.encode("一起备考") + "&desc=" + Uri.encode("免费领讲义"));
        share(R.id.tv_pyq);
        assertEquals(WechatMoments.NAME, OnekeyShare.lastShown.platform);
        assertEquals("一起备考", OnekeyShare.lastShown.title);
        assertEquals("免费领讲义", OnekeyShare.lastShown.text);
        assertEquals(server.baseUrl() + "/static/ad.png", OnekeyShare.lastShown.imageUrl);
    }

    @Test
    public void shareWithoutATitleTakesTheScreensOwn() {
        // The link sets only a description, so the title taken below comes from the screen's
        // "title" extra.
        navigate("js://activity_register_setWxShareData?desc=" + Uri.encode("免费领讲义"));
        share(R.id.tv_wx);
        assertEquals("备考训练营", OnekeyShare.lastShown.title);

        // Without a title extra, a share still carries the page URL but has no title at all.
        activity = Robolectric.buildActivity(BannerWebViewActivityNewCpa.class, new Intent().putExtra("url", page)).setup().get();
        share(R.id.tv_pyq);
        assertEquals(page, OnekeyShare.lastShown.url);
        assertNull(OnekeyShare.lastShown.title);
    }

    @Test
    public void tokenIsHandedOnlyToPagesOfTheOpenedSite() {
        WebView web = activity.findViewById(R.id.wb_home);
        // This page is on another site, so nothing new is loaded and the last loaded URL stays the
        // opened page.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.example.com/elsewhere.html");
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // A different page on the opened site gets the token through a javascript: URL that wraps
        // it in single quotes.
        shadowOf(web).getWebViewClient().onPageFinished(web, server.baseUrl() + "/app/circle.html");
        assertEquals("javascript:setAndroidToken('" + token + "')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void pageAddWeChatLinkShowsTheAdvisorAndRecordsTheCopy() throws Exception {
        // The aid, origin and title arrive as link parameters. The dialog is shown later, so the
        // test waits for it to be showing.
        navigate("js://activity_register_showLiveCode?aid=7&origin=3&title=" + Uri.encode("添加老师领资料"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("添加老师领资料", ((TextView) popup.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("微信号：jrzp_tutor", ((TextView) popup.findViewById(R.id.tv_wechat)).getText().toString());

        // The dialog's button copies the ID shown, starts the LauncherUI component, and posts a
        // record to the server.
        popup.findViewById(R.id.tv_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("jrzp_tutor", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm.ui.LauncherUI", nextStarted(activity).getComponent().getClassName());
        waitUntil(() -> server.received.containsKey("POST /index/v1/livecode"));
        // The server keeps a list of form fields for each "METHOD path", and get(0) is the first
        // such POST.
        Map<String, String> copy = server.received.get("POST /index/v1/livecode").get(0);
        assertEquals("1", copy.get("id"));
        assertEquals("7", copy.get("aid"));
        assertEquals("3", copy.get("origin"));
        assertEquals("jrzp_tutor", copy.get("weixin"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longPressOnAnImageSavesItToTheGallery() throws Exception {
        // The permission is granted before the long press, so the save goes ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebView web = activity.findViewById(R.id.wb_home);
        // The hit test result tells the long-click listener that it is over an image with this
        // URL.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.baseUrl() + "/static/ad.png"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The save finishes off the main thread. The media-scan broadcast marks the end of it, and
        // idling the looper afterwards lets the success toast be posted.
        waitUntil(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The broadcast's data URI is the path of the saved file, and the file must be non-empty
        // inside a "savedimages" directory.
        File saved = new File(scan.getData().getPath());
        assertEquals("savedimages", saved.getParentFile().getName());
        assertTrue(saved.length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstImageSaveWaitsForTheStoragePermission() throws Exception {
        WebView web = activity.findViewById(R.id.wb_home);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.baseUrl() + "/static/ad.png"));
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Without the permission the activity asks for it first. After the request, one second of
        // real time plus an idle looper leaves room for any early save, and an empty broadcast
        // list shows that none happened.
        waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        Thread.sleep(1000);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission result is delivered directly, with request code 1 and a grant, in the way
        // the system would deliver it. The save that was held back then runs once.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }
}
