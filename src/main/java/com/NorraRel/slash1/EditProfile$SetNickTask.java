/*
 * Submits the typed nickname off the UI thread and then reports the outcome in the status view: 1
 * means the request failed, 0 with updated still false means the server refused the nick, and 0
 * with updated set means success.
 */
package com.NorraRel.slash1;

import android.graphics.Color;
import android.os.AsyncTask;

class EditProfile$SetNickTask extends AsyncTask<String[], Void, Integer> 
{
    final private EditProfile activity;

    /*package*/ EditProfile$SetNickTask(EditProfile activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String[]... params) {
        return doSubmit(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showResult(result);
    }

    protected Integer doSubmit(String[]... params) {
        String nick = activity.nickField.getText().toString().trim();
        try {
            activity.submitNick(nick);
        } catch (Exception e) {
            // Any exception from submitNick, including its rethrown network failure, maps to 1.
            return 1;
        }
        return 0;
    }

    protected void showResult(Integer result) {
        // Dismissed on the UI thread in every outcome, so the dialog must be set before the task
        // runs.
        activity.progressDialog.dismiss();
        if (result != 0) {
            activity.statusView.setText("Can not reach the server! try again later!");
            activity.statusView.setTextColor(Color.RED);
        } else if (activity.updated == false) {
            String nick = activity.nickField.getText().toString().trim();
            activity.statusView.setText(nick + " is not available! try another one!");
            activity.statusView.setTextColor(Color.RED);
        } else {
            activity.statusView.setText("Congratulations, update successful!");
            activity.statusView.setTextColor(Color.GREEN);
        }
    }
}
