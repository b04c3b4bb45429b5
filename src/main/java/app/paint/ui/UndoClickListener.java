/*
 * Closes the history menu, has ActivityMain's handler show the loading dialog with the chulizhong
 * text, then runs UndoThread on the menu.
 */
package app.paint.ui;

public final class UndoClickListener implements android.view.View.OnClickListener {

    public final app.paint.ui.ResetMenuPopup menu;

    public UndoClickListener(app.paint.ui.ResetMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public final void onClick(android.view.View view) {
        this.menu.dismiss();
        // The menu must be a HistoryMenu at runtime. The message carrying the chulizhong string
        // goes to the activity's handler before the thread starts.
        com.ixnelor.android.melnono.HistoryMenu task = (com.ixnelor.android.melnono.HistoryMenu) this.menu;
        android.os.Message message = new android.os.Message();
        // 201 is the code ActivityMain's handler answers by showing its loading dialog.
        message.arg1 = 201;
        message.obj = task.owner.activity.getResources().getString(com.ixnelor.android.melnono.R.string.chulizhong);
        task.owner.activity.handler.sendMessage(message);
        // Runs off the main thread; the loading dialog stays up until a 210 message cancels it.
        new com.ixnelor.android.melnono.UndoThread(task).start();
    }
}
