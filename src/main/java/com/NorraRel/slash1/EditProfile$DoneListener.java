/*
 * Done button of EditProfile: resets the updated flag, shows a blocking progress dialog and starts
 * a new EditProfile$SetNickTask.
 */
package com.NorraRel.slash1;

import android.app.ProgressDialog;
import android.view.View;

class EditProfile$DoneListener implements View.OnClickListener 
{
    final private EditProfile activity;
    
    /*package*/ EditProfile$DoneListener(EditProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Cleared before each task starts, so the flag reflects only the run begun here.
        activity.updated = false;
        EditProfile$SetNickTask svt = new EditProfile$SetNickTask(activity);
        // The dialog is stored on the activity before execute, so the task can reach it once
        // started.
        activity.progressDialog = ProgressDialog.show(
                activity.context, "Please Wait", "Be patient! Retrieving data ...");
        svt.execute();
    }
}
