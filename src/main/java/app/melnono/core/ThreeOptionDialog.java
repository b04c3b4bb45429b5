/*
 * The base for a dialog built from the dialog_three_option layout. Each of its three text buttons
 * shows one constructor string, and its click goes to a listener that holds this dialog.
 */
package app.melnono.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixnelor.android.melnono.R;

/**
 * Three answers to one question. Each answer's button closes the dialog and passes its index (0, 1
 * or 2) to onOptionSelected.
 */
public abstract class ThreeOptionDialog extends Dialog {
    public ThreeOptionDialog(Context context, String option0, String option1, String option2) {
        super(context);
        setContentView(R.layout.dialog_three_option);
        // findViewById searches the content view, so setContentView has to come first. A layout
        // without these ids leaves button null, and setText throws.
        TextView button = (TextView) findViewById(R.id.option0button);
        button.setText(option0);
        button.setOnClickListener(new DialogOption0Listener(this));
        button = (TextView) findViewById(R.id.option1button);
        button.setText(option1);
        button.setOnClickListener(new DialogOption1Listener(this));
        button = (TextView) findViewById(R.id.option2button);
        button.setText(option2);
        button.setOnClickListener(new DialogOption2Listener(this));
    }

    /**
     * Subclasses put the action for each answer here, in the order of the constructor's strings.
     */
    public abstract void onOptionSelected(int option);
}
