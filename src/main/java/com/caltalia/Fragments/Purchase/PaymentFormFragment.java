/*
 * Collects an email, card number, CVC and expiry month and year for buying one track, then hands
 * them with the track to StripeWrapper. The form is pre-filled from the current user's email and
 * from values saved in shared preferences. A saved card number is shown masked except for its last
 * four digits, and getCardNumber swaps the mask back for the saved number. saveForm reads the form
 * through the PaymentForm getters and passes the values to a new StripeWrapper whose notifier is a
 * PaymentNotifyListener. A track must be supplied before the view is created.
 */
package com.caltalia.Fragments.Purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.caltalia.Activities.StartCaltaliaActivity;
import com.caltalia.Fragments.CaltaliaFragments.CaltaliaFragment;
import com.caltalia.Misc.Utils;
import com.caltalia.Model.Track;
import com.caltalia.Model.CaltaliaUser;
import com.caltalia.Network.StripePurchase.PaymentForm;
import com.caltalia.Network.StripeWrapper;
import com.caltalia.R;

import unnamed.PaymentFormBackClickListener;
import unnamed.PaymentFormSubmitClickListener;
import unnamed.PaymentNotifyListener;

public class PaymentFormFragment extends CaltaliaFragment implements PaymentForm {

  public static final String TAG = "fragment_payment_form";
  public static final String Track_ID_KEY = "trackID";

  private ProgressDialog progressDialog;

  /**
   * Static, so all instances share them; each onCreateViewCalled overwrites them with the newest
   * view's widgets.
   */
  public static Button paymentFormBackButton;
  public static Button paymentFormBuyButton;
  public static EditText paymentFormUserEmail;
  public static EditText paymentFormCreditCardNumber;
  public static EditText paymentFormCVC;
  public static Spinner paymentFormMonthSpinner;
  public static Spinner paymentFormYearSpinner;

  /**
   * Set in onCreateViewCalled; getCardNumber reads both, so it only works after the view exists.
   */
  SharedPreferences prefs;
  Context context;

  Track track;
  String trackId;
  String priceText;

  /**
   * Leaves track null, so setTrack must run before the view is created, because onCreateViewCalled
   * reads the track at once.
   */
  public PaymentFormFragment() {
  }

  public PaymentFormFragment(Track track) {
    this.track = track;
  }

  @Override
  public View onCreateViewCalled(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    trackId = track.getTrackID();
    priceText = track.getPriceText();

    View inflatedView = inflater.inflate(R.layout.fragment_payment_form, container, false);

    context = inflatedView.getContext();
    prefs = context.getSharedPreferences(context.getString(R.string.caltalia_prefs), Context.MODE_PRIVATE);

    paymentFormBackButton = (Button) inflatedView.findViewById(R.id.paymentFormBackBtn);
    paymentFormBackButton.setOnClickListener(new PaymentFormBackClickListener(this));

    paymentFormBuyButton = (Button) inflatedView.findViewById(R.id.paymentFormPayBtn);
    // A price text of "0.99" gives a button label of "Pay $0.99".
    paymentFormBuyButton.setText("Pay $" + priceText);
    paymentFormBuyButton.setOnClickListener(new PaymentFormSubmitClickListener(this));

    paymentFormUserEmail = (EditText) inflatedView.findViewById(R.id.paymentFormEmail);

    CaltaliaUser user = ((StartCaltaliaActivity) getActivity()).getCurrentUser();

    // Uses the signed-in user's email when it is non-empty, otherwise leaves the field blank.
    if (user != null && user.getEmail().length() > 0)
      paymentFormUserEmail.setText(user.getEmail());
    else
      paymentFormUserEmail.setText("");

    paymentFormCreditCardNumber = (EditText) inflatedView.findViewById(R.id.paymetFormCreditNumber);
    paymentFormCVC = (EditText) inflatedView.findViewById(R.id.paymetFormCVC);

    paymentFormMonthSpinner = (Spinner) inflatedView.findViewById(R.id.expMonth);
    ArrayAdapter<CharSequence> paymentFormMonthAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.credit_card_months, android.R.layout.simple_spinner_item);
    paymentFormMonthAdapter.setDropDownViewResource(R.layout.slim_selectable_list_item);
    paymentFormMonthSpinner.setAdapter(paymentFormMonthAdapter);

