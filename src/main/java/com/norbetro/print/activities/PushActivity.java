/*
 * Lets the user type or pick a recipient phone number for pushing a file, asks a server whether
 * that number belongs to a registered account, and on success opens ConfirmPushAcitivty with the
 * recipient's details. The userId and fileId received in onCreate are passed forward unchanged.
 * Next is enabled only while the input holds exactly 11 characters once spaces are removed.
 * Tapping it rejects the user's own stored number and otherwise runs IsPhoneExistTask, whose
 * background request fills fields that its onPostExecute then reads. Choosing a contact goes
 * through the system picker, and onActivityResult writes the picked number into the input.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norbetro.print.component.WithDelEditText;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends Activity {

    RelativeLayout relLayoutContacts;

    WithDelEditText edPhoneNum;

    Button btnNext;

    ImageButton btnBack;

    /**
     * Shared between the two ends of IsPhoneExistTask: onPreExecute creates and shows it, and
     * onPostExecute dismisses it. Each run of the task replaces it with a new dialog.
     */
    ProgressDialog progressDialog;

    /**
     * Set, with spaces removed, when Next is tapped. onPostExecute forwards this value, so the
     * recipient number sent on is the one that was checked.
     */
    private String mPhoneNum;

    /**
     * Both values are read from the launching Intent. getStringExtra returns null when an extra is
     * absent.
     */
    private String mUserId;
    private String mFileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);

        Intent userIntent = getIntent();
        mUserId = userIntent.getStringExtra("userId");
        mFileId = userIntent.getStringExtra("fileId");
        relLayoutContacts = findViewById(R.id.rel_layout_contacts);

        edPhoneNum = findViewById(R.id.ed_phone_num);

        btnBack = findViewById(R.id.btn_back);
        btnNext = findViewById(R.id.btn_next);

        // The watcher re-evaluates whether Next is enabled on every edit, including text set from
        // the contact picker.
        edPhoneNum.addTextChangedListener(new PhoneTextWatcher());
        // One listener class serves three views by switching on the clicked view's id.
        relLayoutContacts.setOnClickListener(new MyShareOnClickListener());
        btnBack.setOnClickListener(new MyShareOnClickListener());
        btnNext.setOnClickListener(new MyShareOnClickListener());
    }

    /**
     * Creates a new task on every call, because an AsyncTask instance can be executed only once.
     */
    public void isUserExist(String phoneNum) {
        IsPhoneExistTask isPhoneExistTask = new IsPhoneExistTask();
        isPhoneExistTask.execute(phoneNum);
    }

    /**
     * Results are kept in fields so that onPostExecute, which runs on the UI thread, can read what
     * doInBackground set.
     */
    class IsPhoneExistTask extends AsyncTask<String, Integer, Integer> {

        int errorCode;
        String errorMessage;
        String userName;
        String userNick;
        String userHeadImage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PushActivity.this);
            progressDialog.setMessage(getString(R.string.check_phone_state));
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(String... phoneNum) {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                String URI = "http://203.0.113.77/Ajax//AjaxFile.aspx?oper=tshavephone&phone="
                        + URLEncoder.encode(phoneNum[0], "UTF-8");
                HttpPost httpPost = new HttpPost(URI);
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                errorCode = jsonObject.getInt("ret");
                if (1 == errorCode) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    userName = dataObject.getString("user_name");
                    userNick = dataObject.getString("user_nick");
                    userHeadImage = dataObject.getString("user_header_img");
                } else {
                    errorMessage = jsonObject.getString("data");
                }
            } catch (IOException e) {
                // Covers both network failures and the UnsupportedEncodingException that
                // URLEncoder can throw.
                errorCode = 300;
            } catch (JSONException e) {
                // Raised when the body is not valid JSON or a key is missing or has the wrong
                // type, for example when "data" is not an object even though ret is 1.
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer errorCode) {
            super.onPostExecute(errorCode);
            // The dialog is dismissed before the switch, so it closes whatever the outcome. Codes
            // other than those listed, including 300 and 400, show nothing further.
            progressDialog.dismiss();
            switch (errorCode) {
                case 1:
                    // Passes the recipient's details together with the original userId and fileId
                    // on to the confirmation screen.
                    Intent intent = new Intent();
                    intent.putExtra("fileReceiverUserName", userName);
                    intent.putExtra("fileReceiverNickName", userNick);
                    intent.putExtra("fileReceiverHeadImage", userHeadImage);
                    intent.putExtra("fileReceiverPhoneNumber", mPhoneNum);
                    intent.putExtra("userId", mUserId);
                    intent.putExtra("fileId", mFileId);
                    intent.setClass(PushActivity.this, ConfirmPushAcitivty.class);
                    startActivity(intent);
                    break;
                case 100010:
                case 100015:
                    Toast.makeText(PushActivity.this, "该手机账号未注册", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field instead of the changed range s, with spaces removed. For
            // example, a 13-character entry that contains two spaces counts as 11 characters and
            // enables Next.
            String phoneNum = edPhoneNum.getText().toString().replace(" ", "");
            if (11 == phoneNum.length()) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class MyShareOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_layout_contacts:
                    Intent intentToContact = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    // Request code 1 is the value that onActivityResult matches to handle the
                    // picked contact.
                    startActivityForResult(intentToContact, 1);
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_next:
                    // Uses the same space stripping as the watcher, so the submitted number is the
                    // one that enabled the button.
                    mPhoneNum = edPhoneNum.getText().toString().replace(" ", "");
                    // Spaces are removed from both sides so that formatting differences alone do
                    // not stop a match with the stored own number.
                    String ownerPhone = getSharedPreferences("userInfo", MODE_PRIVATE).getString("userPhoneNumber", "").replace(" ", "");
                    if (ownerPhone.equals(mPhoneNum)) {
                        Toast.makeText(PushActivity.this, R.string.can_not_push_yourself, Toast.LENGTH_LONG)
                                .show();
                    } else {
                        isUserExist(mPhoneNum);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the contact pick, is handled. Other codes fall through with no
        // action.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    ContentResolver contentResolver = getContentResolver();
                    Uri contactData = data.getData();
                    // The picker returns a contact URI in data. managedQuery ties the cursor to
                    // the activity's lifecycle, and moveToFirst positions it on that single
                    // contact so its _ID can be read.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));

                    // Second query: the phone rows whose CONTACT_ID equals the picked contact's
                    // id, with the id concatenated into the selection.
                    Cursor phone = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = " + contactId, null, null);
                    // Every number of the contact is written to the field in turn, so the last one
                    // remains. Each setText also fires PhoneTextWatcher.
                    while (phone.moveToNext()) {
                        String usernumber = phone

                                .getString(phone

                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));


                        //处理特殊的电话号码
                        if (usernumber.startsWith("+86")) {
                            // Drops the three-character "+86" prefix so that the remaining digits
                            // can meet the 11-character length that Next requires.
                            usernumber = usernumber.substring(3);
                        }
                        edPhoneNum.setText(usernumber);
                    }
                }
                break;
        }
    }
}
