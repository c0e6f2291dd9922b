/*
 * Wraps a WebView with a numeric progress bar and an error panel, and routes every navigation
 * through its own client. Loading progress drives the bar, while a load error blanks the page and
 * shows the panel, whose buttons call a network helper or reload. After each page finishes, a
 * script reports the body height back. On API 17 and up it calls resize on the JavaScript object
 * named WebView; on older versions it uses a special URL caught in shouldOverrideUrlLoading. Both
 * paths end in resize, which stores the height and resizes the inner WebView. URLs with the
 * showImage prefix open an image preview instead of navigating.
 */
package com.fenbetor.android.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenbetor.android.R;
import com.fenbetor.android.utils.NetWorkUtil;
import com.fenbetor.android.utils.SystemUtil;
import com.fenbetor.android.widget.imagepreview.ImagePagerPreviewActivity;
import com.fenbetor.android.widget.progressbar.NumberProgressBar;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedWebView extends FrameLayout {
    private WebView mWebView = null;
    private NumberProgressBar progressBar = null;
    /**
     * Last height reported by the page script, in units that resize multiplies by display density;
     * 0 until the first report.
     */
    private int height;
    /**
     * Prefix of URLs that request an image preview; everything after it is parsed as JSON.
     */
    private static final String IAM_API_SHOWIMAGE = "ima-api:action=showImage&data=";
    boolean jsInterfaceBroken = false;
    private LinearLayout mLlytCheckNetwork,mLlytRefreshUrl;
    private RelativeLayout mLlytConnectError;
    /**
     * Kept for inflating, starting activities and posting to the UI thread; resize casts it to
     * Activity.
     */
    private Context context;

    private AdvancedWebView.OnPageFinishedListener mPageFinishedListener = null;

    public interface OnPageFinishedListener {
        void OnPageFinished();
    }

    public AdvancedWebView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Returns the height last reported through resize, or the WebView's own content height before
     * any report has arrived.
     */
    public int getContentHeight() {
        if (this.height == 0)
            return mWebView.getContentHeight();

        return this.height;
    }

    private void init() {
        // Remote debugging is switched on only for debuggable builds on API 19 and up.
        if (Build.VERSION.SDK_INT >= 19 && SystemUtil.isDebuggable(getContext())) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Inflation must come before the findViewById calls, which look up children of the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.webview_advanced, this);
        mWebView = (WebView) findViewById(R.id.webview_show);
        progressBar = (NumberProgressBar) findViewById(R.id.npbar_webview);
        mLlytConnectError = (RelativeLayout) findViewById(R.id.llyt_connect_error);
        mLlytCheckNetwork = (LinearLayout) findViewById(R.id.llyt_check_network);
        mLlytRefreshUrl = (LinearLayout) findViewById(R.id.llyt_refresh_url);
        mLlytCheckNetwork.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NetWorkUtil.checkNetworkConfig();

            }
        });

        mLlytRefreshUrl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reload undoes what onReceivedError hid: it hides the error panel and shows the
                // page and progress bar again.
                mWebView.reload();
                mLlytConnectError.setVisibility(GONE);
                mWebView.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
                                        public void onProgressChanged(WebView view, int progress) {
                                            super.onProgressChanged(view, progress);
                                            // At 100 the bar becomes INVISIBLE and keeps its
                                            // space, unlike the GONE used on error; any other
                                            // value updates it and shows it again.
                                            if (progress == 100) {
                                                progressBar.setVisibility(INVISIBLE);
                                            } else {
                                                progressBar.setProgress(progress);
                                                progressBar.setVisibility(VISIBLE);
                                            }
                                        }

                                    }
        );
        // Exposes this view to page scripts as window.WebView so the script from
        // requestContentResize can call resize; below API 17 the URL route is used instead.
        if (Build.VERSION.SDK_INT >= 17) {
            addJavascriptInterface(this, "WebView");
        }
        mWebView.setWebViewClient(new WebViewClient() {
                                      @Override
                                      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                          // Empties the page body through a script URL before
                                          // hiding the WebView and showing the error panel.
                                          view.loadUrl("javascript:document.body.innerHTML=\"\"");
                                          progressBar.setVisibility(GONE);
                                          mWebView.setVisibility(View.INVISIBLE);
                                          mLlytConnectError.setVisibility(VISIBLE);
                                      }

                                      @Override
                                      public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                          super.onPageStarted(view, url, favicon);
                                      }

                                      @Override
                                      public void onPageFinished(WebView view, String url) {
                                          super.onPageFinished(view, url);
                                          // Asks the page for its height after every load, then
                                          // notifies the listener; the height itself arrives later
                                          // through resize.
                                          requestContentResize();
                                          if (mPageFinishedListener != null) {
                                              mPageFinishedListener.OnPageFinished();
                                          }
                                      }

                                      @Override
                                      public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                          // Example:
                                          // ima-api:action=showImage&data={"index":1,"urls":"a.jpg,b.jpg"}
                                          // opens the preview at index 1 with two URLs. A missing
                                          // index becomes 0 through optInt, while a missing urls
                                          // key throws and is only logged.
                                          if (url.startsWith(IAM_API_SHOWIMAGE)) {
                                              url = url.substring(IAM_API_SHOWIMAGE.length());
                                              try {
                                                  JSONObject json = new JSONObject(url);
                                                  int idx = json.optInt("index");
                                                  String[] urls = json.getString("urls").split(",");
                                                  showImagePreview(context, idx, urls);
                                              } catch (JSONException e) {
                                                  e.printStackTrace();
                                              }
                                          } else if (url.contains("handlerresize")) {

                                              if (Build.VERSION.SDK_INT < 17) {
                                                  try {
                                                      StringTokenizer st = new StringTokenizer(url, ":");
                                                      st.nextToken();  // http
                                                      st.nextToken();  // //handlerresize
                                                      st.nextToken();  // webviewheight
                                                      String wHeight = st.nextToken();  // the height
                                                      resize(Integer.parseInt(wHeight));
                                                  } catch (NoSuchElementException e) {
                                                      e.printStackTrace();
                                                  } catch (NumberFormatException e) {
                                                      e.printStackTrace();
                                                  }
                                              }
                                          } else if (URLUtil.isValidUrl(url)) {
                                              // Valid URLs load in this same WebView; anything
                                              // else is offered to another app through
                                              // ACTION_VIEW, and a missing handler is only logged.
                                              view.loadUrl(url);
                                          } else {
                                              try {
                                                  context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                              } catch (ActivityNotFoundException e) {
                                                  e.printStackTrace();
                                              }
                                          }
                                          // Returning true for every URL means the WebView never
                                          // navigates on its own. A handlerresize URL on API 17
                                          // and up is simply dropped.
                                          return true;
                                      }
                                  }
        );

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    private void requestContentResize() {
        if (Build.VERSION.SDK_INT >= 17) {
            // The height is the body rect's top plus bottom, rounded up. On API 17 and up the
            // script calls resize on the interface object directly.
            mWebView.loadUrl("javascript:WebView.resize(Math.ceil(document.body.getBoundingClientRect().top+document.body.getBoundingClientRect().bottom))");
        } else {
            // Older versions navigate to this http URL carrying the height, which
            // shouldOverrideUrlLoading intercepts and parses.
            String handleGingerbreadStupidity = "javascript: window.location='http://handlerresize:webviewheight:'+Math.ceil(document.body.getBoundingClientRect().top+document.body.getBoundingClientRect().bottom);";
            mWebView.loadUrl(handleGingerbreadStupidity);
        }
    }


    public void setSupportZoom(boolean value) {
        mWebView.getSettings().setSupportZoom(value);
    }

    public void setBuiltInZoomControls(boolean value) {
        mWebView.getSettings().setBuiltInZoomControls(value);
    }

    public void setJavaScriptEnabled(boolean value) {
        mWebView.getSettings().setJavaScriptEnabled(value);
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // Every @JavascriptInterface method of the object becomes callable from page scripts under
        // the given name.
        mWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        // Does nothing below API 11.
        if (Build.VERSION.SDK_INT >= 11) mWebView.removeJavascriptInterface(name);

    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        // Below API 19 the script is not run and the callback is never called.
        if (Build.VERSION.SDK_INT >= 19) mWebView.evaluateJavascript(script, resultCallback);

    }

    public void setCacheMode(int cacheMode) {
        mWebView.getSettings().setCacheMode(cacheMode);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        // Replacing the client set in init also drops its error panel, height reporting and image
        // preview handling.
        mWebView.setWebViewClient(webViewClient);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public Boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void loadData(String data, String mimeType, String encoding) {
        // The null check is kept; in the shown constructors init always assigns the WebView first.
        if (mWebView != null)
            mWebView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (mWebView != null) mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public WebSettings getSettings() {
        return mWebView.getSettings();
    }

    public float getScale() {
        return mWebView.getScale();
    }

    public void setTextSizeForWebView(int fontSize) {
        // Levels 1 to 5 map to text zoom 85, 90, 100, 110 and 120 percent, followed by a new
        // height request. Example: level 4 at zoom 100 sets 110 and re-measures, while level 4
        // again returns early without re-measuring. A level outside 1 to 5 changes nothing but
        // still re-measures.
        if (Build.VERSION.SDK_INT >= 13) {
            switch (fontSize) {
                case 1:
                    if (mWebView.getSettings().getTextZoom() != 85) {
                        mWebView.getSettings().setTextZoom(85);
                    } else {
                        return;
                    }
                    break;
                case 2:
                    if (mWebView.getSettings().getTextZoom() != 90) {
                        mWebView.getSettings().setTextZoom(90);
                    } else {
                        return;
                    }
                    break;
                case 3:
                    if (mWebView.getSettings().getTextZoom() != 100) {
                        mWebView.getSettings().setTextZoom(100);
                    } else {
                        return;
                    }
                    break;
                case 4:
                    if (mWebView.getSettings().getTextZoom() != 110) {
                        mWebView.getSettings().setTextZoom(110);
                    } else {
                        return;
                    }
                    break;
                case 5:
                    if (mWebView.getSettings().getTextZoom() != 120) {
                        mWebView.getSettings().setTextZoom(120);
                    } else {
                        return;
                    }
                    break;
            }
            requestContentResize();
        }
    }

    public void showImagePreview(Context context, String[] image_urls) {
        ImagePagerPreviewActivity.showImagePrivew(context, 0, image_urls);
    }

    public void showImagePreview(Context context, int pos, String[] image_urls) {
        ImagePagerPreviewActivity.showImagePrivew(context, pos, image_urls);
    }

    @JavascriptInterface
    public void resize(int contentHeight) {
        // Page scripts call this off the UI thread, so the layout change is posted to the UI
        // thread of the Activity the context must be.
        final int height = contentHeight;
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                AdvancedWebView.this.height = height;
                // Width is the full screen width in pixels, and height is the reported value times
                // density, truncated. For example, 500 at density 2.0 gives 1000 px.
                AdvancedWebView.this.mWebView.setLayoutParams(new LayoutParams(AdvancedWebView.this.getResources().getDisplayMetrics().widthPixels, (int) (AdvancedWebView.this.height * AdvancedWebView.this.getResources().getDisplayMetrics().density)));
            }
        });
    }

    public void setOnPageFinishedListener(AdvancedWebView.OnPageFinishedListener mListener) {
        // Only one listener is kept, so a new one replaces the old and null clears it.
        mPageFinishedListener = mListener;
    }
}