    paymentFormYearSpinner = (Spinner) inflatedView.findViewById(R.id.expYear);
    ArrayAdapter<CharSequence> paymentFormYearAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.credit_card_years, android.R.layout.simple_spinner_item);
    paymentFormYearAdapter.setDropDownViewResource(R.layout.slim_selectable_list_item);
    paymentFormYearSpinner.setAdapter(paymentFormYearAdapter);

    // A saved number of 1234567890123456 is shown as XXXX-XXXX-XXXX-3456, keeping only the last
    // four characters.
    if (Utils.exists(prefs.getString(context.getString(R.string.prefsPaymentNumber), ""))) {
      String number = prefs.getString(context.getString(R.string.prefsPaymentNumber), "");
      String lastNumbers = number.substring(number.length() - 4);
      paymentFormCreditCardNumber.setText("XXXX-XXXX-XXXX-" + lastNumbers);
    }

    if (Utils.exists(prefs.getString(context.getString(R.string.prefsPaymentCVC), "")))
      paymentFormCVC.setText(prefs.getString(context.getString(R.string.prefsPaymentCVC), ""));

    // Selects the spinner entry whose text matches the saved month; the year spinner below is
    // restored the same way.
    if (Utils.exists(prefs.getString(context.getString(R.string.prefsPaymentMonth), "")))
      paymentFormMonthSpinner.setSelection(paymentFormMonthAdapter.getPosition(prefs.getString(context.getString(R.string.prefsPaymentMonth), "")));

    if (Utils.exists(prefs.getString(context.getString(R.string.prefsPaymentYear), "")))
      paymentFormYearSpinner.setSelection(paymentFormYearAdapter.getPosition(prefs.getString(context.getString(R.string.prefsPaymentYear), "")));

    // Created for each new view; listener classes reach it through the static getProgressDialog.
    progressDialog = new ProgressDialog(getActivity());

    return inflatedView;
  }

  public void setTrack(Track track) {
    this.track = track;
  }

  public String getEmail() {
    return paymentFormUserEmail.getText().toString();
  }

  @Override
  public String getCardNumber() {
    String cardNumber;

    // Text starting with XXXX means the field still holds the masked saved number, so the full
    // saved number is returned; if nothing is saved, the raw text is used. Any other text counts
    // as a newly typed number.
    if (paymentFormCreditCardNumber.getText().toString().startsWith("XXXX")) {
      cardNumber = prefs.getString(context.getString(R.string.prefsPaymentNumber), "");
      if (!Utils.exists(cardNumber))
        cardNumber = paymentFormCreditCardNumber.getText().toString();
    } else {
      cardNumber = paymentFormCreditCardNumber.getText().toString();
    }

    return cardNumber;
  }

  @Override
  public String getCvc() {
    return paymentFormCVC.getText().toString();
  }

  @Override
  public Integer getExpMonth() {
    return getSpinnerValue(paymentFormMonthSpinner);
  }

  @Override
  public Integer getExpYear() {
    return getSpinnerValue(paymentFormYearSpinner);
  }

  /**
   * Builds a new StripeWrapper on each call, so repeated submits do not share one wrapper.
   */
  public void saveForm() {
    StripeWrapper w = new StripeWrapper(getActivity(), track);
    w.setNotifier(new PaymentNotifyListener(this));
    w.setPaymentDetails(getEmail(), getCardNumber(), getExpMonth(), getExpYear(), getCvc());
  }

  /**
   * Parses the selected spinner label as an integer; any non-numeric label returns 0 instead of
   * throwing.
   */
  private Integer getSpinnerValue(Spinner spinnerName) {
    Integer month;
    try {
      month = Integer.parseInt(spinnerName.getSelectedItem().toString());
    } catch (NumberFormatException e) {
      month = 0;
    }
    return month;
  }

  /**
   * A track titled "Song" by "Band" sets the toolbar to "Song by Band".
   */
  private void setToolbarTitle() {
    ((StartCaltaliaActivity) getActivity()).getToolbarTitle().setText(track.getTitle() + " by " + track.getArtist());
  }

  /**
   * Runs on attach, before the view exists, so the track must already be set through the
   * constructor or setTrack.
   */
  @Override
  public void onAttachCalled(Activity activity) {
    setToolbarTitle();
  }

  @Override
  public void onDetachCalled() {
  }

  /**
   * Turns both buttons and all five inputs on together; disableButtons below mirrors it, so the
   * form is either fully editable or fully locked.
   */
  public void enableButtons() {
    paymentFormBuyButton.setEnabled(true);
    paymentFormBackButton.setEnabled(true);
    paymentFormUserEmail.setEnabled(true);
    paymentFormCreditCardNumber.setEnabled(true);
    paymentFormCVC.setEnabled(true);
    paymentFormMonthSpinner.setEnabled(true);
    paymentFormYearSpinner.setEnabled(true);
  }

  public void disableButtons() {

    paymentFormBuyButton.setEnabled(false);
    paymentFormBackButton.setEnabled(false);
    paymentFormUserEmail.setEnabled(false);
    paymentFormCreditCardNumber.setEnabled(false);
    paymentFormCVC.setEnabled(false);
    paymentFormMonthSpinner.setEnabled(false);
    paymentFormYearSpinner.setEnabled(false);
  }

  public static ProgressDialog getProgressDialog(PaymentFormFragment fragment) {
    return fragment.progressDialog;
  }
}
