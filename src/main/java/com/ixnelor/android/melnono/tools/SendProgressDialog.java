/*
 * A LoadingDialog tied to SendFilesActivity whose back-press handling simply defers to
 * LoadingDialog.
 */
package com.ixnelor.android.melnono.tools;

import app.util.LoadingDialog;

public final class SendProgressDialog extends LoadingDialog {
    public SendProgressDialog(SendFilesActivity context) {
        super(context);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
