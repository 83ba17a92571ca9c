/*
 * Shows a full-width, untitled dialog with a disclaimer rendered as HTML in a WebView and two
 * buttons, and stores the user's answer through SessionProvider. showDialog must run before any
 * click, because onClick closes the dialog it created. Each showDialog call builds a new dialog
 * and replaces the field. The no button saves false for the show-disclaimer flag and the yes
 * button saves true, and both close the dialog first.
 */
package com.briviro.movietrailers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.briviro.movietrailers.util.SessionProvider;

public class DisclaimerDialog implements View.OnClickListener {
    Context context;
    Dialog dialog;
    public DisclaimerDialog(Context context)
    {
        this.context=context;
    }
    public void showDialog()
    {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE );
        // setting content view
        dialog.setContentView( R.layout.dialog_disclaimer );
        //get <code>WindowManager.LayoutParams</code> from dialog
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

        //copy all attribute from dialog window to <code>WindowManager.LayoutParams</code>
        windowParams.copyFrom(dialog.getWindow().getAttributes());

        //set windows params to what you want it to be
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        //set the windows layout params to your dialog
        dialog.getWindow().setAttributes(windowParams);
        // The button and WebView lookups below search the content view set above, so they come
        // after setContentView.
        dialog.show();
        Button btn_yes=dialog.findViewById(R.id.btn_yes);
        Button btn_no=dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(this);
        btn_yes.setOnClickListener(this);

        WebView webView = dialog.findViewById(R.id.web_view);
        String summary = "<html style=\"align:justify;\"><b>Disclaimer</b> :We are not hosting any videos in our server. All the content shown in the application is available in free domain. We do not own the copyrights of the songs. Copyright of the songs belong to the owners. If you are the owner of any songs listed in our app and need it to be removed, Just send us an email on <b>support@contact.example</b>. We will remove it within 24 - 48 hours.</br></br>Thank you,</br>The App Team    </html>";
        // The markup is passed in directly, with the MIME type carrying the charset.
        webView.loadData(summary, "text/html; charset=utf-8", "UTF-8");



    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; a click from any other view falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_no:
                dialog.cancel();
                new SessionProvider(context).setShowDisclaimer(false);
                break;
            case R.id.btn_yes:
                dialog.cancel();
                new SessionProvider(context).setShowDisclaimer(true);
                break;
        }
    }
}
