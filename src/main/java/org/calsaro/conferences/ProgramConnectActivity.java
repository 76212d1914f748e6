/*
 * Runs the Connect screen: a tabbed pager whose pages show the user's own contact card with a QR
 * code, the saved connections list and chat conversations, plus a floating button that opens a
 * camera scanner for other attendees' codes. The card is written as tab-separated profile fields,
 * filtered by a share bitmask, and a scanned code is split back into the same 15-field layout
 * before it is saved as a contact or an exhibitor lead. Both lists feed the single connectAdapter,
 * so each tab's load method destroys the other list's loader before restarting its own. API
 * results arrive through apiResponse, camera frames go from CameraX into ML Kit, and the
 * processing flag keeps at most one scan dialog open at a time.
 */
package org.calsaro.conferences;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.calsaro.conferences.databinding.ActivityConnectTabbedBinding;
import org.calsaro.conferences.ui.main.SectionsPagerAdapter;

public class ProgramConnectActivity extends ProgramActivity implements SPIEMobileAPIListener.OnCustomUpdateListener {

    private static final String TAG = "[SPIE_ProgramConectAct]";
    /*
        Main Program View for Connect Tab
     */
    SPIEListView messagesListView;
    /**
     * List on the My Connections page, looked up in loadMyConnectionsTabData; it has to be set
     * before loader 1000 is created, because onCreateLoader attaches the new adapter to it.
     */
    private SPIEListView connectListView;
    /**
     * Shared by both list loaders: onCreateLoader replaces it for id 1000 or 1020, and
     * onLoadFinished and onLoaderReset swap cursors into whichever adapter was built last.
     */
    ParticipantCursorAdapter connectAdapter = null;

    Button messagesButton;
    Button myConnectionsButton;
    Button myCardButton;
    /**
     * Read by saveState: when it is myConnectionsButton the list's scroll state is stored, and
     * while it is null nothing about the selected view is saved.
     */
    Button currentSelectedButton = null;

    LinearLayout messagesLayout;
    LinearLayout myConnectionsLayout;
    LinearLayout myCardLayout;

    LinearLayout scanCardLayout;

    Button scanCardCancelButton;

    ImageView myQRCode;
    TextView badgeId;

    PreviewView previewView;

    /**
     * Gate for scan results: while it is true, decoded barcodes are ignored, so frames that keep
     * arriving cannot stack a second dialog over the first. It is set when a code is handled and
     * cleared by each dialog button and by setupCamera.
     */
    boolean processing;

    FloatingActionButton floatingActionButton;

    /**
     * Passed to PermissionsActivity as the request code for the camera prompt; scanAction's own
     * requestPermissions call uses the same value, 1, as a literal.
     */
    public static int CAMERA_PERMISSION_CODE = 1;

    private ActivityConnectTabbedBinding binding;

    TextView displayName;
    TextView displayEmail;
    TextView displayAffiliation;
    TextView displayJobTitle;
    TextView displayAddress;
    TextView displayPhone;
    TextView displayWeb;

    EditText editName;
    EditText editEmail;
    EditText editAffiliation;
    EditText editJobTitle;
    EditText editAddress1;
    EditText editAddress2;
    EditText editCity;
    EditText editState;
    EditText editCountry;
    EditText editPostalCode;
    EditText editPhone;
    EditText editWeb;

    Button editMyCard;
    Button editCancel;
    Button editSave;

    Switch shareAffiliation;
    Switch shareJobTitle;
    Switch sharePhone;
    Switch shareWeb;
    Switch shareAddress;

    LinearLayout editMyCardLayout;

    /**
     * Per-screen state kept in the symposium under the key connect: "state" holds the connections
     * list's saved instance state, "selectedTab" the pager position and "selectedView" the id of
     * the selected button.
     */
    private HashMap<String, Object> tagHashMap;

    /**
     * Static reference to the live instance, set in onCreate; callbacks and dialogs use it as a
     * context, and the loader restarts cast it to this class's loader callbacks.
     */
    static Activity activity;

    Context context;

    private SectionsPagerAdapter sectionsPagerAdapter;

    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the pager from the view binding, links the tab strip to it and wires the floating
        // button to the scanner. It also registers this instance with the API listener singleton
        // so that apiResponse receives badge and lead results.
        super.onCreate(savedInstanceState);

