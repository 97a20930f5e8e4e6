/*
 * Shows either a remote page or a raw HTML resource in a frameless dialog, which closes from its
 * button or when a network-loss event arrives on the bus. The static factories store the URL, the
 * raw resource id and the transparency flag in the arguments Bundle, which the framework keeps
 * across re-creation. onCreate picks the style, and onCreateView injects the views and loads the
 * content. Bus registration lasts from onResume to onPause. The create and dismiss helpers share
 * the fragment tag "webViewDialog".
 */
package com.pelrevel.phone.fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.Views;

import com.pelrevel.phone.R;
import com.pelrevel.phone.events.LossOfNetworkEvent;
import com.pelrevel.phone.utils.BusProvider;
import com.pelrevel.phone.utils.IOUtils;
import com.squareup.otto.Subscribe;

import java.net.URL;

public class WebViewDialog extends DialogFragment {
    private static final String TAG = WebViewDialog.class.getCanonicalName();

    protected WebView webView;
    protected Button dismissButton;
    
    /**
     * Builds a dialog for a URL; the raw resource id is stored as -1, which the getter reads as
     * absent.
     */
    public static WebViewDialog newInstance(final boolean isSemiTransparent, URL url) {
        WebViewDialog dialog = new WebViewDialog();
        Bundle args = new Bundle();
        // The Bundle must be attached before the setters run, because every setter writes into
        // getArguments().
        dialog.setArguments(args);
        dialog.setURL(url.toString());
        dialog.setRawResourceId(-1);
        dialog.setIsSemiTransparent(isSemiTransparent);
        return(dialog);
    }
    
    /**
     * Builds a dialog for a raw resource; the URL is stored as null so loadContent falls through
     * to the resource.
     */
    public static WebViewDialog newInstance(final boolean isSemiTransparent, int rawResourceId) {
        WebViewDialog dialog = new WebViewDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.setURL(null);
        dialog.setRawResourceId(rawResourceId);
        dialog.setIsSemiTransparent(isSemiTransparent);
        return(dialog);
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 lets the platform pick its default theme for the no-frame style; only the
        // semi-transparent variant supplies its own theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, (getIsSemiTransparent())?R.style.Pelrevel_Theme_SemiTransparent:0);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_webview, container, false);
        Views.inject(this, rootView);
        
        // Returning false keeps link navigation inside this WebView instead of handing the URL to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        loadContent();

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return rootView;
    }
    
    /**
     * A stored URL takes precedence over a raw resource id.
     */
    private void loadContent() {
        if(getURL() != null) {
            webView.loadUrl(getURL());
        } else if(getRawResourceId() > -1){
            loadRawResource(getRawResourceId());
        }
    }
    
    private void loadRawResource(int rawResourceId) {
        String data = IOUtils.getRawContentAsString(getActivity(), rawResourceId);
        // The asset base URL lets relative links in the HTML resolve to files under the app's
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed means network-loss events reach this dialog only while it
        // is in the foreground.
        BusProvider.getInstance().register(this);
    }
    
    /**
     * Delivered by the bus while the dialog is registered; it closes the dialog when connectivity
     * is lost.
     */
    @Subscribe
    public void onLossOfNetworkEvent(LossOfNetworkEvent lossOfNetworkEvent) {
        dismiss();
    }
    
    private boolean getIsSemiTransparent() {
        return getArguments().getBoolean("isSemiTransparent", false);
    }

    private void setIsSemiTransparent(boolean isSemiTransparent) {
        getArguments().putBoolean("isSemiTransparent", isSemiTransparent);
    }

    private synchronized String getURL() {
        return getArguments().getString("url");
    }

    private synchronized void setURL(String url) {
        getArguments().putString("url", url);
    }

    /**
     * Returns null for any stored value below 0 and the boxed id otherwise; for example, -1 gives
     * null and 5 gives 5.
     */
    private synchronized Integer getRawResourceId() {
        Integer rawResourceId = null;
        int tempInt = getArguments().getInt("rawResourceId", -1);
        if(tempInt > -1) {
            rawResourceId = new Integer(tempInt);
        }
        return rawResourceId;
    }

    private synchronized void setRawResourceId(int rawResourceId) {
        getArguments().putInt("rawResourceId", rawResourceId);
    }
    
    public static void createWebViewDialog(Activity activity, boolean isSemiTransparent, URL url) {
        WebViewDialog webViewDialog = WebViewDialog.newInstance(isSemiTransparent, url);
        webViewDialog.show(activity.getFragmentManager(), "webViewDialog");
    }

    public static void createWebViewDialog(Activity activity, boolean isSemiTransparent, int rawResourceId) {
        WebViewDialog webViewDialog = WebViewDialog.newInstance(isSemiTransparent, rawResourceId);
        webViewDialog.show(activity.getFragmentManager(), "webViewDialog");
    }
    
    /**
     * Looks the dialog up by the tag used in createWebViewDialog and does nothing when none is
     * showing.
     */
    public static void dismissWebViewDialog(Activity activity) {
        Fragment prev = activity.getFragmentManager().findFragmentByTag("webViewDialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
    }
}
