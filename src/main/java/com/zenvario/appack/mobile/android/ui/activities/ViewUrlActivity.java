/*
 * Shows a web page inside the app. The caller passes a URL and a title as intent extras through
 * show, and the page loads in a WebView with JavaScript and built-in zoom enabled. While the page
 * loads, the header shows a formatted progress message and the window progress bar advances; when
 * loading completes, the header shows the given title. The header action button opens the same URL
 * in an external viewer through ACTION_VIEW.
 */
package com.zenvario.appack.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvario.appack.mobile.android.ui.R;
import com.zenvario.appack.mobile.android.ui.activities.Base.BaseActivity;

public class ViewUrlActivity extends BaseActivity
{
  public static final String VIEW_PAGE_TITLE = "view-page-title";
  public static final String VIEW_PAGE_URL = "view-page-url";
  private WebView _mainWebView;
  private String _progressMessage;
  private String _title;
  private String _url;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    _progressMessage = getString(R.string.gen_loading_progress);

    // Window features must be requested before setContentView adds content, which is why this call
    // sits between super.onCreate and setContentView.
    getWindow().requestFeature(Window.FEATURE_PROGRESS);
    setContentView(R.layout.view_url);
    getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);

    setHeader(true, false, true, false);
    setActionIcon(android.R.drawable.ic_menu_send);
    
  	Intent intent = getIntent();
  	
    // The chrome client attached here reads _title only in progress callbacks. Those start after
    // loadUrl in initWebView, and by then _title has been read from the intent.
    loadActivityViews();
    
    _title = intent.getStringExtra(VIEW_PAGE_TITLE);
    _url = intent.getStringExtra(VIEW_PAGE_URL);
    initWebView();    
  }
  
  private void initWebView() {
    _mainWebView.getSettings().setJavaScriptEnabled(true);
    
    _mainWebView.setWebViewClient(new WebViewClient()
    {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every followed link in this same WebView and returns true, so navigation stays on
        // this screen instead of passing to another app.
        view.loadUrl(url);
        return true;
      }
    });
    _mainWebView.loadUrl(_url);
  }
  
  @Override
  protected void onActionClick() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(_url));
    startActivity(intent);
  }
  
  private void loadActivityViews() {
    _mainWebView = (WebView) findViewById(R.id.index_main_web_view);
    _mainWebView.getSettings().setBuiltInZoomControls(true);
    _mainWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int progress) {
        // WebView progress runs from 0 to 100 and the window progress bar from 0 to 10000, hence
        // the factor of 100. At 42 the header shows the message formatted with 42 and the bar is
        // set to 4200.
        if (progress == 100) {
          setHeaderTitle(_title);
          setProgress(10000);
        }
        else {
          setHeaderTitle(String.format(_progressMessage, progress));
          setProgress(progress * 100);
        }
      }
    });
  }    

  /**
   * Starts ViewUrlActivity.
   *
   * @param parent Parent activity
   * @param url URL to show.
   * @param title Opened activity title.
   */
  public static void show(Activity parent, String url, String title) {
    Intent helpActivityStarter = new Intent(parent, ViewUrlActivity.class);
    helpActivityStarter.putExtra(VIEW_PAGE_URL, url);
    helpActivityStarter.putExtra(VIEW_PAGE_TITLE, title);
    parent.startActivity(helpActivityStarter);
  }
  
}
