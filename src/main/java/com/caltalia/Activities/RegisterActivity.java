/*
 * Registration screen: onCreate stores the context and hooks the submit button to
 * SignUpClickListener. Static accessors give that listener the context, the button and the private
 * field validator.
 */
package com.caltalia.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.dd.processbutton.iml.ActionProcessButton;
import com.caltalia.R;

import unnamed.SignUpClickListener;

public class RegisterActivity extends ActionBarActivity {
    private Context context;
    private ActionProcessButton submitButton;

    public static Context getContext(RegisterActivity paramRegisterActivity) {
        return paramRegisterActivity.context;
    }

    public static boolean validateInput(RegisterActivity paramRegisterActivity, EditText paramEditText, String paramString) {
        return paramRegisterActivity.validateField(paramEditText, paramString);
    }

    public static ActionProcessButton getSubmitButton(RegisterActivity paramRegisterActivity) {
        return paramRegisterActivity.submitButton;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

        context = this;
        this.submitButton = (ActionProcessButton)findViewById(R.id.registerSubmit);
        this.submitButton.setOnClickListener(new SignUpClickListener(this));
	}

    /**
     * Follows the same tag rules as the login screen's validator, partly written as a single
     * expression.
     */
    private boolean validateField(EditText paramEditText, String paramString) {
        boolean bool = true;
        if (paramEditText.getTag() == "email") {
            if ((TextUtils.isEmpty(paramString)) || (!Patterns.EMAIL_ADDRESS.matcher(paramString).matches())) {
                bool = false;
            }
        } else {
            // False only when the tag is "pass" and the value is empty, e.g. "" gives false ||
            // false = false; fields with any other tag always pass.
            bool = (paramEditText.getTag() != "pass") || (!paramString.isEmpty());
        }
        return bool;
    }

	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu) {
        // Inflates the same start menu as the login screen.
        getMenuInflater().inflate(R.menu.start, paramMenu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // No menu items are handled here, so every selection gets the default handling.
        return super.onOptionsItemSelected(paramMenuItem);
    }
}
