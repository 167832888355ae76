/*
 * Runs a login screen with an email field and a password field, and authenticates through
 * ApiConnectionAuthenticationRequest. On success the credentials are stored in EgUserSettingStore,
 * and afterLoginSuccess refreshes the home list and finishes the activity. Text the user types is
 * mirrored into fields of EventAppSettingStore, and a later onCreate restores it until onStop
 * clears it. loginPressedIsHandling lets only one request run at a time. Subclasses implement the
 * forgotten-password and new-account actions.
 */
package de.torvolin.kirchentag.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;

import de.torvolin.event.model.EventAppSettingStore;
import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionAuthenticationRequest;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;
import de.torvolin.kirchentag.view.elements.FormField;
import de.torvolin.kirchentag.view.helper.DialogHelper;

/**
 * Die Login Aktivity, abstrakt, die verschiedenen Apps mit verschiedenen Listen-Aktivitys können dann diese erben
 */
public abstract class LoginActivity extends EgAbstractSwipeActivity {

    //<editor-fold desc="Felder">
    protected FormField _email, _password;

    protected ProgressBar _progressBar;
    //</editor-fold>

    //<editor-fold desc="Einstellungen">
    private boolean onCreate = false;
    //</editor-fold>

    //<editor-fold desc="States">
    //Gibt an, ob ein Login-Versuch gerade bearbeitet wird
    boolean loginPressedIsHandling = false;
    //</editor-fold>

    //<editor-fold desc="andere Datenstrukturen">
    protected Activity _activity = this;
    //</editor-fold>


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Erstellen der Activity

        super.onCreate(savedInstanceState);
        // The flag stays true while the fields are filled programmatically, so the text watchers
        // do not copy that content into EventAppSettingStore. It is reset at the end of onCreate.
        this.onCreate = true;

        setContentView(R.layout.activity_login);
        _email = new FormField(
                findViewById(R.id.loginEmail),
                null,
                "E-Mail-Adresse",
                FormField.Type.EMAIL_FIELD,
                1
        );

        _password = new FormField(
                findViewById(R.id.loginPassword),
                null,
                "Passwort",
                FormField.Type.PASSWORD_FIELD,
                2
        );

        _password.getFormField().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made after onCreate has finished are mirrored.
                if (!onCreate)
                    EventAppSettingStore.getInstance()._password = s.toString();
            }
        });
        _email.getFormField().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!onCreate)

                    EventAppSettingStore.getInstance()._email = s.toString();
            }
        });

        _progressBar = (ProgressBar) findViewById(R.id.loginProgressbar);
        // Starts hidden.
        setPrgressBarVisible(false);


        // A saved account fills both fields; without one, focus goes to the email field.
        if (EgUserSettingStore.getInstance().hasSavedAccount()) {
            _email.setContent(EgUserSettingStore.getInstance().getEmail());
            _password.setContent(EgUserSettingStore.getInstance().getPassword());
        } else {
            _email.requestFocus();
        }
        // Mirrored values that onStop has not yet cleared take precedence over the saved account
        // values set just above.
        if (EventAppSettingStore.getInstance()._password != null)
            _password.setContent(EventAppSettingStore.getInstance()._password);
        if (EventAppSettingStore.getInstance()._email != null)
            _email.setContent(EventAppSettingStore.getInstance()._email);

        this.onCreate = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the mirrored text means a later onCreate falls back to the saved account or to
        // empty fields.
        EventAppSettingStore.getInstance()._password = null;
        EventAppSettingStore.getInstance()._email = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //<editor-fold desc="OnClick-Methoden der Buttons">
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Erzeugen der Optionsleiste
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.standard, menu);
        return true;
    }

    /**
     * Overloads that take a View serve as layout click handlers and delegate to the no-argument
     * versions, which code can also call directly.
     */
    public void touchedPasswordForgotten(View view) {

        touchedPasswordForgotten();

    }

    abstract public void touchedPasswordForgotten();

    public void touchedReturn(View view) {
        touchedReturn();
    }

    public void touchedReturn() {
        this.finish();
    }

    public void touchedNewAccount(View view) {
        touchedNewAccount();
    }

    abstract public void touchedNewAccount();

    public void touchedLogin(View view) {
        touchedLogin();
    }

    public void touchedLogin() {

        // A tap while a request is pending is ignored. The email and password are captured as
        // finals so that the callback stores exactly the credentials that were sent.
        if (!loginPressedIsHandling) {

            loginPressedIsHandling = true;
            final String email = _email.getFieldContent();
            final String password = _password.getFieldContent();
            new de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionAuthenticationRequest(new ApiConnectionAuthenticationRequest.ApiConnectionServerAuthenticationRequestListener() {

                @Override
                public void failuredRequest(EgError error) {

                    //<editor-fold desc="Nachricht, dass der Login fehlschlug">
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogHelper.showOneButtonDialog(_activity, getString(R.string.login_view_dialog_text_login_failed), getString(R.string.global_text_pity), null);
                        }
                    });

                    //</editor-fold>
                    loginPressedIsHandling = false;

                }

                @Override
                public void receivedAuthenticationSuccess() {
                    //Einloggen wurde vollständig ausgeführt
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EgUserSettingStore.getInstance().setAccountData(email, password);
                            afterLoginSuccess();
                        }
                    });
                    loginPressedIsHandling = false;

                }
            }, email, password);

        }
    }
    //</editor-fold>


    /**
     * Methode, die aufgerufen wird, nachdmen der Login erfolgreich abgeschlossen wurde
     */
    protected void afterLoginSuccess() {

        // The home list refresh is posted to the UI thread, while finish is called right away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshHomeListAdapter();
            }
        });
        this.finish();
        loginPressedIsHandling = false;
    }


    /**
     * Zeigt oder versteckt den ProgressBar
     *
     * @param visible ist der ProgressBar sichtbar
     */
    protected void setPrgressBarVisible(boolean visible) {
        // GONE instead of INVISIBLE, so the hidden bar takes no layout space.
        _progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


}
