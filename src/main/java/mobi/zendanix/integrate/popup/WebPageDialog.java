/*
 * Pages through a list of web addresses in one WebView, one address at a time, under a title bar
 * whose close icon dismisses the dialog. setUrls must run before the first show(), because the
 * first show() runs onCreate, which loads urls.get(0) and prints the counter. pageIndex is 1-based
 * and appears as "index/size". The << and >> links move it within 1..size and load
 * urls.get(pageIndex - 1). The window is full-screen, transparent and not closed by an outside
 * touch; the back key dismisses it.
 */
package mobi.zendanix.integrate.popup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import java.util.List;

import mobi.zendanix.integrate.listener.LoginResultListener;
import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.util2.DensityUtils;
import mobi.zendanix.integrate.util2.ResourceHelper;
import mobi.zendanix.integrate.ui.ContentLayoutBuilder;
import mobi.zendanix.integrate.ui.TitleBar;

/**
 * 显示网页的对话框
 */
public class WebPageDialog extends Dialog {

    private Activity activity;
    private ResourceHelper helper;
    private List<String> urls;
    private WebView webView;
    private TextView prevView;
    private TextView nextView;
    private TextView pageView;

    /**
     * Page number, counted from 1; the address shown is urls.get(pageIndex - 1).
     */
    private int pageIndex = 1;

    public WebPageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // The helper is built here so initLayout can hand it to TitleBar.buildView.
        this.helper = new ResourceHelper(activity);
    }

    /**
     * Resets to the first page and returns this for chaining; the list must hold at least one
     * address, since show and onCreate read urls.get(0).
     */
    public WebPageDialog setUrls(List<String> urls) {
        this.urls = urls;
        this.pageIndex = 1;
        return this;
    }

    @Override
    public void show() {
        // The first call runs onCreate, so pageView and webView exist after this line.
        super.show();
        pageView.setText(pageIndex + "/" + urls.size());
        if (webView != null) {
            webView.loadUrl(this.urls.get(0));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initLayout();
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Must be requested before initLayout adds content.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Plain assignment leaves FLAG_FULLSCREEN as the only window flag.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void initLayout() {
        LinearLayout contentLayout = new ContentLayoutBuilder().createLayout(activity,this,2);
        String rightDrawable = "zendanix_close.png";
        TitleBar dialogTitle = new TitleBar()
                .setTitle(ResourceHelper.getString(activity, "push_message_title"))
                .setSlideEnabled(false)
                .setRightDrawable(rightDrawable)
                .setTitleListener(new LoginResultListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onClose() {
                        WebPageDialog.this.dismiss();
                    }
                });
        RelativeLayout topBar = dialogTitle.buildView(activity, helper,false,true);

        webView = new WebView(activity);
        LinearLayout.LayoutParams webViewParams;
        // LANDSCAPE gets a 210 dp page. Any other value gets 248 dp.
        if (Constants.SCREENT_ORIENT == Constants.LANDSCAPE){
            webViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(activity, 210));
        } else {
            webViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dpToPx(activity, 248));
        }

        webView.setLayoutParams(webViewParams);
        // With a plain WebViewClient set, links that are followed load inside this WebView instead
        // of leaving for another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(this.urls.get(0));

        contentLayout.addView(topBar);
        contentLayout.addView(webView);

        LinearLayout pageLayout = new LinearLayout(activity);
        pageLayout.setOrientation(LinearLayout.HORIZONTAL);
        pageLayout.setPadding(0, 0, 0, 0);
        // The row is right-aligned, so the counter and arrows sit at the bottom right with 20 dp
        // left, 10 dp right and 10 dp bottom margins.
        pageLayout.setGravity(Gravity.RIGHT);
        LinearLayout.LayoutParams pageLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pageLayoutParams.setMargins(DensityUtils.dpToPx(activity, 20), 0, DensityUtils.dpToPx(activity, 10), DensityUtils.dpToPx(activity, 10));

        prevView = new TextView(activity);
        prevView.setText("<<");
        prevView.setTextColor(Color.parseColor(Constants.COLOR.BLUE));

        pageView = new TextView(activity);
        pageView.setTextColor(Color.parseColor(Constants.COLOR.BLACK));
        pageView.setText(pageIndex + "/" + urls.size());
        pageView.setPadding(DensityUtils.dpToPx(activity,5),0,DensityUtils.dpToPx(activity,5),0);

        nextView = new TextView(activity);
        nextView.setText(">>");
        nextView.setTextColor(Color.parseColor(Constants.COLOR.BLUE));

        pageLayout.addView(prevView);
        pageLayout.addView(pageView);
        pageLayout.addView(nextView);
        contentLayout.addView(pageLayout,pageLayoutParams);

        prevView.setOnClickListener(prevListener);
        nextView.setOnClickListener(nextListener);
    }

    /**
     * With three addresses on page 2, a click moves to page 1, shows "1/3" and loads urls.get(0);
     * on page 1 nothing happens.
     */
    private View.OnClickListener prevListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pageIndex != 1) {
                pageIndex--;
                pageView.setText(pageIndex + "/" + urls.size());
                webView.loadUrl(urls.get(pageIndex - 1));
            }
        }
    };

    /**
     * With three addresses on page 2, a click moves to page 3, shows "3/3" and loads urls.get(2);
     * on the last page nothing happens.
     */
    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pageIndex != urls.size()) {
                pageIndex++;
                pageView.setText(pageIndex + "/" + urls.size());
                webView.loadUrl(urls.get(pageIndex - 1));
            }
        }
    };

    @Override
    public void onBackPressed() {
        WebPageDialog.this.dismiss();
    }
}
