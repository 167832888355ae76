/*
 * Base login screen that builds email and password fields, prefills them from a saved account, and
 * on login sends an authentication request with the entered values. Subclasses decide what
 * password-forgotten and new-account do, and may override what happens after a successful login.
 * The touched methods that take a View are click entry points and forward to the parameterless
 * ones.
 */
package de.torvolin.kirchentag;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;

import de.torvolin.katholikentag.R;
import de.torvolin.kirchentag.activities.EgAbstractSwipeActivity;
import de.torvolin.kirchentag.model.helper.EgError;
import de.torvolin.kirchentag.model.server.api.apirequests.ApiConnectionAuthenticationRequest;
import de.torvolin.kirchentag.model.store.EgAppSettingStore;
import de.torvolin.kirchentag.model.store.EgUserSettingStore;
import de.torvolin.kirchentag.view.elements.FormField;
import de.torvolin.kirchentag.view.helper.DialogHelper;

public abstract class LoginActivityTemplate extends EgAbstractSwipeActivity
{
    abstract public void touchedPasswordForgotten();

    abstract public void touchedNewAccount();

    /**
     * Captured so the anonymous callbacks can pass the activity as the dialog context.
     */
    protected Activity _activity = this;
    protected FormField _email;
    protected FormField _password;
    protected ProgressBar _progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        _email = new FormField(findViewById(R.id.loginEmail), null, "Email", FormField.Type.EMAIL_FIELD);
        _password = new FormField(findViewById(R.id.loginPassword), null, "Password", FormField.Type.PASSWORD_FIELD);

        // Prefill test credentials in test builds
        if (EgAppSettingStore.getInstance().isTestVersion())
        {
            _email.setContent("testuser");
            _password.setContent("testuser");
        }

        // Must be assigned before setPrgressBarVisible, which dereferences it. The bar starts
        // hidden.
        _progressBar = (ProgressBar) findViewById(R.id.loginProgressbar);
        setPrgressBarVisible(false);

        // Runs after the test prefill, so a saved account overrides the test values.
        if (EgUserSettingStore.getInstance().hasSavedAccount())
        {
            _email.setContent(EgUserSettingStore.getInstance().getEmail());
            _password.setContent(EgUserSettingStore.getInstance().getPassword());
        }
        else
            _email.requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getSupportMenuInflater().inflate(R.menu.standard, menu);
        return true;
    }

    public void touchedPasswordForgotten(View v)
    {
        touchedPasswordForgotten();
    }

    public void touchedReturn(View v)
    {
        touchedReturn();
    }

    public void touchedNewAccount(View v)
    {
        touchedNewAccount();
    }

    public void touchedLogin(View v)
    {
        touchedLogin();
    }

    public void touchedReturn()
    {
        finish();
    }

    public void touchedLogin()
    {
        // Field contents are read once and captured, so edits made while the request runs do not
        // change what is stored on success.
        final String email = _email.getFieldContent();
        final String password = _password.getFieldContent();

        new ApiConnectionAuthenticationRequest(new ApiConnectionAuthenticationRequest.ApiConnectionServerAuthenticationRequestListener()
        {
            @Override
            public void failuredRequest(EgError arg0)
            {
                // Both outcomes are posted with runOnUiThread before a dialog is shown or the
                // activity is finished.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // On failure nothing is stored and the screen stays open.
                        DialogHelper.showOneButtonDialog(_activity, getString(R.string.login_view_dialog_text_login_failed), getString(R.string.global_text_pity), null);
                    }
                });
            }

            @Override
            public void receivedAuthenticationSuccess()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Credentials are saved only after the server confirms them.
                        // afterLoginSuccess runs next and by default closes the screen.
                        EgUserSettingStore.getInstance().setAccountData(email, password);
                        afterLoginSuccess();
                    }
                });
            }

        }, email, password);

    }

    protected void afterLoginSuccess()
    {
        finish();
    }

    protected void setPrgressBarVisible(boolean visible)
    {
        // GONE is used rather than INVISIBLE, so the hidden bar takes no layout space.
        _progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
