/*
 * Shows the signed-in user's salutation, first name, last name and email. Each time the screen
 * resumes, setAccountData uses the account held in the user setting store. If none is stored, it
 * requests the account from the server with the stored email and password, saves it, and fills the
 * views on the UI thread; on failure it shows a one-button dialog instead.
 */
package de.torvolin.event.view.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import de.torvolin.event.model.EventUserAccount;
import de.torvolin.event.model.EventUserSettingStore;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionGetAccountRequest;
import de.torvolin.kirchentag.view.helper.DialogHelper;

public class LimitedAccountDetailsActivity extends EgAbstractSwipeActivity {

    private final Activity activity = this;

    /**
     * The layout must be set here, before onResume runs, because setAccount looks up its TextViews
     * in it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limited_account_details);
    }

    protected void setAccountData() {
        EventUserAccount account = EventUserSettingStore.getInstance().getUserAccount();
        if (account == null) {
            // The request's result arrives only through this listener; the views keep their layout
            // contents until it answers.
            new ApiConnectionGetAccountRequest<EventUserAccount>(new ApiConnectionGetAccountRequest
                    .ApiConnectionGetAccountRequestListener<EventUserAccount>() {
                @Override
                public void failuredRequest(EgError error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the views are left as the layout defines them, and only
                            // this one-button dialog is shown.
                            DialogHelper.showOneButtonDialog(LimitedAccountDetailsActivity.this.activity,
                                                             getString(R.string
                                                                               .account_view_dialog_could_not_get_account),
                                                             getString(R.string.global_text_pity),
                                                             null);
                        }
                    });
                }

                @Override
                public void receivedAccount(final EventUserAccount account) {
                    // Saving the account means later resumes find it in the store and skip the
                    // server request.
                    EventUserSettingStore.getInstance().saveUserAccount(account);
                    // The callback arrives on the request's worker thread, so the views are set
                    // on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setAccount(account);
                        }
                    });
                }
            }, EventUserSettingStore.getInstance().getEmail(), EventUserSettingStore.getInstance()
                                                                                    .getPassword(),
                                                                 EventUserAccount.class);
        } else {
            setAccount(account);
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so an account saved elsewhere in the meantime is shown when the
        // user comes back.
        setAccountData();
        super.onResume();
    }

    /**
     * Copies the account's public fields straight into the four TextViews; it must run on the UI
     * thread.
     */
    private void setAccount(final EventUserAccount account) {
        TextView salutation = (TextView) findViewById(R.id.salutationText);
        TextView firstname = (TextView) findViewById(R.id.firstnameText);
        TextView lastname = (TextView) findViewById(R.id.lastnameText);
        TextView email = (TextView) findViewById(R.id.emailText);

        salutation.setText(account.salutation);
        firstname.setText(account.firstName);
        lastname.setText(account.lastName);
        email.setText(account.email);
    }
}