        binding = ActivityConnectTabbedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The adapter is given the symposium and the value 1; which pages exist is decided by
        // SectionsPagerAdapter, not here.
        sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), symposium, 1);
        ViewPager viewPager = binding.viewPager;
        viewPager.setAdapter(sectionsPagerAdapter);
        tabLayout = binding.tabs;
        tabLayout.setupWithViewPager(viewPager);

        floatingActionButton = binding.fab;
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanAction();
            }
        });

        // Both references must be set before anything that uses context or the static activity
        // runs, including the listener registered just below.
        this.context = this;
        ProgramConnectActivity.activity = this;

        // After this call, responses to SPIEMobileAPI requests started here (getCDSBadgeInfo,
        // saveExhibitorLead) come back through apiResponse.
        SPIEMobileAPIListener.getInstance().setListener(this);

        MainProgramActivity.setActionBarTitles("Connect", "");
    }

    void setupViewsForConnectTab(){

        // Looks up every view on the My Card page and attaches the buttons that switch between
        // card display, card editing and the scanner. loadConnectTabData calls it each time the
        // card tab loads, so the listeners are re-attached to whatever views are current.
        myCardLayout = (LinearLayout) findViewById(R.id.myCardLayout);
        scanCardLayout = (LinearLayout) findViewById(R.id.scanCardLayout);

        scanCardCancelButton = (Button) findViewById(R.id.scanCardCancelButton);

        myQRCode = (ImageView) findViewById(R.id.myCardQRCode);

        badgeId = (TextView) findViewById(R.id.myCardBadgeId);

        previewView = (PreviewView) findViewById(R.id.previewView);

        editMyCardLayout = findViewById(R.id.editMyCardLayout);

        displayName = findViewById(R.id.mcDisplayName);
        displayEmail = findViewById(R.id.mcDisplayEmail);
        displayAffiliation = findViewById(R.id.mcDisplayAffiliation);
        displayJobTitle = findViewById(R.id.mcDisplayJobTitle);
        displayAddress = findViewById(R.id.mcDisplayAddress);
        displayPhone = findViewById(R.id.mcDisplayPhone);
        displayWeb = findViewById(R.id.mcDisplayWeb);

        editName = findViewById(R.id.mcEditFullname);
        editEmail = findViewById(R.id.mcEditEmail);
        editAffiliation = findViewById(R.id.mcEditAffiliation);
        editJobTitle = findViewById(R.id.mcEditJobTitle);
        editPhone = findViewById(R.id.mcEditPhone);
        editWeb = findViewById(R.id.mcEditWeb);
        editAddress1 = findViewById(R.id.mcEditAddress1);
        editAddress2 = findViewById(R.id.mcEditAddress2);
        editCity = findViewById(R.id.mcEditCity);
        editState = findViewById(R.id.mcEditState);
        editCountry = findViewById(R.id.mcEditCountry);
        editPostalCode = findViewById(R.id.mcEditPostalCode);

        editMyCard = findViewById(R.id.mcButtonEdit);
        editCancel = findViewById(R.id.mcButtonEditCancel);
        editSave = findViewById(R.id.mcButtonEditSave);

        shareAffiliation = findViewById(R.id.mcShareAffiliation);
        shareJobTitle = findViewById(R.id.mcShareJobTitle);
        sharePhone = findViewById(R.id.mcSharePhone);
        shareWeb = findViewById(R.id.mcShareWeb);
        shareAddress = findViewById(R.id.mcShareAddress);

        // Leaving the scanner restores the card page and reloads the card tab; that reload also
        // unbinds the camera use cases, which stops the preview.
        scanCardCancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myCardLayout.setVisibility(View.VISIBLE);
                scanCardLayout.setVisibility(View.GONE);
                floatingActionButton.setVisibility(View.VISIBLE);
                loadConnectTabData();
            }
        });

        // Switches to the edit form and hides the scan button; showMyCardEdit then fills the form
        // from a freshly read profile.
        editMyCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainProgramActivity.setActionBarTitles("Edit My Card", "");
                myCardLayout.setVisibility(View.GONE);
                editMyCardLayout.setVisibility(View.VISIBLE);
                floatingActionButton.setVisibility(View.GONE);
                showMyCardEdit();
            }
        });

        // Cancel only swaps the layouts back and writes nothing, so any edits in the form are left
        // unsaved.
        editCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainProgramActivity.setActionBarTitles("My Card", "");
                editMyCardLayout.setVisibility(View.GONE);
                myCardLayout.setVisibility(View.VISIBLE);
                floatingActionButton.setVisibility(View.VISIBLE);
            }
        });

        // saveProfileInfo runs before the layouts swap back, so the profile row is updated before
        // the card becomes visible again.
        editSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                saveProfileInfo();
                MainProgramActivity.setActionBarTitles("My Card", "");
                editMyCardLayout.setVisibility(View.GONE);
                myCardLayout.setVisibility(View.VISIBLE);
                floatingActionButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Chat service instance obtained once, when the field is initialised, and used for login
     * state, connection and dialog lookups.
     */
    private MessagingService messagingService = MessagingService.messagingService();

    /**
     * Connects the current user to chat for this symposium; on success it asks the service for the
     * user's dialogs with argument 0, and on failure it shows a centred short toast.
     */
    void connectToChat() {
        System.out.println("Connect to chat");
        messagingService.connectToChat(SPIEUser.getInstance(context), SPIESymposium.getInstance(), new QBEntityCallback() {
            @Override
            public void onSuccess(Object o, Bundle bundle) {
                messagingService.updateUserDialogs(0);
            }

            @Override
            public void onError(QBResponseException e) {
                System.out.println("unable to connect to chat.");
                Toast toast = Toast.makeText(context, "Error Connecting", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();
            }
        });
    }

    /**
     * Builds the QR payload from the user's profile and shows it in myQRCode, then shows the
     * one-time Connect onboarding dialog. The payload has 15 tab-separated positions in this
     * order: badge id, spie id, first name, last name, job title, organization, email, web, phone,
     * address 1, address 2, city, state, country and postal code. A field that is null or not
     * shared leaves its position empty, so the scanner can read each field by its index.
     */
    void generateQRCode(){

        SPIEProfile sp = SPIEUser.getInstance(context).profile;

        // The badge id is followed by a tab at once, so the spie id that comes next is appended
        // without its own separator.
        String profileString = symposium.getBadgeId() + "\t";

        if(sp.getSpieId() != null) {
            profileString += sp.getSpieId();
        } else {
            profileString += "\t";
        }

        if(sp.getName() != null) {
            profileString +="\t" + sp.getName();
        } else {
            profileString += "\t";
        }

        if(sp.getLastname() != null) {
            profileString += "\t" + sp.getLastname();
        } else {
            profileString += "\t";
        }

        // Job title, organization, web, phone and address are included only when checkShared is
        // true for the bit that saveProfileInfo stores for that switch: 64 job title, 32
        // organization, 16 web, 8 phone, 128 address.
        if(sp.getJobTitle() != null && sp.checkShared(64)) {
            profileString += "\t" + sp.getJobTitle();
        } else {
            profileString += "\t";
        }

        if(sp.getOrganization() != null && sp.checkShared(32)) {
            profileString += "\t" + sp.getOrganization();
        } else {
            profileString += "\t";
        }

        if(sp.getEmail() != null) {
            profileString += "\t" + sp.getEmail();
        } else {
            profileString += "\t";
        }

        if(sp.getWeb() != null && sp.checkShared(16)) {
            profileString += "\t" + sp.getWeb();
        } else {
            profileString += "\t";
        }

        if(sp.getPhone() != null && sp.checkShared(8)) {
            profileString += "\t" + sp.getPhone();
        } else {
            profileString += "\t";
        }
        // The six address fields are all gated by bit 128 as a group.
        if(sp.checkShared(128)) {

            if (sp.getAddress1() != null) {
                profileString += "\t" + sp.getAddress1();
            } else {
                profileString += "\t";
            }

            if (sp.getAddress2() != null) {
                profileString += "\t" + sp.getAddress2();
            } else {
                profileString += "\t";
            }

            if (sp.getCity() != null) {
                profileString += "\t" + sp.getCity();
            } else {
                profileString += "\t";
            }

            if (sp.getState() != null) {
                profileString += "\t" + sp.getState();
            } else {
                profileString += "\t";
            }

            if (sp.getCountry() != null) {
                profileString += "\t" + sp.getCountry();
            } else {
                profileString += "\t";
            }

            if (sp.getPostalCode() != null) {
                profileString += "\t" + sp.getPostalCode();
            } else {
                profileString += "\t";
            }

        } else {
            // Six empty positions keep the address slots in place when the address is not shared,
            // so the payload still splits into 15 fields.
            profileString += "\t\t\t\t\t\t";
        }

        // create QR Code
        QRGEncoder qrgEncoder = new QRGEncoder(encryptDecrypt(profileString), null, "TEXT_TYPE", 300);
        // setColorBlack is given white and setColorWhite black, so the encoder's two colours are
        // swapped. The size passed to the encoder is 300.
        qrgEncoder.setColorBlack(Color.WHITE);
        qrgEncoder.setColorWhite(Color.BLACK);
        try {
            Bitmap b = qrgEncoder.getBitmap();
            // The bitmap is handed to the ImageView through runOnUiThread, so the view is touched
            // on the UI thread whichever thread calls this method, including from apiResponse.
            runOnUiThread(new Runnable() {
                public void run() {
                    myQRCode.setImageBitmap(b);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // The onboarding dialog appears only while the connect_onboarding preference is false. The
        // message is chosen in this order: exhibit reps at lead-retrieval symposia first, then
        // users with a badge id, then everyone else.
        SharedPreferences prefs = getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);
        if(!prefs.getBoolean("connect_onboarding",false)) {
            runOnUiThread(()-> {
                // The dialog is built on the parent activity, the one hosting this activity.
                AlertDialog.Builder ab = new AlertDialog.Builder(getParent());

                if(symposium.usesLeadRetrieval && symposium.isExhibitRep()) {
                    ab.setMessage(symposium.localizeString("label_connect_personal_contacts", getString(R.string.label_connect_personal_contacts)))
                            .setTitle("Personal Contacts");
                } else if(symposium.hasBadgeId()) {
                    ab.setMessage(symposium.localizeString("label_connect", getString(R.string.label_connect)))
                            .setTitle("Connect");
                } else {
                    ab.setMessage(symposium.localizeString("label_connect_nobadgeid", getString(R.string.label_connect_nobadgeid)))
                            .setTitle("Connect");

                }

                ab.setPositiveButton("", null);
                ab.setCancelable(false);
                AlertDialog dialog = ab.create();
                dialog.show();

                // The flag is saved right after show, so the dialog appears at most once, whether
                // or not the user reads it.
                SharedPreferences.Editor edit = getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).edit();
                edit.putBoolean("connect_onboarding", true);
                edit.apply();
            });
        }
    }

    /**
     * Called on the QR payload before encoding and on each scanned raw value, so a code made by
     * generateQRCode and read back passes through the same transform on both sides. The value
     * returned is inputString.
     */
    static String encryptDecrypt(String inputString) {
        // Define xor key
        String xorKey = "";

        // define variable which will store encrypted cipher text and decrypted text after xor encryption
        String xorResult = "";

        int keyIndex = -1;
        int len = inputString.length();

        // The key is not in the sources; with none the text passes as it is.
        for (int i = 0; i < len && !xorKey.isEmpty(); i++) {
            // keyIndex starts at -1, so the first character pairs with key position 0, and it goes
            // back to 0 after position 63.
            keyIndex++;

            if (keyIndex == 64) {
                keyIndex = 0;
            }
            // perform xor operation of key with every character in string
            xorResult = xorResult + Character.toString((char) (inputString.charAt(i) ^ xorKey.charAt(keyIndex)));
        }
        return inputString;
    }

    @Override
    protected void onResume() {
        // Restores the saved screen state from the symposium. On a first visit it starts a new map
        // with no list state and the pager's current tab.
        super.onResume();

        MainProgramActivity.setActionBarTitles("Connect", "");
        tagHashMap = symposium.getTagHashMap("connect");

        if(tagHashMap == null) {
            tagHashMap = new HashMap<>();
            tagHashMap.put("state", null);
            tagHashMap.put("selectedTab", tabLayout.getSelectedTabPosition());
        }

    }

    @Override
    protected void onPause() {
        // State is saved first, and then all camera use cases are unbound, so the camera is
        // released whenever the screen leaves the foreground.
        super.onPause();

        saveState();

        if(cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    private void saveState() {
        // The list's instance state is captured only while the connections button is current; in
        // every case the map, null or not, is written back to the symposium.
        if(tagHashMap != null && currentSelectedButton != null) {
            if(currentSelectedButton == myConnectionsButton) {
                tagHashMap.put("state", connectListView.onSaveInstanceState());
            }
            tagHashMap.put("selectedView", currentSelectedButton.getId());
        }

        symposium.setTagHashMap("connect", tagHashMap);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the screen map before the framework writes its own bundle, so a recreated activity
        // finds the same state in the symposium.
        saveState();

        super.onSaveInstanceState(outState);
    }

    void hideMenuOptions(){
        // Hides every action-bar item this screen uses; each tab loader then shows only the items
        // that tab needs.
        MainProgramActivity.hideMenuOption(R.id.search);
        MainProgramActivity.hideMenuOption(R.id.compose);
        MainProgramActivity.hideMenuOption(R.id.sort);
        MainProgramActivity.hideMenuOption(R.id.searchNoActionView);
        MainProgramActivity.hideMenuOption(R.id.filters);
        MainProgramActivity.hideMenuOption(R.id.share);
    }

    @Override
    public void setUpMenu() {
        // The menu starts with every item hidden; the tab loaders re-enable items as pages are
        // shown.
        hideMenuOptions();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Handles the three items the tabs can show: search and compose open chat screens in the
        // activity group, and share exports either the card or the connections, depending on the
        // pager position.
        switch (item.getItemId()) {
            case R.id.searchNoActionView:
                Intent intent = new Intent(this, MessagingFullScreenSearch.class);
                MainProgramActivity.addToActivityGroup(activity, "MessagingFullScreenSearch", intent);
                return true;
            case R.id.compose:
                MainProgramActivity.addToActivityGroup(activity, "StartMessageUserListActivity", new Intent(this, StartMessageUserListActivity.class));
                return true;
            // Share builds text content for the current tab, writes it to a file in the cache
            // directory, and offers it with a chooser as a text/plain stream plus a subject and
            // body.
            case R.id.share:
                String subject = "";
                String text = "";
                String fileName = "";
                String content = "";

                // The pager's page tells the card (0) from the connections (1).
                if(tabLayout.getSelectedTabPosition() == 0) {
                    SPIEProfile profile = SPIEUser.getInstance(context).profile;
                    // vCard 3.0 for the user's own card. N is written as last name;first name
                    // followed by three empty components, and the full name goes on its own line.
                    content = "BEGIN:VCARD\nVERSION:3.0\nPRODID:-//SPIE//SPIE Conferences//EN\n" +
                            "N:" + profile.getLastname() + ";" + profile.getName() + ";;;\n";
                    content += "" + profile.getFullName() + "\n";
                    text += profile.getFullName() + "\n";
                    if(profile.getJobTitle() != null) {
                        content += "TITLE:" + profile.getJobTitle() + "\n";
                        text += profile.getJobTitle() + "\n";
                    } else {
                        // TITLE is always written, with an empty value when there is no job title.
                        // Email is always written, while organization, phone, address and web
                        // follow the same share bits used for the QR code.
                        content += "TITLE:" + "\n";
                    }
                    content += "EMAIL;type=INTERNET;type=WORK;type=pref:" + profile.getEmail() + "\n";
                    text += profile.getEmail() + "\n";

                    if(profile.checkShared(32)) {
                        content += "ORG:" + profile.getOrganization() + "\n";
                        text += profile.getOrganization() + "\n";
                    }

                    if(profile.checkShared(8)) {
                        content += "TEL;type=WORK;type=VOICE;type=pref:" + profile.getPhone() + "\n";
                        text += profile.getPhone() + "\n";
                    }

                    // The leading semicolon leaves the first ADR component empty; the six address
                    // values follow in the order address 1, address 2, city, state, postal code,
                    // country.
                    if(profile.checkShared(128)) {
                        content += "item1.ADR;type=WORK;type=pref:;" + profile.getAddress1() + ";" + profile.getAddress2() + ";" + profile.getCity() + ";" + profile.getState() + ";" + profile.getPostalCode() + ";" + profile.getCountry() + "\n";
                        text += profile.getFormattedAddress() + '\n';
                    }

                    if(profile.checkShared(16)) {
                        content += "item2.URL;type=pref:" + profile.getWeb() + "\n";
                        // The URL and its label share the item2 group prefix so the two lines are
                        // read together.
                        content += "item2.X-ABLabel:_$!<HomePage>!$_\n";
                        text += profile.getWeb() + "\n";
                    }

                    content += "END:VCARD";

                    // The file is named after the full name alone, with no extension.
                    fileName = profile.getFullName() + "";
                    subject = profile.getFullName() + " Contact Information";
                }
                if (tabLayout.getSelectedTabPosition() == 1) {
                    // CSV of the connections chosen by getConnectionsToShare. Each row has 14
                    // quoted values in the header's order; a null column is concatenated as the
                    // text null, except the note, which becomes empty.
                    Cursor cursor = symposium.getConnectionsToShare();
                    content = "First Name, Last Name, Affiliation, Title, Email, Web, Phone, Address 1, Address 2, City, State, Country, Postal Code, Note\n";
                    while(cursor.moveToNext()) {
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("name")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("lastname")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("affiliation")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("jobtitle")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("email")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("web")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("phone")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("address1")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("address2")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("city")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("state")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("country")) + "\",";
                        content += "\"" + cursor.getString(cursor.getColumnIndexOrThrow("postalcode")) + "\",";
                        // The note column is read from the cursor column "content". For example, a
                        // row with no note ends with "" followed by a newline.
                        String note = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                        if(note == null) {
                            note = "";
                        }
                        content += "\"" + note + "\"\n";
                    }
                    fileName = "contacts.csv";
                    subject = symposium.getTitle() + " Contacts";
                    text = "Your contacts for " + symposium.getTitle() + " are attached";
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                // The content is written as UTF-8 to a file in the cache directory. If writing
                // fails, the stack trace is printed and the share still goes ahead with whatever
                // the file holds.
                File cache = new File(context.getCacheDir(), fileName);
                BufferedWriter writer = null;
                try {
                    writer = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(cache), "UTF-8"));
                    writer.write(content);
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Add the attachment by specifying a reference to our custom ContentProvider
                // and the specific file of interest
                ArrayList<Uri> files = new ArrayList<>();
                File f = new File(context.getCacheDir(), fileName);

                // FileProvider turns the cache file into a content URI that the receiving app can
                // read; the authority string has to match the provider declared for this app.
                Uri vcardUri = FileProvider.getUriForFile(
                        context,
                        "org.calsaro.conferences.fileprovider", f);
                files.add(vcardUri);

                // The same URI is attached as the stream, while the subject and body carry the
                // short text built alongside the content.
                shareIntent.putExtra(Intent.EXTRA_STREAM, vcardUri);

                shareIntent.putExtra(Intent.EXTRA_SUBJECT,subject);
                shareIntent.putExtra(Intent.EXTRA_TEXT,text);
                startActivity(Intent.createChooser(shareIntent, "Share..."));

                return true;

        }
        return false;
    }

    private Activity getParentActivity() {
        // Dialogs are built on the hosting parent when there is one, and on this activity
        // otherwise.
        if(activity.getParent() != null) {
            return activity.getParent();
        } else {
            return activity;
        }
    }

    public void showWelcomeToChatBeta(){
        // Shows the chat beta notice once, with an OK button that does nothing; the notice can be
        // closed only through that button.
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        String title = "Welcome to the Chat Beta";
        String message = "Chat is a beta feature available to all conference attendees. Message your colleagues and other attendees directly in the app.\nYou may opt out of Chat by updating your settings under the My Meeting tab.\nUse the Feedback button below if you have questions, concerns or suggestions.";
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    { }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        // Cancelable and touch-outside are switched off after show, so back presses and outside
        // taps do not dismiss the notice.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
    /*
        Tab View Switching
     */
    public void loadConnectTabData(){
        // Sets up the card tab: binds the card views, shows the scan button and the share item,
        // and fills the card display. It then either fetches the badge id or draws the QR code at
        // once.
        setupViewsForConnectTab();

        floatingActionButton.setVisibility(View.VISIBLE);

        hideMenuOptions();
        MainProgramActivity.showMenuOption(R.id.share);
        showMyCardDisplay();

        // A registered user with no badge id first requests badge info; apiResponse saves the
        // result and calls generateQRCode on success, or calls it without a badge on error. In
        // either case a code is drawn once the request returns.
        if(symposium.isRegistered() && !symposium.hasBadgeId()) {
            SPIEMobileAPI mobileAPI = new SPIEMobileAPI(activity);
            mobileAPI.getCDSBadgeInfo(MainProgramActivity.spieId, symposium.getCode());
        } else {
            generateQRCode();
        }
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "card", 0);

        // Unbinds the camera in case the user came back from the scanner, so the preview stops
        // when the card is shown.
        if(cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    public void loadMyConnectionsTabData(){
        // Sets up the connections tab: connectListView must be set before loadConnections restarts
        // loader 1000, because onCreateLoader attaches the adapter to it.
        connectListView = (SPIEListView) findViewById(R.id.connectionsListView);
        floatingActionButton.setVisibility(View.GONE);

        // Loader 1020 feeds the messages list through the same connectAdapter; destroying it first
        // stops its cursor from landing in the connections adapter.
        getLoaderManager().destroyLoader(1020);

        hideMenuOptions();
        MainProgramActivity.showMenuOption(R.id.share);

        loadConnections();

        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "connections", 0);
        if(cameraProvider != null) {
            cameraProvider.unbindAll();
        }
    }

    public void loadMessagesTabData(){
        // Sets up the messages tab: shows search and compose, wires the feedback button, shows the
        // one-time beta notice, connects to chat and loads the conversation list.
        messagesListView = (SPIEListView) findViewById(R.id.messagesListView);
        floatingActionButton.setVisibility(View.GONE);

        // Loader 1000 is destroyed for the same reason as 1020 on the connections tab: both
        // loaders share connectAdapter.
        getLoaderManager().destroyLoader(1000);

        hideMenuOptions();
        MainProgramActivity.showMenuOption(R.id.searchNoActionView);
        MainProgramActivity.showMenuOption(R.id.compose);

        Button chatFeedback = (Button) findViewById(R.id.chatFeedbackButton);
        chatFeedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                chatFeedbackAction();
            }
        });

        boolean loggedIn = messagingService.isLoggedIn();
        System.out.println("Is logged in: " + loggedIn);

        // The chatBetaDisclaimer flag is read from the application's preferences and set right
        // after the notice is shown, so the notice appears once.
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE);
        boolean showedBetaMessage = prefs.getBoolean("chatBetaDisclaimer", false);
        if(!showedBetaMessage) {
            showWelcomeToChatBeta();
            SharedPreferences.Editor edit = getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).edit();
            edit.putBoolean("chatBetaDisclaimer", true);
            edit.apply();
        }

        // A user already logged in connects directly; otherwise prepareSPIEUser runs first and
        // connectToChat runs only when it succeeds.
        if(loggedIn) {
            connectToChat();
        } else {
            messagingService.prepareSPIEUser(SPIEUser.getInstance(context), symposium, new QBEntityCallback<QBUser>() {
                @Override
                public void onSuccess(QBUser qbUser, Bundle bundle) {
                    connectToChat();
                }
                @Override
                public void onError(QBResponseException e) {
                    // The error toast is posted to the main looper so that it is shown on the UI
                    // thread whatever thread delivers the error.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast t = Toast.makeText(context, "Error Connecting", Toast.LENGTH_SHORT);
                            t.show();
                        }
                    });
                }
            });
        }

        // messagesListView has been assigned above, so it exists when onCreateLoader attaches the
        // adapter for loader 1020.
        loadDialogs();

        messagesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the participant id. A participant whose chat user id is 0
                // gets a "Not Registered" dialog, and no conversation is opened.
                SPIEParticipant participant = new SPIEParticipant(getApplicationContext(), id, false);
                if(participant.getQuickbloxUserId() == 0){

                    AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
                    String title = "Not Registered";
                    String message = "The user isn't currently registered for chat. Please try again later.";
                    builder.setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which)
                                { }
                            });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    return;
                }
                // The dialog id is taken from the adapter's cursor at the tapped position, which
                // is the cursor loader 1020 delivered.
                String key = messagingService.dialogIdForCursor(connectAdapter.getCursor(), position);
                showDialogDetail(key, participant);
            }
        });
    }

    public void chatFeedbackAction(){

        // Asks for free text in a dialog; Send builds an HTML-style report and mails it through
        // SPIEMobileAPI, and Cancel does nothing.
        AlertDialog.Builder alert = new AlertDialog.Builder(activity.getParent());

        final EditText edittext = new EditText(this);
        edittext.setMinHeight(200);
        alert.setTitle("Comment or Report a Chat Issue");
        alert.setMessage("Use the field below to report an issue or comment on the chat feature.");
        alert.setView(edittext);

        alert.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String contentString = edittext.getText().toString();
                SPIEUser user = SPIEUser.getInstance(ProgramConnectActivity.activity);
                // The reporter's full name, person id and email come first, separated by <br>, and
                // the typed text follows them with no separator.
                contentString = "Reporting Party<br>" + user.profile.getFullName() + "(" + user.personId + ")" + "<br>Email:" + user.profile.getEmail() + "" + contentString + "";


                SPIEMobileAPI api = new SPIEMobileAPI(ProgramConnectActivity.activity);
                api.sendCustomEmail("", "Chat Issue Report", contentString);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });
        alert.show();
    }

    /*
        Buttons and taps
     */
    void scanAction(){
        // Hides share while scanning. With camera permission it opens the scanner at once; without
        // it, PermissionsActivity and the system prompt are shown only on the first attempt, and
        // later taps without permission only log the analytics event.
        MainProgramActivity.hideMenuOption(R.id.share);

        if(ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            setupCamera();

        } else {
            // The initial_camera_permission_check flag is saved before the prompt, so the prompt
            // is not repeated even if the user dismisses it.
            if(!getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).getBoolean("initial_camera_permission_check", false)) {
                SharedPreferences.Editor edit = context.getSharedPreferences("SPIE_CONF_PREFS", Context.MODE_PRIVATE).edit();
                edit.putBoolean("initial_camera_permission_check", true);
                edit.apply();

                Intent intent = new Intent(context, PermissionsActivity.class);
                intent.putExtra("messageId", "ProgramConnectActivity");
                intent.putExtra("permission", Manifest.permission.CAMERA);
                intent.putExtra("requestCode", CAMERA_PERMISSION_CODE);
                startActivity(intent);

                ActivityCompat.requestPermissions(
                        ProgramConnectActivity.activity,
                        new String[] { Manifest.permission.CAMERA },
                        1);
            }
        }
        // A scan view is logged whether or not the camera opened.
        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.View, "scan", 0);
    }

    /**
     * Fills the card display from a freshly read profile. Each shared field is shown in bold; each
     * unshared field is hidden and its text set to an edit hint. The "mcEditMessage" hint stays
     * visible only when none of the five optional fields is shared.
     */
    void showMyCardDisplay() {
        //Just make sure this is the latest information
        SPIEProfile profile = SPIEUser.instance.updateProfile(context);

        displayName.setText(profile.getFullName());
        displayEmail.setText(profile.getEmail());

        // Starts visible, and any shared field switches it to GONE. Example: a profile with only
        // bit 8 set shows the phone and hides the hint.
        Integer hasMessageHint = View.VISIBLE;

        if(profile.checkShared(64)) {
            displayJobTitle.setVisibility(View.VISIBLE);
            displayJobTitle.setText(profile.getJobTitle());
            displayJobTitle.setTypeface(Typeface.DEFAULT_BOLD);
            hasMessageHint = View.GONE;
        } else {
            displayJobTitle.setVisibility(View.GONE);
            displayJobTitle.setText("Edit to share your job title");
            displayJobTitle.setTypeface(null);
        }

        if(profile.checkShared(32)) {
            displayAffiliation.setVisibility(View.VISIBLE);
            displayAffiliation.setText(profile.getOrganization());
            displayAffiliation.setTypeface(Typeface.DEFAULT_BOLD);
            hasMessageHint = View.GONE;
        } else {
            displayAffiliation.setVisibility(View.GONE);
            displayAffiliation.setText("Edit to share your affiliation");
            displayAffiliation.setTypeface(null);
        }

        // The web line shows the first non-null of the web address and social media 1 to 4, or an
        // empty string if all are null.
        if(profile.checkShared(16)) {
            displayWeb.setVisibility(View.VISIBLE);
            String web = "";
            if(profile.getWeb() != null) {
                web = profile.getWeb();
            } else if(profile.getSocialMedia1() != null) {
                web = profile.getSocialMedia1();
            } else if(profile.getSocialMedia2() != null) {
                web = profile.getSocialMedia2();
            } else if(profile.getSocialMedia3() != null) {
                web = profile.getSocialMedia3();
            } else if(profile.getSocialMedia4() != null) {
                web = profile.getSocialMedia4();
            }

            displayWeb.setText(web);
            displayWeb.setTypeface(Typeface.DEFAULT_BOLD);
            hasMessageHint = View.GONE;
        } else {
            displayWeb.setVisibility(View.GONE);
            displayWeb.setText("Edit to share your web or social media");
            displayWeb.setTypeface(null);
        }

        if(profile.checkShared(8)) {
            displayPhone.setVisibility(View.VISIBLE);
            displayPhone.setText(profile.getPhone());
            displayPhone.setTypeface(Typeface.DEFAULT_BOLD);
            hasMessageHint = View.GONE;
        } else {
            displayPhone.setVisibility(View.GONE);
            displayPhone.setText("Edit to share your phone");
            displayPhone.setTypeface(null);
        }

        if(profile.checkShared(128)) {
            displayAddress.setVisibility(View.VISIBLE);
            displayAddress.setText(profile.getFormattedAddress());
            displayAddress.setTypeface(Typeface.DEFAULT_BOLD);
            hasMessageHint = View.GONE;
        } else {
            displayAddress.setVisibility(View.GONE);
            displayAddress.setText("Edit to share your address");
            displayAddress.setTypeface(null);
        }

        // The badge line appears only when the symposium has a badge id.
        if(symposium.hasBadgeId()) {
            badgeId.setVisibility(View.VISIBLE);
            badgeId.setText("Badge ID: " + symposium.getBadgeId());
        } else {
            badgeId.setVisibility(View.GONE);
        }

        findViewById(R.id.mcEditMessage).setVisibility(hasMessageHint);
    }

    /**
     * Fills the edit form from a freshly read profile, skipping values that are null or the
     * literal text "null", so the form never shows that text. The share switches are then set from
     * the share bits.
     */
    void showMyCardEdit() {
        //Just make sure this is the latest information
        SPIEProfile profile = SPIEUser.instance.updateProfile(context);

        if(profile.getFullName() != null && !profile.getFullName().equals("null")) {
            editName.setText(profile.getFullName());
        }

        if(profile.getEmail() != null && !profile.getEmail().equals("null")) {
            editEmail.setText(profile.getEmail());
        }

        if(profile.getOrganization() != null && !profile.getOrganization().equals("null")) {
            editAffiliation.setText(profile.getOrganization());
        }

        if(profile.getJobTitle() != null && !profile.getJobTitle().equals("null")) {
            editJobTitle.setText(profile.getJobTitle());
        }

        if(profile.getPhone() != null && !profile.getPhone().equals("null")) {
            editPhone.setText(profile.getPhone());
        }

        // The web field takes the first usable value in the same order as the display: web, then
        // social media 1 to 4; with none, it is cleared to an empty string.
        String web = "";
        if(profile.getWeb() != null && !profile.getWeb().equals("null")) {
            web = profile.getWeb();
        } else if(profile.getSocialMedia1() != null && !profile.getSocialMedia1().equals("null")) {
            web = profile.getSocialMedia1();
        } else if(profile.getSocialMedia2() != null && !profile.getSocialMedia2().equals("null")) {
            web = profile.getSocialMedia2();
        } else if(profile.getSocialMedia3() != null && !profile.getSocialMedia3().equals("null")) {
            web = profile.getSocialMedia3();
        } else if(profile.getSocialMedia4() != null && !profile.getSocialMedia4().equals("null")) {
            web = profile.getSocialMedia4();
        }
        editWeb.setText(web);

        if(profile.getAddress1() != null && !profile.getAddress1().equals("null")) {
            editAddress1.setText(profile.getAddress1());
        }

        if(profile.getAddress2() != null && !profile.getAddress2().equals("null")) {
            editAddress2.setText(profile.getAddress2());
        }

        if(profile.getCity() != null && !profile.getCity().equals("null")) {
            editCity.setText(profile.getCity());
        }

        if(profile.getState() != null && !profile.getState().equals("null")) {
            editState.setText(profile.getState());
        }

        if(profile.getCountry() != null && !profile.getCountry().equals("null")) {
            editCountry.setText(profile.getCountry());
        }

        if(profile.getPostalCode() != null && !profile.getPostalCode().equals("null")) {
            editPostalCode.setText(profile.getPostalCode());
        }

        // Each switch reflects one bit of the share mask: affiliation 32, job title 64, phone 8,
        // web 16, address 128.
        shareAffiliation.setChecked(profile.checkShared(32));
        shareJobTitle.setChecked(profile.checkShared(64));
        sharePhone.setChecked(profile.checkShared(8));
        shareWeb.setChecked(profile.checkShared(16));
        shareAddress.setChecked(profile.checkShared(128));

        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Card, "edit", 0);
    }

    private void saveProfileInfo() {
        // Collects the form into ContentValues and updates the user profile row for the current
        // spie id. It records the time of the change and rebuilds the share bitmask from the
        // switches.
        ContentValues values = new ContentValues();

        Timestamp ts = new Timestamp(System.currentTimeMillis());

        // The name is split at the first space: "A B C" gives name "A" and lastname "B C", a
        // single word sets only name, and a leading space skips name and puts the rest in
        // lastname. An empty field leaves both columns unchanged.
        if (editName.getText().length() > 0) {
            String[] components = editName.getText().toString().split(" ", 2);
            if(components.length > 0 && !components[0].equals("")) {
                values.put("name", components[0]);
            }
            if(components.length > 1 && !components[1].equals("")) {
                values.put("lastname", components[1]);
            }
        }

        // Every other field is written as typed, empty strings included, so clearing a field
        // clears the stored value.
        values.put("email", editEmail.getText().toString());
        values.put("organization", editAffiliation.getText().toString());
        values.put("jobtitle", editJobTitle.getText().toString());
        values.put("phone", editPhone.getText().toString());
        values.put("web", editWeb.getText().toString());

        values.put("address1", editAddress1.getText().toString());
        values.put("address2", editAddress2.getText().toString());
        values.put("city", editCity.getText().toString());
        values.put("state", editState.getText().toString());
        values.put("country", editCountry.getText().toString());
        values.put("postalcode", editPostalCode.getText().toString());
        // The modified value is Timestamp.toString output, in the form yyyy-mm-dd
        // hh:mm:ss.fffffffff.
        values.put("modified", ts.toString());

        // share options are a bit mask of the shared fields
        int shareOptions = 0;
        // Example: affiliation and phone switched on give 32 | 8 = 40; all five give 248.
        if(shareAffiliation.isChecked()) {
            shareOptions |= 32;
        }
        if(shareJobTitle.isChecked()) {
            shareOptions |= 64;
        }
        if(sharePhone.isChecked()) {
            shareOptions |= 8;
        }
        if(shareWeb.isChecked()) {
            shareOptions |= 16;
        }
        if(shareAddress.isChecked()) {
            shareOptions |= 128;
        }
        values.put("shareoptions", shareOptions);

        // Matches the profile row whose spieid equals MainProgramActivity.spieId, passed as a
        // string argument.
        DatabaseHelper.updateUserProfileTable(values, "spieid=?", new String[]{String.valueOf(MainProgramActivity.spieId)});

        SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Card, "saved", 0);
    }

    void loadConnections(){
        // Taps open the person's detail using the item collection built from the most recent
        // cursor in onLoadFinished.
        connectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Browse and search connections
                showPersonDetail(id, itemCollection, true);

            }
        });

        // restartLoader drops any previous loader 1000 and calls onCreateLoader again, which
        // builds a new adapter for the list.
        getLoaderManager().restartLoader(1000, null, (LoaderManager.LoaderCallbacks) activity);
    }

    void loadDialogs(){
        // Restarts loader 1020, which feeds the messages list through a new adapter built in
        // onCreateLoader.
        getLoaderManager().restartLoader(1020, null, (LoaderManager.LoaderCallbacks) activity);
    }

    /*
        Loader
    */
    @Override
    public Loader<Cursor> onCreateLoader(int Id, Bundle args) {
        // Builds a new adapter and attaches it to the list for the loader id, then returns a
        // CursorLoader on that id's content URI. Ids 1000 (connections) and 1020 (message people)
        // are the only ones handled; any other id leaves the URI empty.
        String asset = "";

        switch (Id) {
            case 1000:
                connectAdapter = new ParticipantCursorAdapter(activity, null,
                        R.layout.people_list_item);
                connectListView.setAdapter(connectAdapter);
                // Connections come from the people provider with the query parameters initial=0
                // and sortby=3.
                asset = "content://org.calsaro.conferences.people.data?initial=0&sortby=" + Integer.toString(3);
                break;
            case 1020:
                connectAdapter = new ParticipantCursorAdapter(activity, null,
                        R.layout.people_list_item);
                messagesListView.setAdapter(connectAdapter);

                asset = "content://org.calsaro.conferences.messagepeople.data";
                break;
        }

        String selectClause = null;
        String[] selectWhere = null;
        String groupBy = null;
        // No projection, selection, arguments or sort order are given, so the provider's defaults
        // decide the rows and their order.
        return new CursorLoader(this, Uri.parse(asset),
                null, selectClause, selectWhere, groupBy);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The item collection is rebuilt from the same cursor the adapter shows, so tap positions
        // and detail browsing match the list.
        itemCollection = new SPIEItemCollection(cursor);
        connectAdapter.swapCursor(cursor);
        connectAdapter.showSectionView = getSectionViewLogicalArray(cursor);
    }

    @Override
    public boolean[] getSectionViewLogicalArray(Cursor cursor) {
        // Returns one flag per row that marks where a section header is drawn, or null for a null
        // or empty cursor. Example with sections A, A, B, null, B: the flags are true, false,
        // true, false, false.
        if(cursor == null || cursor.getCount() == 0){
            return null;
        }

        boolean showSection[] = new boolean[cursor.getCount()];

        int sectionNameIndex = cursor.getColumnIndex("section");
        String oldSection;
        String newSection;
        // The first row always starts a section.
        cursor.moveToFirst();
        oldSection = cursor.getString(sectionNameIndex);
        showSection[0] = true;
        int index = 1;
        while (cursor.moveToNext()) {
            newSection = cursor.getString(sectionNameIndex);
            // A null section never starts a new header and does not replace oldSection, so a null
            // row between two rows of the same section keeps them in one group.
            if (newSection == null || newSection.equals(oldSection)) {
                showSection[index] = false;
            } else {
                showSection[index] = true;
                oldSection = newSection;
            }
            index++;
        }
        return showSection;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed.  We need to make sure we are no
        // longer using it.
        connectAdapter.swapCursor(null);
    }

    /*
    * Utils
    */
    private String formatContactInfo(String[] split) {
        // Joins the non-empty split values from index 3 onward with newlines, for the
        // add-connection dialog. Example: ["b", "7", "F", "L", "", "Org"] gives "L\nOrg".
        String info = "";
        for (int i = 3; i < split.length; i++) {
            if (!split[i].equals("")) {
                info += (info.equals("")) ? split[i] : "\n" + split[i];
            }
        }
        return info.trim();
    }

    private static int parseScannedId(String value) {
        // Turns a scanned spie id into the int logged with scan analytics. Null, non-numeric text
        // and values outside int range all give 0; "1234" gives 1234 and "12a" gives 0.
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setProcessing(boolean processing) {
        // Called from the scan dialogs' button handlers to reopen the scanner to new codes.
        this.processing = processing;
    }

    /**
     * Camera state shared by setupCamera, the bind methods and the tab loaders. cameraProvider
     * stays null until the ViewModel delivers it, and every unbindAll call first checks it for
     * null.
     */
    private CameraSelector cameraSelector = null;
    private ProcessCameraProvider cameraProvider = null;
    private Preview previewUseCase = null;
    private ImageAnalysis analysisUseCase = null;
    /**
     * Only the back camera is selected.
     */
    private int lensFacing = CameraSelector.LENS_FACING_BACK;

    // Determine the output size
    private double RATIO_4_3_VALUE = 4.0 / 3.0;
    /**
     * Reference ratios compared in aspectRatio: 4/3 is about 1.333 and 16/9 about 1.778.
     */
    private double RATIO_16_9_VALUE = 16.0 / 9.0;

    private int getScreenAspectRatio() {

        // Reads the size of the display that previewView is attached to. If the view or its
        // display is null, the metrics stay 0 by 0, and aspectRatio then returns 16:9.
        DisplayMetrics outMetrics = new DisplayMetrics();

        if (previewView != null) {
            Display display = previewView.getDisplay();
            if (display != null) {
                display.getMetrics(outMetrics);
            }
        }

        return aspectRatio(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    /**
     * Shows the scanner layout, re-enables scanning and asks the CameraX ViewModel for the camera
     * provider. The use cases are bound when the provider arrives.
     */
    private void setupCamera() {
        //Only wants to render the camera view if user started scan first
        scanCardLayout.setVisibility(View.VISIBLE);
        myCardLayout.setVisibility(View.GONE);
        floatingActionButton.setVisibility(View.GONE);

        // Reset so that a code dismissed earlier does not leave the scanner blocked.
        processing = false;

        cameraSelector =
                new CameraSelector.Builder().requireLensFacing(lensFacing).build();
        // The provider arrives through observed LiveData tied to this activity. Each time a
        // provider is delivered, it is stored and the use cases are bound again, and only while
        // camera permission is granted.
        new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this.getApplication()))
                .get(CameraXViewModel.class)
                .getProcessCameraProvider()
                .observe(this, provider -> {
                    cameraProvider = provider;
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        bindCameraUseCases();
                    }
                });
    }

    private void bindCameraUseCases() {
        // The preview is bound before analysis; each bind method unbinds its own previous use
        // case, so calling this again replaces the use cases rather than adding more.
        bindPreviewUseCase();
        bindAnalysisUseCase();
    }

    private void bindPreviewUseCase() {
        // Without a provider there is nothing to bind to; setupCamera calls this again once the
        // provider arrives.
        if (cameraProvider == null) {
            return;
        }

        if (previewUseCase != null) {
            cameraProvider.unbind(previewUseCase);
        }

        // Target ratio and rotation come from previewView's display. The preview shows in
        // previewView through its surface provider.
        previewUseCase =
                new Preview.Builder()
                        .setTargetAspectRatio(getScreenAspectRatio())
                        .setTargetRotation(previewView.getDisplay().getRotation())
                        .build();
        previewUseCase.setSurfaceProvider(previewView.getSurfaceProvider());

        // bindToLifecycle ties the camera to this activity's lifecycle; a binding failure is
        // logged, and the scanner layout stays open without a preview.
        try {
            cameraProvider.bindToLifecycle(this, cameraSelector, previewUseCase);
        }catch(Exception e) {
            Log.println(Log.ERROR, TAG, e.getMessage());
        }
    }

    private void bindAnalysisUseCase() {
        // The ML Kit scanner is limited to QR codes, so other barcode formats are not reported.
        BarcodeScannerOptions barcodeOptions =
                new BarcodeScannerOptions.Builder()
                        .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                        .build();

        BarcodeScanner barcodeScanner = BarcodeScanning.getClient(barcodeOptions);

        if (cameraProvider == null) {
            return;
        }

        if (analysisUseCase != null) {
            cameraProvider.unbind(analysisUseCase);
        }

        // Analysis uses the same target ratio and rotation as the preview, so frames match what
        // the user sees.
        analysisUseCase = new ImageAnalysis.Builder()
                .setTargetAspectRatio(getScreenAspectRatio())
                .setTargetRotation(previewView.getDisplay().getRotation())
                .build();

        // Frames are analysed on this single background thread, one at a time.
        ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();

        analysisUseCase.setAnalyzer(cameraExecutor, new ImageAnalysis.Analyzer(){
            @Override
            public void analyze(ImageProxy imageProxy) {
                if(imageProxy != null) {
                    processImageProxy(barcodeScanner, imageProxy);
                }
            }
        });

        try {
            cameraProvider.bindToLifecycle(this, cameraSelector, analysisUseCase);
        }catch(Exception e) {
            Log.println(Log.ERROR, TAG, e.getMessage());
        }
    }

    private void processImageProxy(BarcodeScanner barcodeScanner, ImageProxy imageProxy) {
        // Sends one camera frame, with its rotation, to the ML Kit scanner and handles the decoded
        // codes. The frame must be closed when the task completes; onComplete does that for
        // success and failure alike, so CameraX can deliver the next frame.
        InputImage inputImage = InputImage.fromMediaImage(imageProxy.getImage(), imageProxy.getImageInfo().getRotationDegrees());

        barcodeScanner.process(inputImage).addOnSuccessListener(new OnSuccessListener<List<Barcode>>() {
            @Override
            public void onSuccess(List<Barcode> barcodes) {
                // While a dialog from an earlier code is open, processing is true and every code
                // in later frames is skipped.
                if (!processing) {
                    for (Barcode barcode : barcodes) {
                        Log.println(Log.ERROR, TAG, barcode.getRawValue());
                        // Both code and info hold the transformed raw value; info may be rebuilt
                        // below and is the text saved as the contact.
                        String code = encryptDecrypt(barcode.getRawValue());
                        String info = encryptDecrypt(barcode.getRawValue());
                        // matches("") is true only for an empty string. In that case a failed
                        // badge scan is logged, scanning is blocked and an "Invalid QR Code"
                        // dialog is shown whose button clears the block.
                        if (code.matches("")) {
                            SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Scan, "failbadge", 0);
                            setProcessing(true);
                            AlertDialog.Builder ab = new AlertDialog.Builder(activity.getParent());
                            ab.setTitle("Invalid QR Code")
                                    .setMessage("It looks like you are trying to scan a badge, scan the QR code from the SPIE Conferences app instead")
                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setProcessing(false);
                                        }
                                    });
                            ab.setCancelable(false);
                            AlertDialog dialog = ab.create();
                            dialog.show();
                        }
                        // With limit 15 the split yields at most 15 parts, keeps trailing empty
                        // fields, and leaves any further tabs inside the last part. Both tabs and
                        // newlines separate fields.
                        String[] info_split = info.split("[\t\n]", 15);
                        String[] split = new String[15];

                        // 14 and 5 field codes are shifted into the full 15 field layout
                        if(info_split.length == 14 || info_split.length == 5) {
                            // A 14-part code is moved up one index, with null in slot 0, so its
                            // first value lands on the spie id position; a 5-part code fills slots
                            // 1 to 5 the same way and slots 6 to 14 with empty strings.
                            String[] temp_split = new String[15];
                            temp_split = info_split.clone();

                            // For a 5-part code, info is rebuilt as 15 tab-separated values: the
                            // text "null", parts 0 to 2, an empty value, part 4, part 3, and eight
                            // empty values. The contact that is saved follows that order.
                            if(info_split.length == 5) {
                                info = null + "\t" + info_split[0] + "\t" + info_split[1] + "\t" + info_split[2] + "\t" + "" + "\t" + info_split[4] + "\t" + info_split[3] + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + "" + "\t";
                            }

                            split[0] = null;
                            for(int x = 0; x < 14; x++) {
                                if(x >= temp_split.length) {
                                    split[x + 1] = "";
                                } else {
                                    split[x + 1] = temp_split[x];
                                }
                            }
                        } else {
                            // Codes of any other part count are kept as split; only 15 or 6 parts
                            // go on to be handled.
                            split = info_split.clone();
                        }

                        if (split.length == 15 || split.length == 6) {
                            setProcessing(true);

                            // Spie id, first name and last name sit at indexes 1 to 3 of the
                            // 15-field layout.
                            final String spieId = split[1];
                            final String firstName = split[2];
                            final String lastname = split[3];

                            try {
                                // Looks up an existing contact by the scanned spie id to decide
                                // between the replace dialog and the add dialog.
                                Cursor cursor = db.rawQuery("SELECT id,type FROM Contact WHERE id=?", new String[]{ String.valueOf(split[1]) });
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    // Type 1 marks a contact saved as a lead; replacing keeps that
                                    // lead flag.
                                    final int isLead = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                                    final String contactText = info;
                                    AlertDialog.Builder ab = new AlertDialog.Builder(ProgramConnectActivity.activity.getParent());
                                    ab.setTitle("This Person Is In Your Contacts").setMessage("Would you like to replace the current contact information with this information?")
                                            .setPositiveButton("Replace", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Replace overwrites the stored contact with the
                                                    // newly scanned text and logs an Update scan; both
                                                    // buttons clear the processing flag.
                                                    DatabaseHelper.writeContactToDb(ProgramConnectActivity.activity, contactText, (isLead == 1));
                                                    SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Scan, "Update", parseScannedId(spieId));
                                                    setProcessing(false);
                                                }
                                            })
                                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    setProcessing(false);
                                                }
                                            });
                                    ab.setCancelable(false);
                                    AlertDialog dialog = ab.create();
                                    dialog.show();
                                } else {
                                    // A new contact gets a custom dialog with name, contact
                                    // details, a note field and save buttons; cancel and each save
                                    // close it and re-enable scanning.
                                    final Dialog dialog = new Dialog(getParent());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.dialog_add_connection);
                                    // The dialog is 90% of the screen width: for a 1080-pixel-wide
                                    // screen, 972 pixels.
                                    int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
                                    dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                                    dialog.show();
                                    TextView name = (TextView) dialog.findViewById(R.id.connectionName);
                                    TextView infoView = (TextView) dialog.findViewById(R.id.connectionInfo);

                                    Button save = (Button) dialog.findViewById(R.id.buttonSave);
                                    Button cancel = (Button) dialog.findViewById(R.id.buttonCancel);
                                    Button saveLead = (Button) dialog.findViewById(R.id.buttonSaveLead);
                                    final EditText note = (EditText) dialog.findViewById(R.id.connectionNote);

                                    // The lead button appears only for exhibit reps at symposia
                                    // that use lead retrieval.
                                    if(symposium.usesLeadRetrieval && symposium.isExhibitRep()) {
                                        saveLead.setVisibility(View.VISIBLE);
                                        save.setText("Save Save As Personal");
                                    } else {
                                        saveLead.setVisibility(View.GONE);
                                        save.setText("Save");
                                    }

                                    // The name is first name and last name from indexes 2 and 3;
                                    // the details come from formatContactInfo.
                                    name.setText(split[2] + " " + split[3]);
                                    infoView.setText(formatContactInfo(split));

                                    cancel.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            setProcessing(false);
                                        }
                                    });

                                    final String contactInfo = info;
                                    save.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A non-empty note is saved first against the scanned
                                            // spie id, with the contact's full name.
                                            if (!note.getText().toString().equals("")) {
                                                DatabaseHelper.saveOrUpdateParticipantNote(context, spieId, note.getText().toString(), firstName + " " + lastname);
                                            }

                                            SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Scan, "Contact", parseScannedId(spieId));
                                            DatabaseHelper.writeContactToDb(activity, contactInfo, false);
                                            dialog.dismiss();
                                            setProcessing(false);
                                        }
                                    });

                                    saveLead.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (!note.getText().toString().equals("")) {
                                                DatabaseHelper.saveOrUpdateParticipantNote(context, spieId, note.getText().toString(), firstName + " " + lastname);
                                            }

                                            // Saving as a lead also writes the contact with the
                                            // lead flag and sends the lead to the server with the
                                            // note and the current local time as yyyy-MM-dd
                                            // HH:mm:ss; apiResponse then marks the lead as synced.
                                            SPIEAnalytics.log(SPIEAnalytics.SPIEAnalyticsAction.Scan, "Lead", parseScannedId(spieId));
                                            DatabaseHelper.writeContactToDb(activity, contactInfo, true);
                                            SPIEMobileAPI mobileAPI = new SPIEMobileAPI(activity);
                                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                                            Date now = new Date();
                                            mobileAPI.saveExhibitorLead(symposium.getSymposiumIdList(), MainProgramActivity.spieId, spieId, note.getText().toString(), formatter.format(now));

                                            dialog.dismiss();
                                            setProcessing(false);
                                        }
                                    });
                                }

                                // The lookup cursor is closed after either dialog is shown; the
                                // dialogs keep only copied strings and the lead flag.
                                cursor.close();
                            } catch (Error e) {
                                Log.e(TAG, "CheckContactFailed: " + e.toString());
                            }
                        }
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed decode is only logged; the frame is still closed by the completion
                // listener.
                Log.println(Log.ERROR, TAG, e.getMessage());

            }
        }).addOnCompleteListener(new OnCompleteListener<List<Barcode>>() {
            @Override
            public void onComplete(Task<List<Barcode>> task) {

                // Closing the frame is what lets ImageAnalysis hand the analyser the next frame.
                imageProxy.close();
            }
        });
    }

    /**
     * Chooses the CameraX ratio nearest to the screen's long side divided by its short side, with
     * ties going to 4:3. Example: 1080 by 2340 gives about 2.167, which is 0.389 from 16:9 and
     * 0.833 from 4:3, so 16:9; 1536 by 2048 gives 1.333, so 4:3. A 0 by 0 size gives NaN, the
     * comparison is false, and 16:9 is returned.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private int aspectRatio(int width, int height) {
        double previewRatio = (double) Math.max(width, height) / Math.min(width, height);
        if (Math.abs(previewRatio - RATIO_4_3_VALUE) <= Math.abs(previewRatio - RATIO_16_9_VALUE)) {
            return AspectRatio.RATIO_4_3;
        }
        return AspectRatio.RATIO_16_9;
    }

    @Override
    public void apiResponse(SPIEMobileAPIResponse mar) {
        // Handles results of requests started in this class. An errorCode of 0 means success;
        // methods not listed are ignored.
        if(mar.errorCode == 0) {
            switch (mar.method) {
                case "saveExhibitorLead":
                    // The server's lead id marks the matching stored lead as synced.
                    String leadId = mar.response.get("leadid");
                    DatabaseHelper.updateLeadSyncedStatus(leadId);
                    break;
                case "getCDSBadgeInfo":
                    // The returned badge id is saved to the symposium before the QR code is
                    // regenerated, so the new code starts with it.
                    String id = mar.response.get("cdsbadgeinfo");
                    symposium.saveBadgeId(id);
                    generateQRCode();
                    break;
            }
        } else {
            switch (mar.method) {
                case "getCDSBadgeInfo":
                    // When badge info fails, the QR code is still drawn, with whatever badge id
                    // the symposium has.
                    generateQRCode();
                    break;
            }
        }
    }
}
